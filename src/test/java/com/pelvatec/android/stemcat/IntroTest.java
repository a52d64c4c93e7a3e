/*
 * Checks the intro pages. On a first start, after the splash screen's two permission prompts are
 * granted, three intro pages show; passing them opens login and closes the intro. A second launch
 * goes straight to login.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.login.R;
import com.talverio.android.login.ui.login.LoginActivity;

import org.junit.Test;

public class IntroTest extends AppRun {

    @Test
    public void aFirstStartShowsTheIntroPagesTheNextStartOfTheVersionSkipsThem() {
        Activity splash = launch().get();
        // The two permissions are granted in the order the splash screen requests them, with
        // request codes 0 and 1.
        allow(splash, 0, Manifest.permission.READ_PHONE_STATE);
        allow(splash, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity intro = next("the intro").get();
        RecyclerView pages = intro.findViewById(R.id.recycler_view);
        assertEquals(3, pages.getAdapter().getItemCount());
        // the first page has no button: only the last one leads on
        assertFalse(shows(pages, "立即体验"));
        passIntro(intro);
        assertTrue(next("the login screen").get() instanceof LoginActivity);
        assertTrue(intro.isFinishing());

        // The second launch shows no intro, because the first start has been recorded.
        launch();
        assertTrue(next("the login screen").get() instanceof LoginActivity);
    }
}
