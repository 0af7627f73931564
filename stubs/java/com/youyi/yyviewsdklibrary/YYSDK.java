// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): keeps the application
// context for Toasts, shows the popup and bottom list menus, and answers the signature check
// (always false here, as there is no vendor server).
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {

    private static final YYSDK mInstance = new YYSDK();

    private Context mContext;

    public enum YToastEnum {
        success, warn
    }

    private YYSDK() {
    }

    public static YYSDK getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void toast(YToastEnum type, final String msg) {
        final Context context = mInstance.mContext;
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showPopup(Context context, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = item.getItemId();
                if (listener != null) {
                    listener.onSelect(position, items[position]);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void showBottomListMenu(Context context, String title, final String[] items, final OnSelectListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(which, items[which]);
                        }
                    }
                })
                .show();
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }
}
