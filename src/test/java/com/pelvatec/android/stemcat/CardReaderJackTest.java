/*
 * Plugs a simulated card reader into the headset jack and follows what it hears and what the jack
 * reports to a CodeBindHelper. The helper sends three 0x21 probes and then one probe of 1. It then
 * reports the reader's id, 12345, padded to ten digits as "0000012345", together with type 2. Once
 * unplugged, it reports the disconnect.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.android.uhf.CodeBindHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.reader.JackReader;

@Config(shadows = HeadsetJack.class)
public class CardReaderJackTest extends AppRun {

    @Test
    public void pluggedCardReaderIsTriedAsUhfFirstThenGivesItsCardIdUntilUnplugged() {
        CodeBindHelper helper = new CodeBindHelper(toMain());
        HeadsetJack.Events events = HeadsetJack.listen(helper);
        JackReader reader = new JackReader(false, 12345);
        HeadsetJack.plugIn(app, reader);

        // each step is a few seconds of audio: a try, its timeout, the next try
        waitUntil("the first ultra-high-frequency try", () -> reader.heard().size() >= 1);
        waitUntil("the last ultra-high-frequency try", () -> reader.heard().size() >= 3);
        waitUntil("the high-frequency try", () -> reader.heard().size() >= 4);
        waitUntil("the card id", () -> events.told.contains("connected 0000012345"));
        // Checked only after the id has arrived, so the list holds every probe sent before the
        // helper settled; a fifth probe would fail here.
        assertEquals(Arrays.asList(0x21, 0x21, 0x21, 1), reader.heard());
        assertTrue(events.told.contains("type 2"));

        HeadsetJack.unplug(app);
        waitUntil("the disconnect", () -> events.told.contains("disconnected"));
    }
}
