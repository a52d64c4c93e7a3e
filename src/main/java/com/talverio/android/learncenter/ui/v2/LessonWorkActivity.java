/*
 * Loads one homework by the id in the intent's "longData" extra, shows its lesson name,
 * description, attachments, status and score, and lets the student submit an answer. For submit
 * type 100 a LessonWorkVideoFragment is placed in lladd, and for 101 a LessonWorkAudioFragment.
 * Each reports a local file path through its upload listener, and uploadMedia sends that file to
 * Qiniu before the result is posted. Type 102 posts the text from edtup directly. Status 101 shows
 * a re-submit button whose first click reopens the input and whose next click submits. A
 * successful submission closes the activity.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.Material;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.VideoUploadDialog;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 课程作业：查看并提交视频、音频或文字作业
 */
public class LessonWorkActivity extends BaseActivity {

    @BindView(R2.id.tvname)
    TextView tvname;


    @BindView(R2.id.tvcontent)
    TextView tvcontent;

    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.ivsore)
    ImageView ivsore;
    @BindView(R2.id.llfile)
    LinearLayout llfile;

    @BindView(R2.id.lltext)
    LinearLayout lltext;
    @BindView(R2.id.edtup)
    EditText edtup;


    /**
     * Created only for submit type 100 (video) or 101 (audio) and null otherwise, which onmclick
     * checks before calling showReButton.
     */
    private LessonWorkVideoFragment videoFragment;
    private LessonWorkAudioFragment audioFragment;
    @BindView(R2.id.btngo)
    Button btngo;

    private LessonFileAdapter adapter;

    /**
     * The adapter holds this same list, so showHomeWork refills it in place and notifies the
     * adapter instead of replacing it.
     */
    private ArrayList<Accessory> attachments;
    /**
     * Null until the load succeeds; submitHomework and submitAnswer return early while it is null.
     */
    private HomeWork homeWork;
    /**
     * Public URL of the uploaded media, built from the configured domain and the key returned by a
     * successful upload.
     */
    private String uploadedUrl;
    /**
     * Local file path reported by the media fragment; uploadMedia uploads this file.
     */
    private String uploadedPath;
    /**
     * Set only by the video fragment; when it is empty at upload time it falls back to the lesson
     * name.
     */
    private String uploadedFileName;

    /**
     * 加载的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_work;
    }

    @Override
    public void initView() {
        super.initView();
        this.setTitleText("作业");
        // The list must exist before the adapter is built, because the adapter keeps this exact
        // instance.
        this.attachments = new ArrayList<>();
        adapter = new LessonFileAdapter(this.attachments);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getHostActivity());
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(adapter);

        //列表不单独滚动，交给外层滚动
        listview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        this.loadHomeWork();
    }

    private void loadHomeWork() {
        // If the extra is missing, the id is 0 and is still sent to the server.
        long id = getIntent().getLongExtra("longData", 0);
        LCRemote.getHomeworkInfo(getHostActivity(), id, new INetCallBack<HomeWork>() {
            @Override
            public void onFinish(ResponseData responseData, HomeWork responseDataEntity) {
                onHomeWork(responseData, responseDataEntity);
            }

            public void onHomeWork(ResponseData responseData, HomeWork object) {
                // On failure nothing is shown, and the screen keeps its layout defaults.
                if (!responseData.isSuccess()) {
                    return;
                }

                showHomeWork(object);
            }
        });
    }

    private void showHomeWork(HomeWork object) {
        homeWork = object;
        //视频作业
        if (object.getSubmitType() == 100) {
            // The text area is hidden and the media fragment takes its place in lladd.
            lltext.setVisibility(View.GONE);
            videoFragment = new LessonWorkVideoFragment();
            videoFragment.setUploadListener(new LessonWorkVideoFragment.OnUpLoadListener() {
                @Override
                public void onUpLoad(String result, String fileName) {
                    // The video fragment reports a path and a file name; the audio fragment below
                    // reports only a path.
                    uploadedPath = result;
                    uploadedFileName = fileName;
                }
            });
            // The fragment gets the whole HomeWork as a Serializable under the key "obj".
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", object);
            videoFragment.setArguments(bundle);
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction tran1 = fm.beginTransaction(); tran1.add(R.id.lladd, videoFragment);
            tran1.commit();
        }
        //音频作业
        if (object.getSubmitType() == 101) {
            lltext.setVisibility(View.GONE);
            audioFragment = new LessonWorkAudioFragment();
            audioFragment.setUploadListener(new LessonWorkAudioFragment.OnUpLoadListener() {
                @Override
                public void onUpLoad(String result) {
                    uploadedPath = result;
                }
            });
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", object);
            audioFragment.setArguments(bundle);
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction tran1 = fm.beginTransaction(); tran1.add(R.id.lladd, audioFragment);
            tran1.commit();
        }

        //文字作业
        if (object.getSubmitType() == 102) {
            lltext.setVisibility(View.VISIBLE);
            // Previously submitted text is restored with the cursor at its end; for example, a
            // 12-character answer sets the selection to 12.
            if (!TextUtils.isEmpty(object.getContent())) {
                edtup.setText(object.getContent());
                edtup.setSelection(object.getContent().length());
            }
        }


        //作业状态
        if (object.getStatus() == 100) {
            // Status 100 allows a first submission. Status 101 offers re-submission with the text
            // locked until onmclick unlocks it. Status 102 hides the button and locks the input.
            // Any other status leaves the button as the layout defines it.
            btngo.setText("提交");
            btngo.setVisibility(View.VISIBLE);
        } else if (object.getStatus() == 101) {
            btngo.setText("重新提交");
            btngo.setVisibility(View.VISIBLE);
            edtup.setEnabled(false);
        } else if (object.getStatus() == 102) {
            btngo.setVisibility(View.GONE);
            edtup.setEnabled(false);
        }
        //分数
        if (object.getStatus() == 102) {
            ivsore.setVisibility(View.VISIBLE);
            // Scores 100 to 103 each map to their own drawable; any other score leaves the view
            // visible with its layout image.
            switch (object.getScore()) {
                case 100:
                    ivsore.setImageResource(R.drawable.ic_homework_score_100);
                    break;
                case 101:
                    ivsore.setImageResource(R.drawable.ic_homework_score_101);
                    break;
                case 102:
                    ivsore.setImageResource(R.drawable.ic_homework_score_102);
                    break;
                case 103:
                    ivsore.setImageResource(R.drawable.ic_homework_score_103);
                    break;
            }
        } else {
            ivsore.setVisibility(View.GONE);
        }
        tvname.setText(object.getLessonName());
        tvcontent.setText(object.getDescription());
        ArrayList<Accessory> addFiles = object.getAttachList();
        // New attachments replace the current rows. An empty or null list only hides the section
        // and leaves earlier rows in the list.
        if (addFiles != null && !addFiles.isEmpty()) {
            this.attachments.clear();
            this.attachments.addAll(addFiles);
            adapter.notifyDataSetChanged();
            llfile.setVisibility(View.VISIBLE);
        } else {
            llfile.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches a Qiniu upload token and uploads filePath under a generated key while a progress
     * dialog is shown. On success it wraps the URL and file name in Material JSON and passes that
     * to submitAnswer as the url. A failed response or a null token ends without any message.
     */
    private void uploadMedia(final boolean isVideo, final String filePath) {
        // Pauses the shared GSY player before the upload starts.
        GSYVideoManager.onPause();
        XZNetClient.getInstance().fetchUploadToken(
                getHostActivity(),
                new INetCallBack<QiniuToken>() {
                    @Override
                    public void onFinish(ResponseData responseData, final QiniuToken qiniuToken) {
                        onTokenReceived(responseData, qiniuToken);
                    }

                    public void onTokenReceived(ResponseData responseData, QiniuToken qiniuToken) {
                        if (!responseData.isSuccess()) {
                            return;
                        }

                        if (qiniuToken == null) {
                            return;
                        }

                        final VideoUploadDialog dialog = new VideoUploadDialog(getHostActivity());
                        dialog.show();
                        dialog.setDescription("作业上传需要一点时间，请耐心等待");
                        // Cancelling the dialog cancels the upload on the shared
                        // QiniuUploader.DEFAULT.
                        dialog.setCancelListener(QiniuUploader.DEFAULT::cancel);
                        File file = new File(filePath);
                        // The key is the lowercase MD5 of the file name plus the current millis,
                        // so uploading the same file again gets a new key. Video always gets
                        // ".mp4" and audio gets the recorder format's extension.
                        String diskName = String.format("%s.mp4", MD5.hash(file.getName() + System.currentTimeMillis()).toLowerCase());
                        String key = isVideo ? diskName : String.format("%s%s", MD5.hash(file.getName() + System.currentTimeMillis()).toLowerCase(), AudioRecordManager.audioFormat.getExtension());
                        QiniuUploader.DEFAULT.upload(file, key, qiniuToken.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                            @Override
                            public void completed(String fileName) {
                                dialog.dismiss();
                                // The uploader reports a failed upload as an empty fileName.
                                if (TextUtils.isEmpty(fileName)) {
                                    showToast("上传失败");
                                    return;
                                }

                                // app.qiniuDomain (as in AnswerQuestionActivity) replaces the files' default domain
                                uploadedUrl = String.format("%s/%s", System.getProperty("app.qiniuDomain", "https://files.example"), fileName);

                                Material material = new Material();
                                material.setUrl(uploadedUrl);
                                // Audio uploads never set uploadedFileName, so they always take
                                // the lesson name.
                                if (TextUtils.isEmpty(uploadedFileName)) {
                                    uploadedFileName = homeWork.getLessonName();
                                }
                                material.setFileName(uploadedFileName);
                                // The url field sent to the server is this JSON object, not the
                                // bare file URL.
                                String answerUrl = new Gson().toJson(material);
                                submitAnswer(answerUrl, "");
                            }
                        }, new QiniuUploader.UploadProgressHandler() {
                            @Override
                            public void progress(double percent) {
                                // percent is a fraction: 0.456 shows "45.60%" and sets the
                                // progress to 45.
                                dialog.setTitleText(String.format(Locale.getDefault(), "作业上传中...%.2f%%", (percent * 100)));
                                dialog.setProgress((int) (percent * 100));
                            }
                        });
                    }
                });
    }

    /**
     * Checks that an answer exists for the homework's submit type, then starts the matching path.
     * Media goes through uploadMedia, and text goes straight to submitAnswer. The type checks are
     * exclusive, so at most one branch runs.
     */
    private void submitHomework() {
        if (null == homeWork) {
            return;
        }

        if (homeWork.getSubmitType() == 100) {
            if (TextUtils.isEmpty(uploadedPath)) {
                showToast("请提交作业内容");
                return;
            }
            uploadMedia(true, uploadedPath);
        }

        if (homeWork.getSubmitType() == 101) {
            if (TextUtils.isEmpty(uploadedPath)) {
                showToast("请提交作业内容");
                return;
            }
            uploadMedia(false, uploadedPath);
        }

        if (homeWork.getSubmitType() == 102) {
            // An empty Editable counts as missing, but text made only of spaces passes.
            if (TextUtils.isEmpty(edtup.getText())) {
                showToast("请提交作业内容");
                return;
            }
            submitAnswer("", edtup.getText().toString());
        }
    }

    /**
     * Posts either the uploaded-file JSON as url with empty content, or typed text as content with
     * an empty url. Failures are silent and leave the screen open.
     */
    private void submitAnswer(String url, String content) {
        if (null == homeWork) {
            return;
        }

        LCRemote.submitHomework(this.getHostActivity(), homeWork.getHomeworkId(), content, url, new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object responseDataEntity) {
                if (!responseData.isSuccess()) {
                    return;
                }

                finish();//提交完成 关闭窗口
            }
        });
    }


    //编辑框获取焦点，并显示软键盘
    public void showEditor(EditText editor) {
        // The only caller passes edtup itself, so this unlocks the same view that then takes
        // focus.
        edtup.setEnabled(true);
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editor, 0);
    }

    /**
     * For status 101 the button works in two steps. While it reads "重新提交", a click relabels it
     * "提交", opens the editor for text homework and asks any media fragment to show its re-record
     * button. The next click submits. Every other status submits at once.
     */
    @OnClick(R2.id.btngo)
    public void onmclick(View v) {
        if (v.getId() == R.id.btngo) {
            if (homeWork.getStatus() == 101) {
                if (btngo.getText().equals("重新提交")) {
                    btngo.setText("提交");
                    if (homeWork.getSubmitType() == 102) {
                        showEditor(edtup);
                    }

                    if (videoFragment != null) {
                        videoFragment.showReButton();
                    }

                    if (audioFragment != null) {
                        audioFragment.showReButton();
                    }
                } else {
                    submitHomework();
                }
            } else {
                submitHomework();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The shared GSY player follows the activity's pause and resume, and all videos are
        // released on destroy.
        GSYVideoManager.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

}
