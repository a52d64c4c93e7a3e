/*
 * Checks EditMyDialog's yes button. With the field empty, the dialog stays up and toasts its hint.
 * With text entered, it closes and passes the text, trimmed of surrounding spaces, to the listener
 * given with the button's label.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.talverio.android.frame.R;
import com.talverio.android.frame.dialog.EditMyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditMyDialogTest extends AppRun {

    @Test
    public void emptyInputKeepsTheDialogWithItsHintTheInputIsPassedOnTrimmed() {
        EditMyDialog dialog = new EditMyDialog(toMain());
        // Collects each value the yes listener receives, so the final check proves it was called
        // once, and only after text was entered.
        List<String> told = new ArrayList<>();
        dialog.setHint("请输入名称");
        dialog.setYesOnclickListener("保存", told::add);
        dialog.show();
        Button yes = dialog.findViewById(R.id.yes);
        assertEquals("保存", yes.getText().toString());

        yes.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.editcontent)).setText(" 新名字 ");
        yes.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("新名字"), told);
    }
}
