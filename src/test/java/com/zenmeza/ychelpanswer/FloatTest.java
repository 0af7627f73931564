/*
 * Exercises the floating ball: the power switch on the main screen, the overlay permission check,
 * restoring the ball on restart, and the four tools in the ball's menu. Overlay windows are looked
 * up through WindowManagerGlobal, and tool() opens the menu and taps a tool by position: 0 reads a
 * camera photo, 1 the screen, 2 a capture, and 3 goes home. Tests that expect recognised text call
 * paid() first, then wait for the search dialog, because recognition runs on another thread.
 */
package com.zenmeza.ychelpanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Answer.FindAnswerActivity;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.youyi.yyfloatexpandlibrary.FloatBallManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FloatTest extends AppTest {

    /**
     * FloatBallManager.hide() is a static call, so the ball is hidden after every test to keep a
     * leftover overlay from being found by the next one.
     */
    @After
    public void hideBall() {
        FloatBallManager.hide();
    }

    /** The overlay window of that view type: the ball is an ImageView, its menu a row. */
    private static <T extends View> T overlay(Class<T> type) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Both checks are needed: activity decor views are ViewGroups too, so only the overlay
            // window type tells the menu row apart from an ordinary screen.
            if (type.isInstance(root) && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return type.cast(root);
            }
        }
        return null;
    }

    /** Opens the ball's menu and taps one of its four tools. */
    private static void tool(int index) {
        overlay(ImageView.class).performClick();
        ViewGroup menu = overlay(ViewGroup.class);
        // The menu must hold exactly four tools, so each index always picks the same tool.
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(index).performClick();
        idle();
        // After the tap and the queued work have run, the menu row must be gone.
        assertNull(overlay(ViewGroup.class));
    }

    @Test
    public void switchOnShowsTheBallAndOffHidesIt() {
        // Grants the overlay permission; without it the switch only asks for it, as the next test
        // shows.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        Switch power = find(main.findViewById(R.id.id_power), Switch.class);
        power.performClick();
        idle();
        // The switch state is stored, and the restart test reads it back.
        assertTrue(DataUtil.getFloatRecord(app));
        assertTrue(power.isChecked());
        assertNotNull(overlay(ImageView.class));

        power.performClick();
        idle();
        assertFalse(DataUtil.getFloatRecord(app));
        assertNull(overlay(ImageView.class));
    }

    @Test
    public void withoutPermissionSwitchingOnAsksForIt() {
        MainActivity main = startMain();
        find(main.findViewById(R.id.id_power), Switch.class).performClick();
        idle();
        assertEquals("请先打开悬浮权限", ShadowToast.getTextOfLatestToast());
        // The settings intent is read from the application, not from the activity.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(overlay(ImageView.class));
    }

    @Test
    public void restartShowsTheBallAgainOnlyWithThePermission() {
        DataUtil.setFloatRecord(app, true);
        startMain();
        // With the stored flag set but no permission, no ball appears and the flag is reset to
        // false.
        assertNull(overlay(ImageView.class));
        assertFalse(DataUtil.getFloatRecord(app));

        DataUtil.setFloatRecord(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        startMain();
        assertNotNull(overlay(ImageView.class));
    }

    @Test
    public void homeToolBringsMainForward() {
        ShadowSettings.setCanDrawOverlays(true);
        // Shows the ball directly, without going through the switch.
        MyApp.getInstance().showFloat(true);
        tool(3);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Flags are compared exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void fullScreenToolReadsTheScreen() {
        paid();
        ShadowSettings.setCanDrawOverlays(true);
        FindAnswerActivity screen = Robolectric.buildActivity(FindAnswerActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.tv_res);
        // Large, known text on the screen gives the reading tool something to find; idle() lets
        // the screen lay out before the capture.
        text.setTextSize(40);
        text.setText("HELLO WORLD");
        idle();
        MyApp.getInstance().showFloat(true);
        tool(1);
        assertTrue(searchDialogText().contains("HELLO WORLD"));
    }

    @Test
    public void failedCaptureReadsNothing() {
        paid();
        ShadowSettings.setCanDrawOverlays(true);
        MyApp.getInstance().showFloat(true);
        // A zero-width display makes the capture fail, after which neither a toast nor a dialog
        // may appear.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(0);
        tool(2);
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cameraToolReadsThePhoto() throws Exception {
        paid();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The photo is a PNG of printed text placed in DCIM/Camera before the tool runs, and its
        // words must reach the search dialog.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        textPicture(new File(camera, "IMG_2.png"), "GOOD MORNING");
        MyApp.getInstance().showFloat(true);
        tool(0);
        assertTrue(searchDialogText().contains("GOOD MORNING"));
    }
}
