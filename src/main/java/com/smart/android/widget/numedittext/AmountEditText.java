/*
 * An EditText whose input is always restricted by AmountFilter to a decimal amount, and whose
 * getContent() multiplies the typed value by a settable multiple and returns it with two decimals.
 * The multiple starts at 1, and getContent() returns an empty string for empty input or a lone
 * dot.
 */
package com.smart.android.widget.numedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 只能输入数字和一个小数点，且小数点后只能输入两位的EditText
 */
@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {

    private int multiple = 1;

    private Context context;

    public AmountEditText(Context context) {
        super(context);
        setContext(context);
    }

    public AmountEditText(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AmountEditText(Context context,
                          AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Any filters passed in, including length limits, are dropped and replaced by one new
        // AmountFilter.
        super.setFilters(new InputFilter[]{new AmountFilter()});
    }

    public int getMultiple() {
        return multiple;
    }

    /**
     * 设置最终输出的倍数
     *
     * @param multiple 倍数
     */
    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    /**
     * 获取输入框的值
     *
     * @return 输入框的值
     */
    public String getContent() {
        String result = super.getText().toString();
        if (TextUtils.isEmpty(result) || ".".equals(result)) {
            return "";
        }
        double amount = Double.parseDouble(result);
        amount = amount * multiple;
        // For example, "12.5" with a multiple of 100 gives 1250.0, formatted as "1250.00"; the "0"
        // digit before the point keeps "0.50" rather than ".50".
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(amount);
    }
}
