/*
 * Callback carrying a success flag and a result string.
 */
package com.zenmeza.ychelpanswer.AD;

public interface  OnBasicListener {
    void result(boolean isSucc, String str);
}
