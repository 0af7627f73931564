// Stand-in for the youyi float ball SDK (yyfloatexpandlibrary): one entry of the ball's menu, an
// icon and the action it runs.
package com.youyi.yyfloatexpandlibrary.Core.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {

    private Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public abstract void action();
}
