// Stand-in for the youyi float ball SDK (yyfloatexpandlibrary): a small overlay ball at the screen
// edge; tapping it toggles an overlay row of menu icons, tapping an icon runs its action.
package com.youyi.yyfloatexpandlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youyi.yyfloatexpandlibrary.Core.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {

    private static int mSizeDp = 50;
    private static int mDrawableRes;
    private static List<MenuItem> mMenuItems = new ArrayList<>();
    private static OnFloatBallClickListener mOnFloatBallClickListener;
    private static WindowManager mWindowManager;
    private static ImageView mBallView;
    private static LinearLayout mMenuView;

    public static void style(Context context, int sizeDp, int drawableRes) {
        mSizeDp = sizeDp;
        mDrawableRes = drawableRes;
    }

    public static void initSinglePageFloatball(Context context, boolean isLeft, boolean isHide, List<MenuItem> menuItems) {
        mMenuItems = menuItems == null ? new ArrayList<MenuItem>() : new ArrayList<>(menuItems);
    }

    public static void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mOnFloatBallClickListener = listener;
    }

    public static void show(Context context) {
        if (mBallView != null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        final int size = dp2px(appContext, mSizeDp);
        final int y = appContext.getResources().getDisplayMetrics().heightPixels / 3;

        mBallView = new ImageView(appContext);
        if (mDrawableRes != 0) {
            mBallView.setImageResource(mDrawableRes);
        }
        mBallView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFloatBallClickListener != null) {
                    mOnFloatBallClickListener.onFloatBallClick();
                }
                if (mMenuView == null) {
                    showMenu(appContext, size, y);
                } else {
                    hideMenu();
                }
            }
        });
        mWindowManager.addView(mBallView, createParams(size, size, 0, y));
    }

    public static void hide() {
        hideMenu();
        if (mBallView != null) {
            mWindowManager.removeView(mBallView);
            mBallView = null;
        }
    }

    private static void showMenu(Context context, int size, int y) {
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        for (final MenuItem item : mMenuItems) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(item.getDrawable());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMenu();
                    item.action();
                }
            });
            mMenuView.addView(imageView, new LinearLayout.LayoutParams(size, size));
        }
        mWindowManager.addView(mMenuView, createParams(WindowManager.LayoutParams.WRAP_CONTENT, size, size, y));
    }

    private static void hideMenu() {
        if (mMenuView != null) {
            mWindowManager.removeView(mMenuView);
            mMenuView = null;
        }
    }

    private static WindowManager.LayoutParams createParams(int width, int height, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        return params;
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
