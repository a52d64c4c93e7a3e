/*
 * Hosts a new MeFragment directly in the main activity's content view and waits for it to show the
 * logged-in user. It then clicks its avatar row and its settings row and checks that each opens
 * the expected activity.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cybelio.android.R;
import com.cybelio.android.ui.me.MeFragment;
import com.cybelio.android.ui.me.SettingActivity;
import com.cybelio.android.ui.me.UserProfileActivity;

import org.junit.Test;

public class MeFragmentTest extends AppRun {

    @Test
    public void hostedItShowsTheUserAndItsRowsOpenProfileAndSettings() {
        FragmentActivity main = (FragmentActivity) toMain();
        MeFragment me = new MeFragment();
        // commitNow runs the transaction synchronously, so the fragment is attached and its view
        // is there for getView on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View view = me.getView();
        waitUntil("the user", () -> shows(view, "张三"));

        // The same fragment view serves both clicks; the profile opened by the first click does
        // not replace it.
        view.findViewById(R.id.ll_user_avatar).performClick();
        assertTrue(next("the profile").get() instanceof UserProfileActivity);
        view.findViewById(R.id.tv_setting).performClick();
        assertTrue(next("the settings").get() instanceof SettingActivity);
    }
}
