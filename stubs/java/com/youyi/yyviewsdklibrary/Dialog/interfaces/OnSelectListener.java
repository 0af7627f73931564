// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): the callback for the
// popup and bottom list menus of YYSDK.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
