/*
 * Read-only response data; Gson sets both fields, and count stays 0 when the answer lacks it.
 */
package com.cynemex.ai1.net.common.vo;

/**
 * Uses counted so far for one function of the current user.
 */
public class FreeUseCountVO {
    private String functionName;
    private int count;

    public String getFunctionName() {
        return functionName;
    }

    public int getCount() {
        return count;
    }
}
