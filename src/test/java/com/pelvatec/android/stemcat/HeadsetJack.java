package com.pelvatec.android.stemcat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;

import com.smart.android.uhf.CodeBindHelper;
import com.smart.android.uhf.StatusType;
import com.smart.android.uhf.ZaldaDorListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.reader.JackReader;

/**
 * The headset jack with a reader in it: what the app's audio tracks play (16-bit samples, which
 * Robolectric's track drops) reaches the reader, and the microphone records what the reader sends.
 */
@Implements(AudioTrack.class)
public class HeadsetJack extends ShadowAudioTrack {
    private static JackReader reader;

    /** Plugs the reader in: the system's sticky headset broadcast tells the app. */
    public static void plugIn(Context context, JackReader jackReader) {
        reader = jackReader;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return reader.speak(data, offset, size);
            }
        });
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    }

    public static void unplug(Context context) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        reader.hear(data, offset, size);
        return size;
    }

    /** Enables the helper as a caller does, with a listener that notes what it is told. */
    static Events listen(CodeBindHelper helper) {
        Events events = new Events();
        helper.setListener(events);
        helper.setEnabled(true);
        return events;
    }

    /** A caller's listener that notes what it is told, e.g. "connected 0000012345". */
    static class Events implements ZaldaDorListener {
        final List<String> told = new CopyOnWriteArrayList<>();

        @Override public void onReady() { told.add("ready"); }
        @Override public void onError(int errCode, String message) { told.add("error " + errCode); }
        @Override public void onStatusChanged(StatusType status) { told.add("status " + status); }
        @Override public void onConnected(String tagId) { told.add("connected " + tagId); }
        @Override public void onInventory(byte[] bytes, double time, String epc) { told.add("tag " + epc); }
        @Override public void onDisconnected() { told.add("disconnected"); }
        @Override public void onConnectTypeChanged(int type) { told.add("type " + type); }
    }
}
