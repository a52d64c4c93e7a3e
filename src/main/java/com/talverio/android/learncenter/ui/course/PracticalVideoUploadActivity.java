/*
 * Lets the user attach one video to a Practical and submit it. initData reads the Practical from
 * the "obj" extra. The upload label runs network and storage checks, an optional network-type
 * prompt and the camera permission flow, then offers gallery pick or camera capture.
 * onActivityResult turns the result into a VideoItem, which setSelectedVideo checks for length and
 * previews. The submit button fetches an upload token and sends the file to Qiniu behind a
 * progress dialog. It then builds uploadedUrl, and submitVideo saves it as a video material,
 * reopens the detail screen and closes this one.
 */
package com.talverio.android.learncenter.ui.course;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.MD5;
import com.smart.android.utils.VideoUtils;
import com.smart.android.utils.net.NetworkUtils;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoItem;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

public class PracticalVideoUploadActivity extends BaseActivity {
    @BindView(R.id.fragment)
    StandardGSYVideoPlayer mVideoPlayer;
    @BindView(R.id.btn_image_video)
    ImageView imageVideo;
    @BindView(R.id.imageTextView)
    TextView imageUpload;
    @BindView(R.id.btn_submit_course)
    Button mButton;

    /**
     * Both texts depend on isReupload and are filled in initData; onBackPressed shows exitMessage.
     */
    private String exitMessage = "";
    private String uploadButtonText = "";

    /**
     * Set only after a successful upload and cleared by each new video result. While it is set,
     * submit skips the upload and only saves.
     */
    private String uploadedUrl;
    /**
     * Path of the video being captured or chosen. It is the one field saved across recreation,
     * since the camera app writes to it while this activity may be destroyed.
     */
    private String videoPath;
    /**
     * Set by upload() before any capture; captureVideo creates its output file in this directory.
     */
    private String cacheDir;
    private boolean isReupload;
    /**
     * Required; without it initData finishes the activity.
     */
    private Practical practical;
    private VideoItem selectedVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practical_video_upload;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        practical = (Practical) getIntent().getSerializableExtra("obj");
        // A missing extra ends the screen before any title or button text is set.
        if (practical == null) {
            finish();
            return;
        }

        // Extras are non-null here because practical was read from them. Without the key,
        // isReupload stays false.
        if (getIntent().getExtras().containsKey("bool")) {
            isReupload = getIntent().getBooleanExtra("bool", false);
        }

        // Both texts switch between a re-upload wording and a first-submit wording.
        exitMessage = isReupload ? "您尚未重新上传视频， 确认退出么？" : "您尚未提交实操视频， 确认退出么？";
        uploadButtonText = isReupload ? "确认重新上传" : "提交实操视频";

        mButton.setText(uploadButtonText);
        setTitleText(practical.getRealiaMatterName());
    }

    private Uri getFileUri(File file) {
        // The authority must match a FileProvider declared with it, or getUriForFile throws.
        String authority = getPackageName() + ".fileprovider";

        Uri uri;

        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(this, authority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    @OnClick(R.id.imageTextView)
    void upload(View view) {
        // Checks run in the order network, storage, directory. The first failure shows a toast and
        // stops.
        if (!NetworkUtils.isNetworkAvailable(getHostActivity())) {
            showToast("无网络连接，请确认");
            return;
        }

        if (!FileUtils.isSdCardAvailable()) {
            showToast("存储设备不可用");
            return;
        }

        // The path is <external storage>/eduapp/teacher/video; captureVideo relies on this being
        // set first.
        cacheDir = String.format("%s/%s", Environment.getExternalStorageDirectory().getAbsoluteFile(), "eduapp/teacher/video");
        boolean res = FileUtils.makeDirs(cacheDir);
        if (!res || TextUtils.isEmpty(cacheDir)) {
            showToast("文件创建失败");
            return;
        }

        // on mobile data, ask before uploading
        if (NetworkUtils.getNetworkType(getHostActivity()) == 0) {
            new AlertDialog.Builder(getHostActivity())
                    .setMessage("当前使用手机网络，可能会消耗大量网络流量，是否继续？")
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel has a null listener, so it only closes the dialog and nothing
                            // starts.
                            PracticalVideoUploadActivityPermissionsDispatcher.showCameraWithPermissionCheck(PracticalVideoUploadActivity.this);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();

            return;
        }

        // Same permission path as the confirmed branch. It ends in onCameraPermissionGranted, a
        // denial callback or the rationale dialog.
        PracticalVideoUploadActivityPermissionsDispatcher.showCameraWithPermissionCheck(PracticalVideoUploadActivity.this);
    }

    @OnClick(R.id.btn_submit_course)
    void next() {
        // An empty uploadedUrl means this video has not been uploaded yet. If an upload succeeded
        // but the save failed, pressing again retries only the save.
        if (TextUtils.isEmpty(uploadedUrl)) {
            // Playback is paused before the upload starts.
            GSYVideoManager.onPause();

            PracticalVideoUploadActivity activity = this;

            // The token fetch is asynchronous; uploadVideo runs from its callback.
            XZNetClient.getInstance().fetchUploadToken(getHostActivity(), (data, token) -> activity.uploadVideo(data, token));
        } else {
            submitVideo();
        }
    }

    private void uploadVideo(ResponseData data, QiniuToken token) {
        // On a failed response or missing token nothing is shown, and the button can be pressed
        // again.
        if (data.isSuccess() && token != null) {
            final VideoUploadDialog progressDialog = new VideoUploadDialog(getHostActivity());
            progressDialog.show();
            progressDialog.setDescription("视频上传需要一点时间，请耐心等待");
            // Cancelling the dialog cancels through the shared DEFAULT uploader.
            progressDialog.setCancelListener(() -> cancelUpload());

            final File file = new File(selectedVideo.getPath());

            // The key is the file name plus the current millis, MD5-encoded and lowercased, then
            // given .mp4. Picking the same file twice therefore never reuses a key; for example,
            // clip.mov becomes <hash>.mp4 whatever the source extension.
            String fileName = file.getName() + System.currentTimeMillis();
            fileName = MD5.encode(fileName).toLowerCase();
            fileName = String.format("%s.mp4", fileName);

            PracticalVideoUploadActivity activity = this;

            // The finished callback gets the stored key, empty on failure; the progress callback
            // updates the dialog.
            QiniuUploader.DEFAULT.upload(
                    file,
                    fileName,
                    token.getUptoken(),
                    url -> activity.onUploadFinished(progressDialog, url),
                    progress -> updateUploadProgress(progressDialog, progress)
            );
        }
    }

    private static void cancelUpload() {
        QiniuUploader.DEFAULT.cancel();
    }

    private void onUploadFinished(VideoUploadDialog dialog, String url) {
        // The dialog closes on both success and failure.
        dialog.dismiss();

        if (TextUtils.isEmpty(url)) {
            showToast("上传失败");
            return;
        }

        // The returned key is joined to the storage host with a slash; app.qiniuDomain (as in
        // AnswerQuestionActivity) replaces the default host.
        uploadedUrl = String.format("%s/%s", System.getProperty("app.qiniuDomain", "https://oss.storage.example"), url);

        submitVideo();
    }

    private static void updateUploadProgress(VideoUploadDialog dialog, double progress) {
        // Progress is scaled by 100, so 0.4567 shows 45.67% in the title and sets the bar to 45
        // because the cast truncates. The %% prints a literal percent sign.
        dialog.setTitleText(String.format(Locale.getDefault(), "视频上传中...%.2f%%", progress * 100));
        dialog.setProgress((int) (progress * 100));
    }

    /**
     * Saves a one-item list; the file name comes from the selected video's path, not from the
     * uploaded key.
     */
    private void submitVideo() {
        // Depends on selectedVideo being set, which happens only in setSelectedVideo.
        List<VideoMaterial> items = new ArrayList<>(1);
        VideoMaterial material = new VideoMaterial();
        material.setUrl(uploadedUrl);
        material.setFileName(new File(selectedVideo.getPath()).getName());

        items.add(material);

        // Saving is keyed by the practical's realia video id. A failed response leaves the screen
        // open with uploadedUrl kept.
        LCRemote.saveVideoMaterials(getHostActivity(), practical.getRealiaVideoId(), items, new INetCallBack() {
            @Override
            public void onFinish(ResponseData data, Object token) {
                if (data.isSuccess()) {
                    // The old detail screen is finished and a new one opened with the same id, so
                    // it loads again. The status value 101 is set on the practical before it is
                    // posted to EventBus subscribers.
                    ActivityStackManager.getInstance().finishActivity(CoursePracticalDetailActivity.class);
                    practical.setTeacherRealiaStatus(101);
                    EventBus.getDefault().post(practical);

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", practical.getRealiaVideoId());
                    openActivityWithExtras(CoursePracticalDetailActivity.class, bundle);

                    finish();
                }
            }
        });
    }

    private void pickVideoFromGallery() {
        Intent intent = new Intent();
        // One device brand gets GET_CONTENT with an explicit mp4 type; all others use PICK on the
        // external video collection.
        if ("meizu".equalsIgnoreCase(android.os.Build.BRAND)) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        } else {
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        // The result arrives in onActivityResult under REQUEST_VIDEO_GALLERY.
        startActivityForResult(intent, REQUEST_VIDEO_GALLERY);
    }

    private void captureVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // With no app to handle capture, the tap silently does nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }

        // Named lessonId-millis.mp4; for example, lesson 42 gives 42-<millis>.mp4 in cacheDir.
        File innerFile = FileUtils.createFile(cacheDir, String.format(Locale.getDefault(), "%d-%d.mp4", practical.getLessonId(), System.currentTimeMillis()));

        // videoPath is stored before launch because onActivityResult reads the file from it; the
        // capture result carries no path.
        videoPath = innerFile.getAbsolutePath();
        Uri videoUri = getFileUri(innerFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // 600 seconds matches the upper limit setSelectedVideo enforces, and quality 1 asks for
        // high quality.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        startActivityForResult(intent, REQUEST_VIDEO_CAMERA);
    }

    private void setSelectedVideo(VideoItem video) {
        if (video == null) {
            showToast("获取视频失败，请重新尝试");
            return;
        }

        // Bounds are in seconds: 5 is rejected, 10 and 600 pass, 601 is rejected. The toast shows
        // 600/60 = 10 minutes.
        int minDuration = 10;
        int maxDuration = 600;

        if (video.getDuration() < minDuration || video.getDuration() > maxDuration) {
            showToast(String.format(Locale.getDefault(), "请选择%d秒-%d分钟的视频", minDuration, maxDuration / 60));
            return;
        }

        // Accepting a video hides the placeholder, relabels the upload control and enables submit.
        // onActivityResult has already cleared uploadedUrl before this point.
        imageVideo.setVisibility(View.GONE);
        imageUpload.setText("重新上传");

        selectedVideo = video;
        videoPath = video.getPath();
        mButton.setEnabled(true);

        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.setUp("file://" + videoPath, false, "");

        ImageView coverImage = new ImageView(getHostActivity());
        // The cover is a MINI_KIND thumbnail taken from the local file.
        coverImage.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
        mVideoPlayer.setThumbImageView(coverImage);

        mVideoPlayer.setShowFullAnimation(false);
        mVideoPlayer.setAutoFullWithSize(true);
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen opens with this activity as context, and onBackPressed leaves it
                // first.
                mVideoPlayer.startWindowFullscreen(PracticalVideoUploadActivity.this, true, true);
            }
        });

        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);

    }

    /**
     * Distinct codes route onActivityResult; the camera permission request uses its own code 5 in
     * the dispatcher.
     */
    private static final int REQUEST_VIDEO_GALLERY = 0x1002;
    private static final int REQUEST_VIDEO_CAMERA = 0x1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or recording keeps the current selection and upload state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Any OK result drops the earlier upload and disables submit before validation. A rejected
        // pick therefore leaves submit off until a valid video is chosen.
        uploadedUrl = null;
        mButton.setEnabled(false);

        switch (requestCode) {
            case REQUEST_VIDEO_GALLERY: {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    showToast("获取失败，请重新尝试");
                    return;
                }

                // A null projection returns all columns. The cursor is closed right after
                // VideoItem reads it, even when that yields null.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                VideoItem video = VideoItem.fromCursor(cursor);
                if (cursor != null) {
                    cursor.close();
                }

                // Rejecting here leaves the previous preview on screen, but submit stays disabled.
                if (video == null || TextUtils.isEmpty(video.getImagePath()) || !isVideoFile(video.getPath())) {
                    showToast("选取无效，请选择mp4视频");
                    break;
                }

                // duration in microseconds, converted to seconds
                if (video.getDuration() == 0) {
                    // Integer division truncates, so 15,500,000 becomes 15 seconds.
                    video.setDuration((int) (VideoUtils.getDuration(video.getPath()) / 1000 / 1000));
                }

                setSelectedVideo(video);

                break;
            }
            case REQUEST_VIDEO_CAMERA: {
                // captureVideo set videoPath, or it was restored from saved state if the activity
                // was recreated meanwhile.
                File file = new File(videoPath);

                // A result with no file written is ignored without a message.
                if (!file.exists()) {
                    break;
                }

                int durationSeconds = (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000);

                // No image path is given here, unlike gallery picks, which must have one.
                VideoItem video = new VideoItem(file.getName(), file.getAbsolutePath(), null, durationSeconds, file.length());
                try {
                    Uri scanUri = Uri.fromFile(new File(videoPath));
                    // The media scanner broadcast lets the new recording show in the gallery. Any
                    // failure is ignored because the selection does not depend on it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri));
                } catch (Exception ignored) {
                }

                setSelectedVideo(video);
                break;
            }
        }
    }

    void showPickOrCaptureDialog() {
        new AlertDialog.Builder(getHostActivity())
                .setItems(new String[]{"选取视频", "拍摄视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the items array: 0 picks, 1 captures.
                        switch (which) {
                            case 0:
                                pickVideoFromGallery();
                                break;
                            case 1:
                                captureVideo();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    void showPermissionSettingsDialog() {
        // The dialog is not cancelable, so the user must choose. Both buttons close this activity,
        // the positive one after opening the system app management screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    void showRationaleDialog(PermissionRequest request) {
        // Allow hands back to the dispatcher to ask the system. Deny goes through request.cancel
        // to onCameraPermissionDenied and the settings dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission)
                .setMessage("请在应用管理中，允许使用相机权限，否则无法使用相机录制视频")
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Matching is case-sensitive on the path end: clip.mp4 passes and CLIP.MP4 fails. The last
     * check accepts any path ending in 3gp.
     */
    final boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }

        return path.endsWith(".mp4")
                || path.endsWith(".mov")
                || path.endsWith("3gp");
    }

    /**
     * Both denial outcomes end in the same settings dialog, which closes this screen.
     */
    void onCameraPermissionDenied() {
        showPermissionSettingsDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showPermissionSettingsDialog();
    }

    /**
     * The pick-or-capture choice appears only once camera permission is held, even for gallery
     * picks.
     */
    void onCameraPermissionGranted() {
        showPickOrCaptureDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so the dispatcher can match its request code and call the granted or denied
        // callbacks.
        PracticalVideoUploadActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player manager follows the activity lifecycle, so playback stops while the
        // screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only videoPath is kept; selectedVideo, cacheDir and uploadedUrl start empty after
        // recreation.
        outState.putString("videoPath", videoPath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        videoPath = savedInstanceState.getString("videoPath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players held by the shared manager once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves player fullscreen when it is active.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        // With a video selected, leaving asks for confirmation; otherwise back behaves normally.
        if (selectedVideo != null && !TextUtils.isEmpty(selectedVideo.getPath())) {
            new AlertDialog.Builder(getHostActivity())
                    .setMessage(exitMessage)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create().show();
            return;
        }

        super.onBackPressed();
    }
}
