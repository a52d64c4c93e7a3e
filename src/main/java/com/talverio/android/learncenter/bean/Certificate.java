/*
 * Carries a certificate's number, name, issuing organization, holder name, course name and
 * creation time as read-only data, plus a sign code that isSign reduces to a boolean.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class Certificate extends Base {
    //证书编号
    private String certificateNum;
    //证书名称
    private String certificateName;
    //证书机构
    private String certificateOrgan;
    //个人名称
    private String personName;
    //创建时间
    private long createTime;
    //课程名称
    private String courseName;
    ///0表示未签字，1表示签字
    private int sign;

    /**
     * Only the value 1 counts as signed, so 0, the default when the value is absent, and any other
     * number return false.
     */
    public boolean isSign() {
        return sign == 1;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateOrgan() {
        return certificateOrgan;
    }

    public String getPersonName() {
        return personName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCourseName() {
        return courseName;
    }
}
