/*
 * Holds an API reply's status, code, message, server time and validation model, exposed through
 * getters only.
 */
package com.xz.android.net;

import android.text.TextUtils;

/**
 * Data from API.
 */
public class ResponseData {
    public boolean isSuccess() {
        // Success requires the status to be exactly "succ". A null or empty status counts as
        // failure.
        return !TextUtils.isEmpty(status) && status.equals("succ");
    }

    private String status;
    private int code;
    private String message = "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";//default network error message
    private long systemTime;
    private ValidationModel validation;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public ValidationModel getValidation() {
        return validation;
    }

}
