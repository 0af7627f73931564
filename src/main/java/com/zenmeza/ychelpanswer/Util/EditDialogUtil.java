/*
 * Builds a search dialog around an EditText prefilled with the given text and shows it through
 * LayoutDialogUtil.show, so it also works from the application context as an overlay. Only the
 * search button calls back, with the edited text trimmed; cancel just closes.
 */
package com.zenmeza.ychelpanswer.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The search dialog: shows the recognised or typed text for editing and hands the confirmed text
 * on.
 */
public class EditDialogUtil {
    private static final EditDialogUtil instance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return instance;
    }

    public void editSearch(Context context, String text, final EditMethod editMethod) {
        // Final so the click listener can read what the user has typed when the button is pressed,
        // not the text it started with.
        final EditText editText = new EditText(context);
        editText.setText(text);
        editText.setHint("请输入要搜索的题目");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("搜索题目")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are cut, so "  pi  " arrives as "pi"; a blank entry
                        // arrives as an empty string and still reaches the callback.
                        editMethod.edit(editText.getText().toString().trim());
                    }
                })
                .create();
        LayoutDialogUtil.show(context, dialog);
    }

    /**
     * Receives the confirmed search text; it is not called on cancel.
     */
    public interface EditMethod {
        void edit(String editRes);
    }
}
