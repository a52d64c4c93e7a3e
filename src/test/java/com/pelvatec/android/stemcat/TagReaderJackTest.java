/*
 * Plugs a JackReader holding two tags into the headset jack through the HeadsetJack shadow, and
 * checks what CodeBindHelper reports. The reader's id 0x0A0B0C0D must show as "connected
 * 0A0B0C0D". Only the tag added with false is reported, so the frame for the one added with true
 * is dropped.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.android.uhf.CodeBindHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.reader.JackReader;

/**
 * HeadsetJack replaces the platform's jack handling for this test, which makes plugIn and listen
 * available.
 */
@Config(shadows = HeadsetJack.class)
public class TagReaderJackTest extends AppRun {

    @Test
    public void tagReaderConnectsAtOnceAndPassesOnTheTagsItSeesDroppingAFrameWithABadChecksum() {
        CodeBindHelper helper = new CodeBindHelper(toMain());
        HeadsetJack.Events events = HeadsetJack.listen(helper);
        JackReader reader = new JackReader(true, 0x0A0B0C0D)
                .addTag((byte) -60, new byte[]{0x11, 0x22, 0x33, 0x44}, true)
                .addTag((byte) -55, new byte[]{(byte) 0xE2, 0x00, 0x34, 0x12}, false);
        HeadsetJack.plugIn(app, reader);

        waitUntil("the reader id", () -> events.told.contains("connected 0A0B0C0D"));
        waitUntil("the tag", () -> events.told.contains("tag E2003412"));
        // The reported type is 1.
        assertTrue(events.told.contains("type 1"));
        assertFalse(events.told.contains("tag 11223344"));
        // The reader must have heard the value 0x21 exactly once from the helper.
        assertEquals(1, Collections.frequency(reader.heard(), 0x21));
        // The helper is disabled at the end of the test.
        helper.setEnabled(false);
    }
}
