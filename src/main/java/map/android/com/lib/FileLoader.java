/*
 * Callback contract: load fetches the given BaseFileActivity.FFile and passes the resulting local
 * File to the listener.
 */
package map.android.com.lib;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;

public interface FileLoader {
    void load(BaseFileActivity.FFile url, OnFileLoaderFinishListener callback);

    interface OnFileLoaderFinishListener {
        void onFileLoaded(File file);
    }

}
