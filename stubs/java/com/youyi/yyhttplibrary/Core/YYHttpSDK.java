// Stand-in for the youyi server SDK (yyhttplibrary): only keeps what init() is given.
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {

    private static YYHttpSDK mInstance;
    private Context mContext;
    private String mVersion;
    private String mDeviceId;

    private YYHttpSDK() {
    }

    public static YYHttpSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYHttpSDK();
        }
        return mInstance;
    }

    public void init(Context context, String version, String deviceId) {
        mContext = context;
        mVersion = version;
        mDeviceId = deviceId;
    }
}
