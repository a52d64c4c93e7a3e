/*
 * Four-box verification code input: a LinearLayout inflates four EditTexts that all report to this
 * one TextWatcher. codeParts holds one entry per filled box, and its size decides which box is
 * enabled and focused next. Typing moves focus forward and disables the previous box, and deleting
 * moves it back. isComplete and getCaptcha read the stored parts.
 */
package com.talverio.android.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talverio.android.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 四位验证码输入
 */
public class CaptchaEditText extends LinearLayout implements TextWatcher {
    EditText firstEdit;
    EditText secondEdit;
    EditText thirdEdit;
    EditText fourthEdit;


    public CaptchaEditText(Context context) {
        this(context, null);
    }

    /**
     * The size of codeParts equals the number of filled boxes. codeEdits keeps the boxes in order,
     * so index n is the box that takes the next character.
     */
    private List<String> codeParts = new ArrayList<>(4);
    private List<EditText> codeEdits = new ArrayList<>(4);

    public CaptchaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha_input, this);

        firstEdit = (EditText) findViewById(R.id.et_1);
        secondEdit = (EditText) findViewById(R.id.et_2);
        thirdEdit = (EditText) findViewById(R.id.et_3);
        fourthEdit = (EditText) findViewById(R.id.et_4);
        firstEdit.addTextChangedListener(this);
        secondEdit.addTextChangedListener(this);
        thirdEdit.addTextChangedListener(this);
        fourthEdit.addTextChangedListener(this);
        codeEdits.add(firstEdit);
        codeEdits.add(secondEdit);
        codeEdits.add(thirdEdit);
        codeEdits.add(fourthEdit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            //删除
            codeParts.remove(codeParts.size() - 1);
            int index = codeParts.size();
            if (index == 0) {
                // When no parts remain, the focus stays on the first box.
                return;
            }
            EditText pre = codeEdits.get(index - 1);
            EditText cur = codeEdits.get(index);
            pre.setEnabled(true);
            pre.requestFocus();
            cur.setEnabled(false);
        } else {
            //输入
            if (codeParts.size() == codeEdits.size()) {
                // Once all four parts are stored, new input in the last box replaces the fourth
                // part instead of adding one.
                codeParts.set(codeParts.size() - 1, text);
                return;
            }
            codeParts.add(text);
            int index = codeParts.size();
            if (index == codeEdits.size()) {
                // After the fourth part there is no further box to move to.
                return;
            }
            // For example, after 1 part the second box is enabled and focused and the first
            // disabled.
            EditText pre = codeEdits.get(index - 1);
            EditText cur = codeEdits.get(index);
            cur.setEnabled(true);
            cur.requestFocus();
            pre.setEnabled(false);
        }
    }

    public boolean isComplete() {
        // True only when four parts are stored; getCaptcha joins them in entry order.
        return codeParts.size() == 4;
    }

    public String getCaptcha() {
        StringBuilder sb = new StringBuilder();
        for (String code : codeParts) {
            sb.append(code);
        }
        return sb.toString();
    }
}
