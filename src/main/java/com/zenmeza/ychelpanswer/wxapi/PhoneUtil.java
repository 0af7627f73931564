package com.zenmeza.ychelpanswer.wxapi;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * An id of this device that needs no special permission: the Android ID.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
