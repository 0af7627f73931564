/*
 * Checks the first launch through FirstActivity: the agreement dialog continues only with its box
 * ticked, closes on decline, links to two pages, and is skipped for a returning user. The last
 * test starts MainActivity and switches between its three bottom tabs. Intents are read with
 * nextStarted(), which returns them in the order they were started, so each link's intent is read
 * right after its click.
 */
package com.zenmeza.ychelpanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Activity.FirstActivity;
import com.zenmeza.ychelpanswer.Activity.MainActivity;
import com.zenmeza.ychelpanswer.Activity.WebViewActivity;
import com.zenmeza.ychelpanswer.Fragment.AnswerFragment;
import com.zenmeza.ychelpanswer.Fragment.LibFragment;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.zenmeza.ychelpanswer.wxapi.PaySettingFragment;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends AppTest {

    private FirstActivity launch() {
        // setup() runs the activity through to resumed, by which point the dialog is showing.
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAcceptsOnlyWithTheBoxTicked() {
        FirstActivity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        // Without the tick, the confirm button only shows a toast: nothing starts and the
        // first-launch flag stays set.
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(first));
        assertTrue(DataUtil.getFisrtTip(first));

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Once the box is ticked, the flag is cleared, the dialog closes, MainActivity starts and
        // FirstActivity finishes.
        assertFalse(DataUtil.getFisrtTip(first));
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void declineCloses() {
        FirstActivity first = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        // Declining finishes the activity without starting any other.
        assertNull(nextStarted(first));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        FirstActivity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_server).performClick();
        Intent server = nextStarted(first);
        dialog.findViewById(R.id.tv_private).performClick();
        Intent privacy = nextStarted(first);
        assertEquals("《服务协议》", server.getStringExtra("title"));
        assertEquals("http://localhost/server.html", server.getStringExtra("url"));
        assertEquals("《隐私政策》", privacy.getStringExtra("title"));
        assertEquals("http://localhost/private.html", privacy.getStringExtra("url"));

        // Feeds the service link's intent to WebViewActivity to check that its extras set the
        // title bar text and the loaded page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, server).setup().get();
        TitleBarView bar = web.findViewById(R.id.id_title_bar);
        assertTrue(texts(bar).contains("《服务协议》"));
        assertEquals("http://localhost/server.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void returningUserGoesStraightOn() {
        // Clearing the flag before launch skips the dialog entirely.
        DataUtil.setFisrtTip(app, false);
        FirstActivity first = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
    }

    @Test
    public void threeTabsShowTheirScreens() {
        MainActivity main = startMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertTrue(current(main) instanceof AnswerFragment);
        navigation.setSelectedItemId(R.id.id_menu_lib);
        assertTrue(current(main) instanceof LibFragment);
        navigation.setSelectedItemId(R.id.id_menu_setting);
        assertTrue(current(main) instanceof PaySettingFragment);
        // Billing answers unpaid unless paid() is called, so the settings tab shows no membership.
        assertEquals("会员状态：未开通", ((TextView) main.findViewById(R.id.id_vip)).getText().toString());
        assertTrue(MyApp.getInstance().hasMainActivity());
    }

    private static Object current(MainActivity main) {
        // Pending fragment transactions are run first, so a tab switch that was committed but not
        // yet executed is seen by findFragmentById.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }
}
