/*
 * Shows a homework's video material, or lets the user pick or record a video answer and reports it
 * to a listener. Taps on the upload label or redo button run the camera permission check. A grant
 * opens a chooser between the gallery (request 4098) and the camera (request 4099).
 * onActivityResult turns either result into a VideoItem, and handleVideoItem checks its duration,
 * notifies the listener with the path and title, and sets up the player. videoPath carries the
 * camera's output file across the round trip and is saved in the instance state, so it survives
 * the fragment being recreated.
 */
package com.talverio.android.learncenter.ui.v2;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.HomeWork;
import com.talverio.android.learncenter.bean.VideoItem;

import java.io.File;
import java.util.Locale;

import permissions.dispatcher.PermissionRequest;

public class LessonWorkVideoFragment extends BaseFragment {
  @BindView(R2.id.fragment) StandardGSYVideoPlayer mVideoPlayer;
  @BindView(R2.id.tvupname) TextView tvupname;
  @BindView(R2.id.reBtn) Button reBtn;
  @BindView(R2.id.ll_upload) RelativeLayout ll_upload;

  /**
   * Receives the chosen video's path and title.
   */
  OnUpLoadListener uploadListener;
  private HomeWork homeWork;
  public void showReButton() {
    if (reBtn != null) {
      reBtn.setVisibility(View.VISIBLE);
    }
  }

  public interface OnUpLoadListener {
    void onUpLoad(String path,String fileName);
  }

  @Override protected int getLayoutId() {
    return R.layout.lc_fragment_lesswork_vide;
  }

  @Override protected void afterBindViews(View view) {
    super.afterBindViews(view);
    homeWork = (HomeWork) getArguments().getSerializable("obj");
    reBtn.setVisibility(View.GONE);
    // Status 101 or 102 shows the player with the existing material and no thumbnail, because the
    // image path passed is empty; other statuses show the upload panel.
    if (homeWork.getStatus() == 101
        || homeWork.getStatus() == 102) {
      ll_upload.setVisibility(View.GONE);
      mVideoPlayer.setVisibility(View.VISIBLE);
      if (homeWork.getMaterial() != null) {
        setupPlayer(homeWork.getMaterial().getUrl(), "");
      }
    } else {
      ll_upload.setVisibility(View.VISIBLE);
      mVideoPlayer.setVisibility(View.GONE);
    }

    // The redo button's listener is set here in code, and like the label it goes through the
    // camera permission check.
    reBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LessonWorkVideoFragmentPermissionsDispatcher.startCameraWithCheck(
            LessonWorkVideoFragment.this);
      }
    });
  }

  @OnClick(R2.id.tvupname) public void onmclick(View view) {
    LessonWorkVideoFragmentPermissionsDispatcher.startCameraWithCheck(
        LessonWorkVideoFragment.this);
  }

  /**
   * Called by the dispatcher once CAMERA is held; the chooser offers both options after that
   * single check.
   */
  void onPermissionGranted() {
    showVideoChooser();
  }

  void showVideoChooser() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    String[] items = new String[]{ "选取视频", "拍摄视频" };
    builder.setTitle("上传视频长不可超过30分钟");
    // which is the index into items: 0 opens the gallery, 1 opens the camera, and any other value
    // is ignored.
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case 0:
            openGallery();
            break;
          case 1:
            openCamera();
            break;
          default:
            break;
        }
      }
    });
    builder.create().show();
  }

  private void openGallery() {
    Intent openAlbumIntent = new Intent();
    // One device brand gets ACTION_GET_CONTENT limited to video/mp4; every other device uses
    // ACTION_PICK on the external video collection.
    if ("meizu".equalsIgnoreCase(Build.BRAND)) {
      openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
      openAlbumIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
    } else {
      openAlbumIntent.setAction(Intent.ACTION_PICK);
      openAlbumIntent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
    startActivityForResult(openAlbumIntent, 4098);
  }

  private String videoPath;
  private String videoDir;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restoring the camera output path lets a 4099 result that arrives after recreation still find
    // the file.
    if (savedInstanceState != null) videoPath = savedInstanceState.getString("videoPath");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("videoPath", videoPath);
  }

  private void openCamera() {
    videoDir = String.format("%s/%s",
        Environment.getExternalStorageDirectory().getAbsoluteFile(),
        "zhihan/teacher/video");

    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    // If no app can handle video capture, nothing is launched and the user gets no message.
    if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
      // The name joins the homework id and the current time in milliseconds, for example id 42 at
      // 12345 ms gives 42-12345.mp4.
      File videoFile = FileUtils.createFile(videoDir, String.format(Locale.getDefault(), "%d-%d.mp4",
          homeWork.getHomeworkId(), System.currentTimeMillis()));
      // The path is stored before launching because the camera result is read back from videoPath,
      // not from the returned intent.
      videoPath = videoFile.getAbsolutePath();
      Uri fileUri = createVideoUri(videoFile);
      takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
      // 60 * 30 = 1800 seconds, which matches the upper bound that handleVideoItem enforces;
      // quality 1 asks for high quality.
      takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60 * 30);
      takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
      startActivityForResult(takeVideoIntent, 4099);
    }
  }

  /**
   * Above API 23 the file is shared as a FileProvider content Uri under the authority package name
   * plus ".fileprovider"; on API 23 and below a plain file Uri is used.
   */
  private Uri createVideoUri(File videoFile) {
    String authority = getActivity().getPackageName() + ".fileprovider";
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(getActivity(), authority, videoFile)
        : Uri.fromFile(videoFile);
  }

  private String pickedPath;

  /**
   * A null item or an out-of-range duration shows a toast and returns without changing any state.
   */
  private void handleVideoItem(VideoItem item) {
    if (item == null) {
      showToast("获取视频失败，请重新尝试");
      return;
    }
    // The accepted range is 10 to 1800 inclusive: 9 is rejected, 1800 is accepted and 1801 is
    // rejected.
    if (item.getDuration() < 10 || item.getDuration() > 30 * 60) {
      showToast(String.format(Locale.getDefault(), "请选择10秒-%d分钟的视频", 30));
      return;
    }
    this.videoItem = item;
    videoPath = item.getPath();
    if (uploadListener != null) {
      uploadListener.onUpLoad(item.getPath(),item.getTitle());
    }
    mVideoPlayer.setVisibility(View.VISIBLE);
    reBtn.setVisibility(View.VISIBLE);
    setupPlayer("file://" + videoPath, videoPath);
  }

  private VideoItem videoItem;

  /**
   * Configures the player for one source; fullscreen is wired by hand to startWindowFullscreen,
   * and the back button and title are hidden.
   */
  private void setupPlayer(String videoPath, String imagePath) {
    mVideoPlayer.setUp(videoPath, false, "");

    // An empty imagePath skips the cover; otherwise a MINI_KIND frame taken from the file becomes
    // the thumbnail.
    if (!TextUtils.isEmpty(imagePath)) {
      ImageView videoCover = new ImageView(getActivity());
      videoCover.setImageBitmap(
          ThumbnailUtils.createVideoThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND));
      mVideoPlayer.setThumbImageView(videoCover);
    }

    mVideoPlayer.setShowFullAnimation(false);
    mVideoPlayer.setAutoFullWithSize(true);
    // The click handler replaces the player's fullscreen handling with a call that uses this
    // fragment's activity.
    mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mVideoPlayer.startWindowFullscreen(getActivity(), true, true);
      }
    });

    mVideoPlayer.getBackButton().setVisibility(View.GONE);
    mVideoPlayer.getTitleTextView().setVisibility(View.GONE);

  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      pickedPath = null;

      // A gallery result with no data Uri stops here; the camera result is read from videoPath.
      Uri uri = data == null ? null : data.getData();
      if (uri == null && requestCode == 4098) {
        showToast("获取失败，请重新尝试");
        return;
      }

      switch (requestCode) {
        case 4098:
          // The cursor is closed as soon as VideoItem.fromCursor has read it, so the item must not
          // depend on the cursor afterwards.
          Cursor cursor =
              getActivity().getContentResolver().query(uri, null, null, null, null);
          VideoItem videoItem = VideoItem.fromCursor(cursor);
          if (cursor != null) {
            cursor.close();
          }
          // Rejects a missing item, an item with no image path, or a path that isVideoFile does
          // not accept.
          if (videoItem == null
              || TextUtils.isEmpty(videoItem.getImagePath())
              || !isVideoFile(videoItem.getPath())) {
            showToast("选取无效，请选择mp4视频");
            return;
          }
          // A zero duration from the media store is replaced by one read from the file and divided
          // by 1000 twice before the range check.
          if (videoItem.getDuration() == 0) {
            long duration = VideoUtils.getDuration(videoItem.getPath()) / 1000 / 1000;
            videoItem.setDuration((int) duration);
          }
          handleVideoItem(videoItem);
          break;
        case 4099:
          // If the camera wrote no file, the result is dropped without any message.
          File videoFile = new File(videoPath);
          if (videoFile.exists()) {
            VideoItem item =
                new VideoItem("", videoFile.getAbsolutePath(), null, (int) (VideoUtils.getDuration(videoPath) / 1000 / 1000),
                    videoFile.length());
            try {
              // The media scanner broadcast adds the new recording to the device's media library;
              // any exception is ignored so the item is still handled.
              Intent intent =
                  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath)));
              getActivity().sendBroadcast(intent);
            } catch (Exception e) {
            }
            handleVideoItem(item);
          }
          break;
      }
    }
  }

  /**
   * Case-sensitive suffix match on ".mp4", ".mov" or "3gp"; a null path is rejected.
   */
  final boolean isVideoFile(String path) {
    if (path == null) {
      return false;
    }
    return path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith("3gp");
  }

  public void setUploadListener(OnUpLoadListener uploadListener) {
    this.uploadListener = uploadListener;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LessonWorkVideoFragmentPermissionsDispatcher.onRequestPermissionsResult(
        LessonWorkVideoFragment.this, requestCode, grantResults);
  }

  /**
   * Goes straight on to the system permission request without showing an explanation.
   */
  void showRationale(PermissionRequest request) {
    request.proceed();
  }

  void onPermissionDenied() {
  }

  void onPermissionNeverAskAgain() {
  }
}
