/*
 * Sets up the home screen. It lays the content under the status bar, binds the frame and the
 * bottom navigation bar, and in non-debug builds calls the app's exit when the SDK signature check
 * fails. A background task runs initNormalData only while a stored first-run flag is set, then
 * clears that flag. The bottom bar swaps three fragments, each built once, into one frame. The
 * float window is shown again only when hasOp passes and the stored float record is on; when hasOp
 * fails, that record is reset to false.
 */
package com.zenmeza.ychelpanswer.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.Fragment.AnswerFragment;
import com.zenmeza.ychelpanswer.Fragment.LibFragment;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.zenmeza.ychelpanswer.Util.DebugUtli;
import com.zenmeza.ychelpanswer.Util.StateBarUtil;
import com.zenmeza.ychelpanswer.wxapi.PaySettingFragment;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

public class MainActivity extends BaseActivity {
    private final static String TAG = "MainActivity";

    private LinearLayout mIdTopRemain;
    private FrameLayout mIdMainFramelayout;
    private BottomNavigationView mNavigation;

    private AnswerFragment mAnswerFragment;
    private LibFragment mLibFragment;
    private PaySettingFragment mSettingFragment;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //全面屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取到应用的主窗口View
            View decorView = getWindow().getDecorView();
            //设置view占据的屏幕
            //布局延伸到状态栏下，状态栏使用深色图标
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StateBarUtil.immersive(MainActivity.this);
        // initView must run before startMethod, because setMenu reads mNavigation, which would
        // still be null otherwise.
        initView();
        if (!DebugUtli.isDebugVersion(MyApp.getContext()))  //是否是调试版本，开发和测试为true
        {
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }
        initFirstData();
        startMethod();
        // When the check fails, the stored float record is set to false, so it never says the
        // window is on while the check does not pass.
        if (YYPerUtils.hasOp())//是否获得感应权限
        {
            if (DataUtil.getFloatRecord(MyApp.getContext()))//已经开启了悬浮窗
            {
                MyApp.getInstance().showFloat(true);
            }
        } else {
            DataUtil.setFloatRecord(MyApp.getContext(), false);
        }
    }

    private void startMethod() {
        // The screen stays on for as long as this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setMenu();
    }

    private void initFirstData() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on a background thread. After the first pass the flag is false, so
                // later launches skip initNormalData.
                if (DataUtil.getFisrtData(MainActivity.this)) {
                    initNormalData();
                    DataUtil.setFisrtData(MainActivity.this, false);
                }

            }
        });

    }

    /**
     * 设置底部菜单栏
     */
    private void setMenu() {
        // Each fragment is created once here and reused on every tab switch, so replace reattaches
        // the same instance rather than building a new one.
        mAnswerFragment = new AnswerFragment(this);
        mLibFragment = new LibFragment(this);
        mSettingFragment = new PaySettingFragment(this);
        MainActivityHelper.disableShiftMode(mNavigation);
        // The listener has to be in place before setSelectedItemId below, since that call is what
        // shows the first fragment.
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_answer://答案
                        //切换到功能页面
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mAnswerFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_lib://题库
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mLibFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting: //设置
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout, mSettingFragment)
                                .commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected, even for an id that no case
                // matches; such an id leaves the current fragment in the frame.
                return true;
            }
        });
        // Selecting the answer item fires the listener above, so the answer fragment is what shows
        // at start.
        mNavigation.setSelectedItemId(R.id.id_menu_answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mIdTopRemain = findViewById(R.id.id_top_remain);
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

    private void initNormalData() {

    }

}
