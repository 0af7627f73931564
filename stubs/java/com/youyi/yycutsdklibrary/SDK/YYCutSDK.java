// Stand-in for the youyi crop SDK (yycutsdklibrary): there is no crop screen here, the picture is
// decoded and handed on whole.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    private static YYCutSDK mInstance;
    private Context mContext;

    private YYCutSDK() {
    }

    public static YYCutSDK getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new YYCutSDK();
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public void cut(String path, boolean isFree, CutShape cutShape, OnYYCutListener listener) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.result(false, path, null);
        } else {
            listener.result(true, path, bitmap);
        }
    }

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isSuc, String path, Bitmap bitmap);
    }
}
