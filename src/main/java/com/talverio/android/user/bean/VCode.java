/*
 * Verification-code bean holding one data string, plus an enum naming the flow a code is requested
 * for.
 */
package com.talverio.android.user.bean;

public class VCode {
    public enum VCodeType {
        REGISTER, FORGETPASSWORD, CHANGEMOBILE, LOGIN,
    }

    private String data;

    @Override
    public String toString() {
        return "VCode{" +
                "data='" + data + '\'' +
                '}';
    }
}
