package com.zenmeza.ychelpanswer.wxapi;

import android.content.Context;

import com.zenmeza.ychelpanswer.Util.LayoutDialogUtil;

/**
 * Stand-in for the maker's billing SDK, which is not rebuilt here: no purchase can be made, so
 * nobody is a member, and the membership prompt only shows its message.
 */
public class YYPaySDK {
    private static final YYPaySDK instance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public static boolean getVip(Context context) {
        return false;
    }

    public static void checkVIP(Context context, String msg) {
        LayoutDialogUtil.showSureDialog(context, "开通会员", msg, false, true, "", "知道了",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                    }
                });
    }
}
