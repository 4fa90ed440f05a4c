/*
 * Callback that receives two strings in a single call.
 */
package com.cynemex.ai1.util;

public interface StringPairCallback {
    void callBack(String one, String two);
}
