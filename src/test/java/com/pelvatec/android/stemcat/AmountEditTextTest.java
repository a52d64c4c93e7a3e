/*
 * Types ".12.345" one character at a time into an AmountEditText. The leading point, the second
 * point and the third decimal are refused, leaving "12.34", and a multiple of 100 makes the
 * content "1234.00".
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import com.smart.android.widget.numedittext.AmountEditText;

import org.junit.Test;

public class AmountEditTextTest extends AppRun {

    @Test
    public void typingKeepsTwoDecimalsAndNoLeadingPointAndScalesTheContent() {
        AmountEditText amount = new AmountEditText(toMain());
        for (char c : ".12.345".toCharArray()) {
            amount.getText().append(c);
        }
        amount.setMultiple(100);

        assertEquals("12.34", amount.getText().toString());
        assertEquals("1234.00", amount.getContent());
    }
}
