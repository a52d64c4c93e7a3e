/*
 * Plays a media URL by loading it into an X5WebView from the com.tencent.smtt SDK, rather than by
 * downloading a file. The URL comes from the FFile in the fragment's arguments. loadVideo attaches
 * a client that keeps link navigation in the same WebView and shows a toast when a page finishes.
 * It also attaches a chrome client that drives the progress bar. The WebView is stopped and
 * destroyed when the fragment's view goes away.
 */
package map.android.com.lib.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import map.android.com.lib.R;

public class VideoX5Fragment extends BaseFileFragment {

    private X5WebView webView;
    private ProgressBar progressBar;
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            webView.loadUrl(str);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            Toast.makeText(webView.getContext(),"加载完成", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Uses the same argument key as FileLookFragment, so either fragment can be built from the
     * same FFile.
     */
    public static VideoX5Fragment newInstance(BaseFileActivity.FFile file){
        Bundle bundle = new Bundle();
        bundle.putSerializable("file_word_ffile",file);
        VideoX5Fragment fileLookFragment = new VideoX5Fragment();
        fileLookFragment.setArguments(bundle);
        return  fileLookFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View inflate = inflater.inflate(R.layout.filel_fragment_video, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        webView = view.findViewById(R.id.x5_webview);
        progressBar = view.findViewById(R.id.progressbar);
        // The raw url is loaded as is; the base class's cache and loader are not involved.
        String videoUrl = ((BaseFileActivity.FFile)getArguments().getSerializable("file_word_ffile")).url;
        loadVideo(videoUrl);
    }

    private void loadVideo(String urlPath){
        // The client is attached before loadUrl so that callbacks for the first page reach it.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(urlPath);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress 100 means loading has finished and hides the bar; any lower value shows
                // it again, e.g. after a link is followed.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Left empty because this fragment does not call loadFile.
     */
    @Override
    void onFileReady(File cacheFile) {

    }

    @Override
    public void onDestroyView() {
        // The WebView is torn down before super.onDestroyView, and the field is cleared so it no
        // longer refers to the destroyed instance.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onDestroyView();

    }
}
