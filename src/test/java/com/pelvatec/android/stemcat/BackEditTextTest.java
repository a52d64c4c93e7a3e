/*
 * Shows that BackEditText tells its listener about a back key before the input method sees it,
 * passing itself as the view. It also shows that neither key is consumed, since
 * dispatchKeyEventPreIme returns false both times.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.widget.TextView;

import com.smart.android.widget.BackEditText;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BackEditTextTest extends AppRun {

    @Test
    public void backIsToldBeforeTheInputMethodAndOtherKeysAreNot() {
        BackEditText edit = new BackEditText(toMain());
        List<TextView> told = new ArrayList<>();
        edit.setBackListener(told::add);

        // A letter key must not reach the listener, so the list stays empty until the back press
        // below.
        assertFalse(edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(edit.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, told.size());
        assertEquals(edit, told.get(0));
    }
}
