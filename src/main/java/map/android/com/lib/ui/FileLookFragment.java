/*
 * Shows a document inside a SuperFileView2 for the FFile passed through the fragment's arguments.
 * Once the view is created, the view's file-path callback starts a storage permission check. When
 * permission is held, the file is fetched through the base class's loadFile. The resulting file
 * comes back through onFileReady and is handed to the view for display. Display is stopped when
 * the view is torn down.
 */
package map.android.com.lib.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;

import map.android.com.lib.R;
import map.android.com.lib.SuperFileView2;

public class FileLookFragment  extends BaseFileFragment{
    private SuperFileView2 fileView;
    private BaseFileActivity.FFile file;

    /**
     * The file is stored under the argument key that onViewCreated reads, so it is restored when
     * the system re-creates the fragment.
     */
    public static FileLookFragment newInstance(BaseFileActivity.FFile file){
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_word_ffile",file);
        FileLookFragment fileLookFragment = new FileLookFragment();
        fileLookFragment.setArguments(bundle);
        return  fileLookFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View inflate = inflater.inflate(R.layout.filel_fragment_word, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        fileView = view.findViewById(R.id.mSuperFileView);
        file = (BaseFileActivity.FFile) getArguments().getSerializable("file_word_ffile");
        // Loading starts only from this callback, not directly from onViewCreated.
        fileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView) {
                checkPermissionAndLoad();
            }
        });
        fileView.show();
    }


    @Override
    void onFileReady(File cacheFile) {
        // Ignores a null or missing file, and any call made before the view is bound.
        if(fileView!=null && cacheFile!=null && cacheFile.exists()){
            fileView.displayFile(cacheFile);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fileView != null) {
            fileView.onStopDisplay();
        }
    }

    protected void checkPermissionAndLoad() {
        // Storage permission is checked at runtime only from Android 6.0 (M); older versions grant
        // it at install time, so the file loads at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult, which resumes the load
                // when permission is granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else{
                loadFile(file);
            }
        }else {
            loadFile(file);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // shows the failure toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFile(file);
            } else {
                Toast.makeText(getActivity(), "权限申请失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
