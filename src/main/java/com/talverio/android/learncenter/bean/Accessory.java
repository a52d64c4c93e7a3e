/*
 * Holds an attachment's address, name and size in bytes, and getUISize turns the size into
 * readable text in gigabytes, megabytes or kilobytes with two decimals.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.Locale;

public class Accessory extends Base {
    ///附件地址
    private String url;
    ///名称
    private String name;
    ///大小为B
    private long fileSize;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    //格式化大小为可读内容
    public String getUISize() {
        double b = fileSize;
        // Units are tried from largest down, and the int cast drops anything under 1, so 1,572,864
        // bytes gives t≈0.0015 and then m=1.5, shown as "1.50M".
        double t = b / 1024 / 1024 / 1024;
        if ((int) t > 0) {
            return String.format(Locale.getDefault(), "%.2fG", t);
        }
        double m = b / 1024 / 1024;
        if ((int) m > 0) {
            return String.format(Locale.getDefault(), "%.2fM", m);
        }
        // Anything under 1 MB, including 0 bytes, ends here, so 0 gives "0.00KB".
        double kb = b / 1024;
        return String.format(Locale.getDefault(), "%.2fKB", kb);
    }
}
