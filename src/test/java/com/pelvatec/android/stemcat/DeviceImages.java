/*
 * Keeps inserted media rows in an in-memory list and serves them back through the ContentProvider
 * calls. Insert numbers each row by its position. Query returns all rows, or the one whose id ends
 * the URI, sorted by DATE_ADDED descending. openFile opens the file at the row's DATA path
 * read-only. addVideo first registers the file's duration with Robolectric's media extractor and
 * then inserts it through the resolver.
 */
package com.pelvatec.android.stemcat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The device's picture and video store (MediaStore, authority "media"), which Robolectric lacks: the rows
 * inserted into it (one of them when the URI names its id), returned newest first with the columns asked for
 * (all of them when none are named); a row's uri opens its file.
 */
public class DeviceImages extends ContentProvider {
    /**
     * Row ids are 1-based positions in this list; delete removes nothing, so an id keeps pointing
     * at its row.
     */
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Puts this file into the store as a video that lasts this many seconds (the length the host's media engine reads). */
    static Uri addVideo(Context context, File file, long seconds) {
        MediaFormat format = new MediaFormat();
        // KEY_DURATION is in microseconds, so 3 seconds becomes 3_000_000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[0]);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        // Every video gets the same DATE_ADDED of 1000, and List.sort is stable, so such rows come
        // back from query in insertion order.
        values.put(MediaStore.Video.Media.DATE_ADDED, 1000);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // The id is the new row's 1-based position: the first insert gets 1, and the returned URI
        // ends in that same number.
        row.put(MediaStore.Images.Media._ID, rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> sorted = new ArrayList<>(rows);
        // A numeric last segment selects the single row at index id - 1, so id 2 gives the second
        // insert; a non-numeric segment keeps all rows.
        if (uri.getLastPathSegment().matches("\\d+")) {
            int id = Integer.parseInt(uri.getLastPathSegment());
            sorted = sorted.subList(id - 1, id);
        }
        if (projection == null) {
            // With no projection, the first row's keys serve as the columns, or none when the
            // store is empty; a row lacking a column gets null for it.
            projection = sorted.isEmpty() ? new String[0] : sorted.get(0).keySet().toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        sorted.sort(Comparator.comparingLong((ContentValues v) -> v.getAsLong(MediaStore.Images.Media.DATE_ADDED)).reversed());
        for (ContentValues row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI's id maps back to a list index the same way query does.
        File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
