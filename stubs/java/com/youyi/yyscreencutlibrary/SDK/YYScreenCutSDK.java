// Stand-in for the youyi screen capture SDK (yyscreencutlibrary): device screen capture is not
// rebuilt; this draws the app's own visible windows into one display-sized bitmap.
package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

public class YYScreenCutSDK {

    private static YYScreenCutSDK mInstance;

    private YYScreenCutSDK() {
    }

    public static YYScreenCutSDK getInstance() {
        if (mInstance == null) {
            mInstance = new YYScreenCutSDK();
        }
        return mInstance;
    }

    public void cutFull(Context context, OnCutListener listener) {
        Bitmap bitmap = drawScreen(context);
        if (bitmap == null) {
            listener.result(false, null);
        } else {
            listener.result(true, bitmap);
        }
    }

    // No selection screen here: the whole screen is handed on.
    public void cutRect(Context context, Object rect, OnCutListener listener) {
        cutFull(context, listener);
    }

    private static Bitmap drawScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        if (size.x <= 0 || size.y <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        boolean drawn = false;
        int[] location = new int[2];
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == null || !root.isShown() || root.getWidth() <= 0 || root.getHeight() <= 0) {
                continue;
            }
            root.getLocationOnScreen(location);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
            drawn = true;
        }
        if (!drawn) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    public interface OnCutListener {
        void result(boolean isSuc, Bitmap bitmap);
    }
}
