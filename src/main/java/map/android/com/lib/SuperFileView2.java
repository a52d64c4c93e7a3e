/*
 * Hosts a TbsReaderView and a message TextView as full-size children of this FrameLayout, each
 * created on first use. show() only hands this view to the listener, which calls displayFile().
 * displayFile() checks the file and its extension, prepares a temp folder under the cache
 * directory, and opens the file when the reader accepts its type. Otherwise it shows a message
 * instead. onStopDisplay() stops and removes the reader, so the next displayFile() builds a new
 * one.
 */
package map.android.com.lib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a local document (doc, xls, ppt, pdf, txt...) with the X5 core's TbsReaderView. show()
 * asks the host for the file through OnGetFilePathListener; the host then calls displayFile() with
 * the local copy. onStopDisplay() releases the reader.
 */
public class SuperFileView2 extends FrameLayout implements TbsReaderView.ReaderCallback {
    private static final String TAG = "SuperFileView2";

    private TbsReaderView readerView;
    private TextView messageView;
    private OnGetFilePathListener onGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperFileView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.onGetFilePathListener = listener;
    }

    /** Asks the listener for the file to show. */
    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        // A null or missing file only shows the not-found message; a reader view already present
        // stays as it is.
        if (file == null || !file.exists()) {
            showMessage("文件不存在");
            return;
        }
        String extension = getExtension(file.getName());
        if (TextUtils.isEmpty(extension)) {
            showMessage("无法识别的文件类型");
            return;
        }
        File tempDir = new File(getContext().getCacheDir(), "TbsReaderTemp");
        // A folder that cannot be made is only logged, and its path is still passed to the reader
        // as the temp path.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            Log.e(TAG, "cannot create " + tempDir);
        }
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getPath());
        TbsReaderView reader = getReaderView();
        if (reader == null) {
            showMessage("文件阅读器加载失败");
            return;
        }
        // preOpen decides by the lowercased extension whether the reader can open this type; any
        // earlier message is hidden before the document opens.
        if (reader.preOpen(extension.toLowerCase(), false)) {
            hideMessage();
            reader.openFile(bundle);
        } else {
            showMessage("暂不支持打开此类文件");
        }
    }

    public void onStopDisplay() {
        if (readerView != null) {
            // The reader is stopped before it is removed; clearing the field makes getReaderView
            // create and add a fresh one next time.
            readerView.onStop();
            removeView(readerView);
            readerView = null;
        }
    }

    private TbsReaderView getReaderView() {
        if (readerView == null) {
            try {
                readerView = new TbsReaderView(getContext(), this);
                addView(readerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (RuntimeException | IllegalAccessError e) {
                // The reader needs the X5 core (the SDK throws IllegalAccessError without it); the
                // view says so instead.
                Log.e(TAG, "TbsReaderView unavailable", e);
                readerView = null;
            }
        }
        // A null result makes displayFile show its load-failed message, and the next call tries to
        // build the reader again.
        return readerView;
    }

    private void showMessage(String message) {
        // The message view is built once and reused; later messages only change its text and
        // visibility.
        if (messageView == null) {
            messageView = new TextView(getContext());
            messageView.setGravity(Gravity.CENTER);
            addView(messageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }

    private void hideMessage() {
        if (messageView != null) {
            messageView.setVisibility(GONE);
        }
    }

    private static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // The text after the last dot is used, e.g. "report.final.PDF" gives "PDF", while "README"
        // gives "" and then the unknown-type message.
        return dot > -1 ? name.substring(dot + 1) : "";
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView);
    }
}
