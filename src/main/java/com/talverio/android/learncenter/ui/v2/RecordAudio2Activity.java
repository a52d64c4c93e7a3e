/*
 * Shows a RecordAudioFragment under a status bar coloured color_33. When the fragment reports a
 * recorded file, the activity returns that file's path in the "str" extra with RESULT_OK and
 * finishes. The recording directory is set before the fragment is added.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;

import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.ui.RecordAudioFragment;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;

import java.io.File;

public class RecordAudio2Activity extends BaseActivity {
    private RecordAudioFragment recordFragment;
    private ImmersionBar immersionBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio2;
    }

    @Override
    public void initView() {
        super.initView();
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color_33);
        immersionBar.init();
        // Recordings go into the "audio" folder returned by FileUtils.
        AudioRecordManager.setRecordDir(FileUtils.getFileDir("audio"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, recordFragment = RecordAudioFragment.newInstance(), "").commit();
        // The listener can be attached after commit because a fragment transaction commit is
        // applied asynchronously.
        recordFragment.setResultListener(new RecordMResultListener() {
            @Override
            public void onResult(File file) {
                Intent intent = new Intent();
                intent.putExtra("str", file.getPath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in initView.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
