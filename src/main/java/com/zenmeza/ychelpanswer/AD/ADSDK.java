package com.zenmeza.ychelpanswer.AD;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad SDK, which is not rebuilt here: it shows no ad and reports at once that none
 * was shown, so the splash goes on. It also holds the app's version and the base address of the
 * agreement pages, which points at this machine.
 */
public class ADSDK {
    public static final String nowCheckVersion = "1.0";
    public static final String HOST = "http://localhost";

    private static final ADSDK instance = new ADSDK();

    public static ADSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isSuc);
    }
}
