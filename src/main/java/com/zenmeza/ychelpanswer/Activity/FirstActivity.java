/*
 * Launch screen that gates first use behind an agreement dialog. While the first-run flag is set,
 * a non-cancelable dialog links to the service and privacy pages, and confirming requires the
 * checkbox. Confirming then clears the flag, calls MyApp.init and shows the splash ad, while
 * Cancel closes the app screen without any setup. Later launches skip the dialog and go straight
 * to init and the ad, and the ad callback always leads to MainActivity.
 */
package com.zenmeza.ychelpanswer.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeza.ychelpanswer.AD.ADSDK;
import com.zenmeza.ychelpanswer.AD.MyApp;
import com.zenmeza.ychelpanswer.R;
import com.zenmeza.ychelpanswer.Util.DataUtil;
import com.zenmeza.ychelpanswer.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "FirstActivity";
    private Intent mIntent;
    /**
     * Kept so a repeated showTip call can dismiss the dialog that is already showing before
     * building a new one.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //取消标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_splash);
        showTip();
    }

    private void showTip() {
        boolean isShowTip = DataUtil.getFisrtTip(this);

        if (isShowTip) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            mDialog = LayoutDialogUtil.createDailog(this, R.layout.d_dialog_xy_agreement);
            // Non-cancelable, so back presses and outside touches cannot close it; only Cancel or
            // a checked Sure leaves it.
            mDialog.setCancelable(false);
            TextView tv_content = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            CheckBox mCheckbox = mDialog.findViewById(R.id.id_checkbox);
            tv_content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // Both policy links open WebViewActivity on a page under ADSDK.HOST, with the
                    // title passed as an extra.
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining skips MyApp.init entirely, so no SDK or database setup happens.
                    mDialog.dismiss();
                    FirstActivity.this.finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCheckbox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared before setup so the next launch goes straight to the
                    // else branch.
                    DataUtil.setFisrtTip(FirstActivity.this, false);

                    // MyApp.init must run before showSplashAD, because initAD and the ad display
                    // follow it.
                    MyApp.getInstance().init();
                    mDialog.dismiss();

                    showSplashAD();
                }
            });
        } else {
            MyApp.getInstance().init();
            showSplashAD();
        }
    }


    /**
     * The ad callback's success flag is ignored: MainActivity opens whether or not the ad showed.
     */
    private void showSplashAD() {
        MyApp.getInstance().initAD();
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuc) {
                jumMain();
            }
        });
    }

    private void jumMain() {
        Intent intent = new Intent(FirstActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash screen removes it from the back stack, so leaving MainActivity does
        // not return here.
        FirstActivity.this.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back presses do nothing while the splash or
        // dialog is up.
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
