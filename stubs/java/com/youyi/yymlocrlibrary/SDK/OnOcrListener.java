// Stand-in for the youyi OCR SDK (yymlocrlibrary): callback that reports recognised text.
package com.youyi.yymlocrlibrary.SDK;

public interface OnOcrListener {
    void result(boolean isSuc, String res);
}
