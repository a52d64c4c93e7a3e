/*
 * A dialog for video upload progress, with a title, a description, a progress bar and a dismiss
 * control. Its views are bound through ButterKnife in onCreate, so the setters do nothing until
 * the dialog has been created. The dialog cannot be cancelled by Back or by a touch outside, so
 * the dismiss control is its only exit. That control closes the dialog and then notifies the
 * cancel listener.
 */
package com.smart.android.faq.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.faq.R;
import com.smart.android.faq.R2;

public class VideoUploadDialog extends Dialog {
    @BindView(R2.id.tv_title)
    TextView mTextView;
    @BindView(R2.id.tv_desc)
    TextView mDescription;
    @BindView(R2.id.progress_upload)
    ProgressBar mProgressBar;

    public VideoUploadDialog(Context context) {
        super(context, R.style.DialogBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_upload);
        // Binding must come after setContentView, since the views it looks up only exist once the
        // layout is set.
        ButterKnife.bind(this);
        // Back and outside touches are ignored, so closing always runs onDismissClick and reaches
        // the cancel listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitleText(String text) {
        // Before onCreate has run, the views are still null, and the text is dropped rather than
        // kept for later.
        if (mTextView != null) {
            mTextView.setText(text);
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

    @OnClick(R2.id.tv_dismiss)
    void onDismissClick() {
        // The dialog is closed before the listener runs.
        dismiss();
        if (cancelListener!=null) {
            cancelListener.onCancel();
        }
    }

    private OnUploadCancelListener cancelListener;

    public void setCancelListener(OnUploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnUploadCancelListener {
        void onCancel();
    }
}
