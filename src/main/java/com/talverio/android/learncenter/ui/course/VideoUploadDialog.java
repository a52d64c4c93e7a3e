/*
 * Shows a dialog with a title, description and progress bar for a running upload. Callers update
 * it through the setters and learn about a user-initiated stop through OnUploadCancelListener. The
 * user can leave only through the tv_dismiss view, since onCreate disables the back press and
 * outside touches.
 */
package com.talverio.android.learncenter.ui.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class VideoUploadDialog extends Dialog {

    @BindView(R2.id.tv_title)
    TextView mTextView;
    @BindView(R2.id.tv_desc)
    TextView mDescription;
    @BindView(R2.id.progress_upload)
    ProgressBar mProgressBar;

    private OnUploadCancelListener cancelListener;

    public VideoUploadDialog(Context context) {
        super(context, R.style.DialogBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The null check makes this a no-op until onCreate has bound the views, for example when it is
     * called before show().
     */
    public void setTitleText(String title) {
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    public void setDescription(String text) {
        if (mDescription != null) {
            mDescription.setText(text);
        }
    }

    public void setProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Dismisses the dialog first and then notifies the listener, which may be null if none was
     * set.
     */
    @OnClick(R2.id.tv_dismiss)
    void diss() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onUploadCancel();
        }
    }

    public void setCancelListener(OnUploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnUploadCancelListener {
        void onUploadCancel();
    }
}
