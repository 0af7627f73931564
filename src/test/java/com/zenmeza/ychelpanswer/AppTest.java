package com.zenmeza.ychelpanswer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.wxapi.YYPaySDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the app as a returning user who accepted the agreement starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowYYPaySDK.class, instrumentedPackages = "com.zenmeza.ychelpanswer.wxapi")
public abstract class AppTest {
    protected Application app;

    @Before
    public void initApp() {
        app = RuntimeEnvironment.getApplication();
        ShadowYYPaySDK.paid = false;
        MyApp.getInstance().init();
    }

    /** Billing answers paid, the one way a test gets past the one-day trial. */
    protected static void paid() {
        ShadowYYPaySDK.paid = true;
    }

    /** Test-only billing: a member while {@code paid} is set, as after a purchase. */
    @Implements(YYPaySDK.class)
    public static class ShadowYYPaySDK {
        static boolean paid;

        @Implementation
        protected static boolean getVip(Context context) {
            return paid;
        }
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds, for work done on background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest alert dialog. */
    protected static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown in the view and its children, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first view of that type in the view or its children. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item with that text in the latest list dialog. */
    protected static void pick(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    /** The title bar's menu: its last child. */
    protected static View menuOf(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.id_title_bar);
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    /** Selects an item of the latest popup menu. */
    protected static void selectPopupItem(int index) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    /** A file on the device's shared storage. */
    protected static File sharedFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes a picture of printed text, as a photo of a question would be. */
    protected static void textPicture(File file, String text) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(72);
        paint.setAntiAlias(true);
        canvas.drawText(text, 40, 130, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of the search dialog once it shows, which comes after OCR on another thread. */
    protected static String searchDialogText() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "搜索题目".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
