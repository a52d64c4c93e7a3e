/*
 * Response bean carrying one upload token string, readable through getUptoken and printed in
 * toString.
 */
package com.talverio.android.user.bean;

public class QiniuToken extends Base {

    /**
     * uptoken : optoken
     */

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                "uptoken='" + uptoken + '\'' +
                '}';
    }
}
