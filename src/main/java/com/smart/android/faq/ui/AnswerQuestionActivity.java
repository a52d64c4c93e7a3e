/*
 * Lets the user answer a question with text, a voice recording or both, and posts the answer as a
 * new reply or as an edit of an existing one. initView wires the publish button, the character
 * counter and a recording fragment. initData reads the IssueReplyBean from the "obj" intent extra
 * and, for an existing reply, loads its text and audio. On publish, submit checks the input. If a
 * new recording is waiting, it fetches an upload token and uploads the file, then sendReply posts
 * the reply; otherwise sendReply runs at once. A successful post finishes the screen with
 * RESULT_OK and the returned bean under "obj".
 */
package com.smart.android.faq.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.RecordTimeResultListener;
import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.widget.VideoUploadDialog;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.DownLoadTask;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.Locale;

public class AnswerQuestionActivity extends BaseActivity {

    @BindView(R2.id.llplay)
    LinearLayout llplay;
    @BindView(R2.id.apview3)
    AudioPlayView3 apview3;
    @BindView(R2.id.edtcontent)
    EditText edtcontent;
    @BindView(R2.id.tvcount)
    TextView tvcount;
    @BindView(R2.id.tvquestion)
    TextView tvquestion;
    @BindView(R2.id.fragment)
    FrameLayout fragment;

    /**
     * Hosts recording inside the fragment container and reports each finished recording through
     * onResult.
     */
    FaqRecordAudioFragment recordFragment;

    /**
     * Carries the question, the reply id and the current text and sound between initData, the
     * recorder, the upload and sendReply. It stays null when the intent has no "obj" extra, and
     * then submit does nothing.
     */
    private IssueReplyBean reply;

    // true while a freshly recorded local file still has to be uploaded
    private boolean soundPending;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_question;
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the soft keyboard before finishing, so it does not linger over the previous
        // screen.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) AnswerQuestionActivity.this.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtcontent.getWindowToken(), 0);
                finish();
            }
        });

        setNextEnabled(true);
        setNextText("发布");
        // Publishing goes through submit, which checks the input before any network call.
        setNextClickListener(v -> submit());

        edtcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length, so "  ab  " displays 2/300.
                if (!TextUtils.isEmpty(s)) {
                    tvcount.setText(String.format("%d/300", s.toString().trim().length()));
                } else {
                    tvcount.setText("0/300");
                }
            }
        });

        recordFragment = FaqRecordAudioFragment.newInstance();
        // Each finished recording marks the sound as pending upload, switches from recorder to
        // player, and stores the local path and length on reply.
        recordFragment.setRecordTimeResultListener(new RecordTimeResultListener() {
            @Override
            public void onResult(File file, long seconds) {
                soundPending = true;
                setRecordVisible(false);
                // The empty cache name is fine because playSound uses it only for paths containing
                // "http".
                playSound(file.getPath(), "", seconds);

                // soundPending is already set, but without a reply submit returns early, so
                // nothing is uploaded.
                if (reply == null) return;
                reply.setSound(file.getPath());
                reply.setSoundTime(seconds);
            }
        });
        // The recorder is attached into the fragment container once, at view setup.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, recordFragment, "").commit();

    }


    /**
     * Swaps between the recorder and the player, so exactly one of them is visible.
     */
    private void setRecordVisible(boolean recordVisible) {
        if (recordVisible) {
            fragment.setVisibility(View.VISIBLE);
            llplay.setVisibility(View.GONE);
        } else {
            llplay.setVisibility(View.VISIBLE);
            fragment.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        reply = (IssueReplyBean) bundle.getSerializable("obj");

        // A bundle without a usable bean leaves the screen empty, and publishing then does
        // nothing.
        if (reply == null) return;

        tvquestion.setText(reply.getIssueContent());
        // A positive issueReplyId means an existing reply is being edited. For a new reply, the
        // recorder and player keep their layout visibility.
        if (reply.getIssueReplyId() > 0) {// 编辑回答
            if (!TextUtils.isEmpty(reply.getContent())) {
                edtcontent.setText(reply.getContent());
                edtcontent.setSelection(reply.getContent().length());
            }

            if (!TextUtils.isEmpty(reply.getSound())) {
                // An existing sound is a server URL, so its cache file name is derived from that
                // URL.
                playSound(reply.getSound(), AudioFileUtil.getCacheFileName(reply.getSound()), reply.getSoundTime());
                setRecordVisible(false);
            } else {
                setRecordVisible(true);
            }

        }


    }

    /**
     * Sends a sound to the player. A remote URL plays from a cached file in the audio directory,
     * downloaded first when it is missing; any other path plays directly.
     */
    private void playSound(String recordUrl, String download, long seconds) {
        if (TextUtils.isEmpty(recordUrl)) {
            return;
        }
        // A path containing "http" is treated as remote; the "https" check is covered by the first
        // test.
        if (recordUrl.contains("http") || recordUrl.contains("https")) {
            //播放录音
            String path = FileUtils.getDirPath("audio") + "/" + download;
            File file = new File(path);
            // On a cache miss, the player is set only after the download callback returns the
            // file.
            if (!file.exists()) {
                //下载文件
                new DownLoadTask(getHostActivity()).download(new DownLoadTask.FileInfo(FileUtils.getDirPath
                        ("audio"), download, recordUrl), file1 -> apview3.setAudio(file1.getPath(), seconds));
            } else {
                apview3.setAudio(path, seconds);
            }

        } else {
            apview3.setAudio(recordUrl, seconds);
        }
    }


    /**
     * First fetches an upload token. Only when that succeeds with a token does it show the
     * progress dialog and upload the file. On success it swaps the local path on reply for the
     * uploaded URL and posts the reply. If the token request fails, nothing is shown and
     * soundPending stays true, so publishing again retries.
     */
    public void uploadSound(String path, long soundTime) {
        if (TextUtils.isEmpty(path)) return;
        INetCallBack<QiniuToken> callBack = new INetCallBack<QiniuToken>() {
            @Override
            public void onFinish(ResponseData response, QiniuToken obj) {
                if (response.isSuccess() && obj != null) {
                    VideoUploadDialog dialog = new VideoUploadDialog(getHostActivity());
                    dialog.show();
                    dialog.setDescription("文件上传需要一点时间，请耐心等待");
                    dialog.setCancelListener(new VideoUploadDialog.OnUploadCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling the dialog cancels the uploader's shared DEFAULT
                            // instance.
                            QiniuUploader.DEFAULT.cancel();
                        }
                    });

                    File file = new File(path);
                    // The key is the format extension followed by the lowercase MD5 of the file
                    // name plus the current millis. Uploading the same file at different moments
                    // gives different keys.
                    String key = AudioRecordManager.audioFormat.getExtension() + MD5.getMD5(file.getName() +
                            System.currentTimeMillis()).toLowerCase();

                    QiniuUploader.DEFAULT.upload(file, key, obj.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                        @Override
                        public void completed(String key) {
                            dialog.dismiss();
                            // An empty key means the upload did not complete. The local file is
                            // kept and soundPending stays true, so publishing again retries the
                            // upload.
                            if (TextUtils.isEmpty(key)) {
                                showToast("上传失败");
                                return;
                            }
                            // Cleared before posting. If the post then fails, publishing again
                            // sends the uploaded URL instead of re-uploading the deleted local
                            // file.
                            soundPending = false;
                            if (!TextUtils.isEmpty(path)) {
                                FileUtils.deleteFile(path);
                            }
                            // The system property app.qiniuDomain (e.g. the stand-in server, which serves
                            // uploaded files at /key) replaces the files' default domain.
                            String url = String.format("%s/%s", System.getProperty("app.qiniuDomain", "https://oss.example"), key);
                            reply.setSound(url);
                            reply.setSoundTime(soundTime);

                            // Posting happens only here, after the upload, when a recording was
                            // pending.
                            sendReply();
                        }
                    }, new QiniuUploader.UploadProgressHandler() {
                        @Override
                        public void progress(double percent) {
                            // percent is a fraction: 0.4567 gives a title of 45.67% and a progress
                            // value of 45.
                            dialog.setTitleText(String.format(Locale.getDefault(), "文件上传中...%.2f%%", percent * 100));
                            dialog.setProgress((int) (percent * 100));
                        }
                    });
                }
            }
        };
        XZNetClient.getInstance().fetchUploadToken(getHostActivity(), callBack);
    }


    /**
     * Needs either text or a sound. Non-empty text must have at least 5 characters after trimming.
     * A pending recording is uploaded before the reply is sent.
     */
    private void submit() {
        if (reply == null) return;
        // The sound check reads reply, which onResult fills and the delete button clears.
        if (TextUtils.isEmpty(edtcontent.getText()) && TextUtils.isEmpty(reply.getSound())) {
            showToast("输入回答内容或者输入一段语音");
            return;
        }

        String content = "";
        // Whitespace-only text passes the emptiness check but trims to "" and is rejected as too
        // short. Likewise, " abcd " trims to 4 characters and is rejected.
        if (!TextUtils.isEmpty(edtcontent.getText())) {
            content = edtcontent.getText().toString().trim();
            if (content.length() < 5) {
                showToast("至少输入5个字符");
                return;
            }
        }

        // With no text, content is stored as "", which FaqRemote sends unchanged.
        reply.setContent(content);

        // When nothing is pending, the sound is either empty or a URL the reply already had.
        if (soundPending) {
            uploadSound(reply.getSound(), reply.getSoundTime());
        } else {
            sendReply();
        }

    }


    /**
     * A positive issueReplyId edits that reply; otherwise a new reply is added to
     * reply.getIssueId(). A failed response leaves the screen open, and no message is shown here.
     */
    private void sendReply() {
        if (reply.getIssueReplyId() > 0) { //更新回答
            FaqRemote.editReply(getHostActivity(), reply.getIssueReplyId(), reply.getContent(), reply.getSound(),
                    reply.getSoundTime(), new INetCallBack<IssueReplyBean>() {
                        @Override
                        public void onFinish(ResponseData response, IssueReplyBean obj) {
                            handleReply(response, obj);
                        }

                        private void handleReply(ResponseData response, IssueReplyBean obj) {
                            if (response.isSuccess()) finishWithResult(obj);
                        }
                    });

        } else {//新建回答
            FaqRemote.addReply(getHostActivity(), reply.getIssueId(), reply.getContent(),
                    reply.getSound(), reply.getSoundTime(), new INetCallBack<IssueReplyBean>() {
                        @Override
                        public void onFinish(ResponseData response, IssueReplyBean obj) {
                            handleReply(response, obj);
                        }

                        private void handleReply(ResponseData response, IssueReplyBean obj) {
                            if (response.isSuccess()) finishWithResult(obj);
                        }
                    });


        }

    }

    /**
     * Returns the server's reply bean to the caller under the same "obj" key that initData reads.
     */
    private void finishWithResult(IssueReplyBean obj) {
        Intent intent = new Intent();
        intent.putExtra("obj", obj);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * Discards the current sound. It clears the sound on reply, stops playback, shows the recorder
     * again and resets it for a fresh take.
     */
    @OnClick(R2.id.ivdel)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivdel) {
            if (reply != null) {
                reply.setSound("");
                reply.setSoundTime(0L);
            }
            // Without this reset, submit would try to upload a discarded recording.
            soundPending = false;
            if (apview3 != null) {
                apview3.stop();
            }
            setRecordVisible(true);
            if (recordFragment != null) {
                recordFragment.resetRecordView();
            }
        }
    }


    /**
     * Stops playback whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (apview3 != null) {
            apview3.stop();
        }
    }

    /**
     * Releases the player, then drops the fragment reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apview3 != null) {
            apview3.release();
        }
        if (recordFragment != null) {
            recordFragment = null;
        }
    }
}
