// Stand-in for the youyi permission SDK (yypermissionlibrary): callback that reports a permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuc, String res);
}
