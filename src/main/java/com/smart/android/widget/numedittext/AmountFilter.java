/*
 * An input filter for decimal amounts that checks each edit against the current text and either
 * accepts it as typed or turns it into a no-op. It allows digits and at most one dot, and it
 * blocks extra digits after a leading zero, a dot at the very start, and more than two digits
 * after the dot. Deletions always pass.
 */
package com.smart.android.widget.numedittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 1、对于0开头的需要限制
 * 2、限制长度两位小数
 */
public class AmountFilter implements InputFilter {

    private final String tag = "AmountFilter";

    Pattern pattern;

    public AmountFilter() {
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        // Rejects characters other than digits and dots, a source with several dots, or a dot when
        // the text outside the replaced span already has one.
        if (!pattern.matcher(sourceText).matches()
                || sourceText.indexOf('.') != sourceText.lastIndexOf('.')
                || (sourceText.contains(".")
                && (destText.substring(0, dstart) + destText.substring(dend)).contains("."))) {
            return dest.subSequence(dstart, dend);
        }

        /*
         * 验证输入
         * 0开头的情况下，只能输入小数点
         */
        if (destText.startsWith("0")) {
            if (TextUtils.equals(".", source) || destText.length() != 1) {
                if (destText.contains(".")) {
                    if (dstart <= destText.indexOf(".")) {
                        if (dstart > 0) {
                            sourceText = "";
                        }
                    }

                } else {
                    //0  只能在后面加点
                    if (!destText.contains(".")) {
                        if (dstart != 0) {
                            if (destText.length() != 1) {
                                sourceText = "";//不能在0的后面输入数字
                            }
                        }
                    }

                }
            } else {
                sourceText = "";
            }
        }
        //小数点前补齐0
        if (!TextUtils.isEmpty(destText)) {
            // Typing "0" in front of existing text is rejected unless that text starts with a dot,
            // so ".5" can become "0.5".
            if (dstart == 0) {
                if (TextUtils.equals("0", sourceText)) {
                    //是否为小数的格式
                    if (!destText.startsWith(".")) {
                        sourceText = "";
                    }
                }
            }
        }

        //小数点前没有数字限制小数点
        if (TextUtils.isEmpty(destText)) {
            if (TextUtils.equals(sourceText, ".")) {
                sourceText = "";
            }
        }
        //小数点前没有数字，但是从小数点的下一个位置开始输入小数点
        if (destText.startsWith(".")) {
            if (dstart != 0) {
                sourceText = "";
            }
        }

        /*
         * 验证用户输入的长度，小数点前无限制
         * 小数点后限制长度为2位小数
         */
        if (!destText.contains(".")) {
            if (TextUtils.equals(".", sourceText)) {
                if (destText.length() - dstart > 2) {
                    sourceText = "";
                }
            }
        } else {
            if (destText.contains(".")) {
                int setPoint = destText.indexOf(".");
                // For example, "1.25" has setPoint 1 and length 4, so a digit typed after the dot
                // is rejected, while "1.2" still takes one more.
                if (dstart > setPoint) {
                    if (destText.length() - setPoint >= 3) {
                        sourceText = "";
                    }
                }
            }
        }

        // An accepted source replaces the span; a rejected one keeps the span as is, so a plain
        // insert inserts nothing.
        return TextUtils.isEmpty(sourceText) ? dest.subSequence(dstart, dend) : sourceText;
    }

}
