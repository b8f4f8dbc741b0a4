// Stand-in for com.hyphenate.exceptions.HyphenateException of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.exceptions;

import com.hyphenate.EMError;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(String description) {
        this(EMError.GENERAL_ERROR, description);
    }

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
