/*
 * Shows a homework's audio material for playback, or lets the user record a new answer and passes
 * its path to a listener. bindViews starts the record-audio permission check, and a grant calls
 * enableRecording, which sets the flag that lets taps on the upload label or redo button open the
 * recorder. afterBindViews reads the HomeWork argument and chooses between the upload panel and
 * the player panel. The recorder's result switches to the player, loads the file and notifies the
 * listener. The player is paused in onPause and released in onDestroy.
 */
package com.talverio.android.learncenter.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.widget.AudioPlayView;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.HomeWork;
import com.xz.android.net.internal.DownLoadTask;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

public class LessonWorkAudioFragment extends BaseFragment {
  /**
   * Receives the path of each finished recording; while null, a recording is still shown but not
   * reported.
   */
  OnUpLoadListener uploadListener;

  @Override protected int getLayoutId() { return R.layout.lc_fragment_lesswork_audio; }

  @BindView(R2.id.tvupname) TextView tvupname;
  @BindView(R2.id.reBtn) Button reBtn;
  private HomeWork homeWork;
  @BindView(R2.id.ll_upload) RelativeLayout ll_upload;

  @BindView(R2.id.llaudio) RelativeLayout llaudio;

  @Override protected void bindViews(View view) {
    super.bindViews(view);
    // The check runs as soon as views are bound so audioPermitted is settled before the user can
    // tap; when the permission is already held, enableRecording is called immediately.
    LessonWorkAudioFragmentPermissionsDispatcher.startRecordAudioWithCheck(this);
  }

  @BindView(R2.id.audioView) AudioPlayView audioView;

  /**
   * The null check covers calls made before binding or after unbind has cleared the field.
   */
  public void showReButton() {
    if (reBtn != null) {
      reBtn.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void afterBindViews(View view) {
    super.afterBindViews(view);
    // The fragment must be created with a Serializable HomeWork under the key "obj", because the
    // status check below reads it straight away.
    homeWork = (HomeWork) getArguments().getSerializable("obj");
    reBtn.setVisibility(View.GONE);
    // Status 101 or 102 hides the upload panel and plays the existing material; any other status
    // shows the upload panel and hides the player.
    if (homeWork.getStatus() == 101
        || homeWork.getStatus() == 102) {
      ll_upload.setVisibility(View.GONE);
      llaudio.setVisibility(View.VISIBLE);
      if (homeWork != null && homeWork.getMaterial() != null) {
        // The cache file name is derived from the URL, so loadAudio can find a copy downloaded
        // earlier.
        loadAudio(homeWork.getMaterial().getUrl(), AudioFileUtil.getCacheFileName(homeWork.getMaterial().getUrl()));
      }
    } else {
      ll_upload.setVisibility(View.VISIBLE);
      llaudio.setVisibility(View.GONE);
    }
  }

  @Override public void onPause() {
    super.onPause();

    if (audioView != null) {
      audioView.pausePlayback();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (audioView != null) {
      audioView.releasePlayer();
    }
  }

  /**
   * An empty URL does nothing. A URL containing http is played from the local audio directory when
   * a file named audioName already exists there; otherwise it is downloaded there first. Any other
   * value is treated as a local path and played directly.
   */
  private void loadAudio(String audioUrl, String audioName) {
    if (TextUtils.isEmpty(audioUrl)) {
      return;
    }
    if (audioUrl.contains("http") || audioUrl.contains("https")) {
      String dataPath = FileUtils.getDirPath("audio") + "/" + audioName;
      File file = new File(dataPath);
      if (file.exists()) {
        audioView.setDataPath(dataPath);
      } else {
        //下载
        DownLoadTask downloadTask = new DownLoadTask(getActivity());
        // Playback is set only in the finish callback, so the player stays empty until the
        // download completes.
        downloadTask.download(
            new DownLoadTask.FileInfo(FileUtils.getDirPath("audio"), audioName, audioUrl),
            new DownLoadTask.DownloadFileTaskFinishListener() {
              @Override public void onDownloadFinished(File loadFile) {
                audioView.setDataPath(loadFile.getPath());
              }
            });
      }
    } else {
      audioView.setDataPath(audioUrl);
    }
  }

  @OnClick({ R2.id.tvupname, R2.id.reBtn }) public void onmclick(View view) {
    // Taps are ignored until the permission dispatcher has called enableRecording.
    if (!audioPermitted) {
      return;
    }
    if (view.getId() == R.id.tvupname || view.getId() == R.id.reBtn){
      openRecorder();
    }
  }

  private void openRecorder() {
    // Request code 4106 is matched in onActivityResult to collect the recording.
    startActivityForResult(new Intent(getActivity(), RecordAudio2Activity.class),
        4106);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 4106:
          if (data == null) {
            return;
          }
          // The recorder returns the recorded file's path in the "str" extra.
          String audioPath = data.getStringExtra("str");
          // The player is reset before the new path is loaded so the previous playback state does
          // not carry over.
          audioView.reset();
          reBtn.setVisibility(View.VISIBLE);
          ll_upload.setVisibility(View.GONE);
          llaudio.setVisibility(View.VISIBLE);
          // When the path has no http in it, loadAudio plays it directly and the empty name is
          // never used.
          loadAudio(audioPath, "");

          if (uploadListener != null) {
            uploadListener.onUpLoad(audioPath);
          }
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void setUploadListener(OnUpLoadListener uploadListener) {
    this.uploadListener = uploadListener;
  }

  /**
   * Only enableRecording sets this, and onmclick reads it.
   */
  private boolean audioPermitted = false;

  void enableRecording() {
    audioPermitted = true;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    LessonWorkAudioFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
        grantResults);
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

  /**
   * Implemented by the host to receive the local path of each recording.
   */
  public interface OnUpLoadListener {
    void onUpLoad(String path);
  }
}
