package com.smart.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Files and folders of the app: its directories, sizes, creation and deletion.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isExternalStorageWritable();
    }

    /**
     * The app's directory of the given name on external storage (internal files when none is
     * mounted), created when missing.
     */
    public static String getDirPath(String name) {
        Context context = Utils.getContext();
        File dir = isExternalStorageWritable() ? context.getExternalFilesDir(name) : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        makeDirs(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    public static String getFolderPath(String name) {
        return getDirPath(name);
    }

    public static String getFileDir(String name) {
        return getDirPath(name);
    }

    /** The directory for cached files (images), external when mounted. */
    public static String getCacheDir(Context context) {
        File dir = isExternalStorageWritable() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getAppDataPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean makeDirs(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return makeDirs(path);
    }

    /** Creates (when missing) the file of the given name in dir, with dir itself; null on failure. */
    public static File createFile(String dir, String name) {
        if (!makeDirs(dir)) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes the folder's content, and the folder itself. */
    public static boolean deleteFolder(String path) {
        if (path == null) {
            return false;
        }
        return deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    /** Bytes under the path (a file's length, or the sum over a folder); 0 when absent. */
    public static long getFolderSize(String path) {
        if (path == null) {
            return 0L;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** e.g. 0B, 512B, 1.50KB, 3.00MB, 1.20GB */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
