/*
 * Shows one teaching-aid lesson. initData fetches it by the "id" extra, and bindLesson fills the
 * name, type line, step list and content list, then shows either a video player or a tappable
 * image. An image lesson reports study as soon as it is shown, while a video opened with playAll
 * reports once playback reaches 95%. The playback position is uploaded on each pause and resumed
 * from lastVideoTime.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.talverio.android.learncenter.event.Event;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RealiaMatterDetailActivity extends BaseActivity {


    @BindView(R2.id.tv_name)
    TextView name;
    @BindView(R2.id.tv_type)
    TextView type;
    @BindView(R2.id.list_view)
    ListView step;
    @BindView(R2.id.fragment)
    FrameLayout mFrameLayout;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.ll_step)
    View llStep;
    @BindView(R2.id.list_view_content)
    ListView mListViewContent;
    /**
     * Created only when the lesson has a video URL, so it stays null for image lessons and
     * saveStudyProgress has to check it.
     */
    private SpeedPlayer player;
    private LessonWithRealia lesson;
    /**
     * Latches the 95% report so it is sent at most once per activity instance, although the
     * progress listener keeps firing.
     */
    private boolean hasReachedEnd;
    /**
     * Kept so onDestroy can cancel the delayed start if the activity closes before the one-second
     * delay ends.
     */
    private Runnable startPlayTask;

    /**
     * Packs the ids into extras read elsewhere in this class: "id" drives the fetch, "longData"
     * goes into the training report, and educationLessonId and ClassHourId go into the class-hour
     * report. "bool" is always set to true here, which puts the screen in class-hour mode.
     */
    public static void start(Context context, long lessonId, long realiaId, long
            educationLessonId, long ClassHourId,long lastVideoTime, boolean playAll) {
        Intent intent = new Intent(context, RealiaMatterDetailActivity.class);
        intent.putExtra("id", lessonId);
        intent.putExtra("longData", realiaId);
        intent.putExtra("educationLessonId", educationLessonId);
        intent.putExtra("ClassHourId", ClassHourId);
        intent.putExtra("bool", true);
        intent.putExtra("playAll", playAll);
        intent.putExtra("lastVideoTime", lastVideoTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realia_matter_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("教具操作详情");
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        long id = intent.getLongExtra("id", 0);
        long lastVideoTime = intent.getLongExtra("lastVideoTime", 0);
        // The callback receives the response status and the parsed lesson; the intent and the
        // resume time are captured so bindLesson can use them once the response arrives.
        LCRemote.getRealiaMatterInfo(getHostActivity(), id, (data1, data) -> bindLesson(intent,lastVideoTime,data1, data));
    }

    /**
     * Runs in the request callback and returns without touching any view when the request failed
     * or returned no lesson, so the screen stays empty.
     */
    private void bindLesson(Intent intent, long lastVideoTime, ResponseData data1, LessonWithRealia data) {
        if (!data1.isSuccess()) {
            return;
        }
        if (data == null) {
            return;
        }
        lesson = data;
        // A null or empty process list hides the whole step section rather than showing an empty
        // list.
        if (data.getProcess() == null || data.getProcess().isEmpty()) {
            llStep.setVisibility(View.GONE);
        } else {
            StepAdapter adapter = new StepAdapter(getHostActivity(), data.getProcess());
            step.setAdapter(adapter);
            llStep.setVisibility(View.VISIBLE);
        }
        // A video URL takes priority over images; the image branch runs only when the URL is
        // empty.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            player = new SpeedPlayer(getHostActivity());
            player.getBackButton().setVisibility(View.GONE);
            player.getTitleTextView().setVisibility(View.GONE);
            player.setAutoFullWithSize(true);
            player.setShowFullAnimation(false);
            player.setUp(data.getVideoUrl(), false, "");
            player.getFullscreenButton().setOnClickListener(this::onFullscreenClick);

            // Only playAll mode blocks seeking and watches progress, so the viewer cannot skip
            // ahead to reach the 95% mark.
            if (intent.getBooleanExtra("playAll", false)) {
                player.disableSeek();
                player.setGSYVideoProgressListener(
                        (progress, secProgress, currentPosition, duration) -> RealiaMatterDetailActivity.this.onProgressChanged(intent, progress,
                                secProgress, currentPosition, duration));
            }
            mFrameLayout.addView(player, new FrameLayout.LayoutParams(-1,
                    DisplayUtil.dpToPx(player.getContext(), 200)));
            // Seeks to the saved position before starting, so a lastVideoTime of 0 plays from the
            // beginning.
            startPlayTask = new Runnable() {
                @Override
                public void run() {
                    player.setSeekTime(lastVideoTime);
                    player.startPlayLogic();
                }
            };
            mFrameLayout.postDelayed(startPlayTask, 1000);
        } else {
            ImageView imageView = new ImageView(getHostActivity());
            String url = data.getPicUrl();
            // Falls back to the first realia image when no picture URL is set. If both are
            // missing, url stays empty and is passed as it is to the loader, together with the
            // placeholder drawable.
            if (TextUtils.isEmpty(url) && data.getRealiaImage() != null && data.getRealiaImage().size() > 0) {
                url = data.getRealiaImage().get(0);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            mFrameLayout.setBackgroundColor(getColorCompat(R.color.black));
            mFrameLayout.addView(imageView, lp);
            ImageLoader.loadWithPlaceholder(getHostActivity(), url, imageView, R.drawable.image_default_train);
            // the realia images open in the photo gallery
            imageView.setOnClickListener(v -> startActivity(new Intent(getHostActivity(), PhotoGallerySimpleActivity.class)
                    .putExtra("listData", (Serializable) data.getRealiaImage())));
            // An image lesson has nothing to play through, so study is recorded as soon as the
            // image is bound.
            if (isClassHourMode()) {
                recordStudy();
            } else {
                recordTrainStudy();
            }
        }
        name.setText(data.getName());
        // Joins the type names with "-" and swaps the last "-" for two spaces before the age. For
        // example, ["A","B"] gives "A-B-", then "A-B  ", and then the UI age is appended. With no
        // names, only the age is shown.
        StringBuffer buffer = new StringBuffer();
        if (data.getTypeNames() != null) {
            for (String typeName : data.getTypeNames()) {
                buffer.append(typeName);
                buffer.append("-");
            }
            if (buffer.length() > 0) {
                buffer.replace(buffer.length() - 1, buffer.length(), "  ");
            }
        }
        buffer.append(data.getUIAge());
        type.setText(buffer.toString());
        // getDataList() is used without a null check, so the lesson must supply a list, even if it
        // is empty.
        List<LessonWithRealia.Content> cs = data.getDataList();
        if (cs.isEmpty()) {
            mListViewContent.setVisibility(View.GONE);
        } else {
            mListViewContent.setVisibility(View.VISIBLE);
            ContentAdapter adapter = new ContentAdapter(getHostActivity(), cs);
            mListViewContent.setAdapter(adapter);
        }
        scrollView.scrollTo(0, 0);
    }

    private void onFullscreenClick(View v) {
        // Switches the player to a full-window view; onBackPressed leaves that view before it lets
        // the activity close.
        player.startWindowFullscreen(this, true, true);
    }

    /**
     * progress is a percentage, and the first callback at 95 or above sends one report. In
     * class-hour mode, recordStudy runs. Otherwise the training report is tried only when a
     * trainStaffId extra is present, and recordTrainStudy then also requires trainId.
     */
    private void onProgressChanged(Intent intent, int progress, int secProgress, int currentPosition, int duration) {
        // the video counts as watched once 95% of it has played
        if (progress >= 95 && !hasReachedEnd) {
            hasReachedEnd = true;
            if (isClassHourMode()) {
                recordStudy();
            } else if (intent.getLongExtra("trainStaffId", 0) > 0) {
                recordTrainStudy();
            }
        }
    }

    /**
     * Reads the "bool" extra, which start() always sets to true.
     */
    boolean isClassHourMode() {
        return getIntent().getBooleanExtra("bool", false);
    }


    boolean hasTrainId() {
        return getIntent().getLongExtra("trainId", 0) > 0;
    }

    /**
     * Uploads the current playback time against ClassHourId and ignores the server reply. It does
     * nothing for image lessons, where player is null, or when ClassHourId is 0.
     */
    private void saveStudyProgress() {
        if (player == null) {
            return;
        }
        long classHourId = getIntent().getLongExtra("ClassHourId", 0);
        if (classHourId == 0) {
            return;
        }
        long currentPosition = player.getCurrentPositionWhenPlaying();
        LCRemote.updateVideoTime(getHostActivity(), classHourId, currentPosition, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveStudyProgress();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        if (startPlayTask != null) {
            // Cancels a pending delayed start, so startPlayLogic cannot run after the activity is
            // gone.
            mFrameLayout.removeCallbacks(startPlayTask);
        }
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it left full-window mode, the press is consumed and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Reports a finished lesson. Nothing is sent when both ids are 0. A positive educationLessonId
     * is reported through learnEducation, and only otherwise is a positive ClassHourId reported
     * through learnClassHour. Success on either path posts an Event on the default EventBus.
     */
    private void recordStudy() {
        long educationLessonId = getIntent().getLongExtra("educationLessonId", 0);
        long classHourId = getIntent().getLongExtra("ClassHourId", 0);
        if (educationLessonId == 0 && classHourId == 0) {
            return;
        }
        if (educationLessonId > 0) {
            LCRemote.learnEducation(getHostActivity(), educationLessonId,
                    new INetCallBack() {
                        @Override
                        public void onFinish(ResponseData data, Object obj) {
                            if (data.isSuccess()) {
                                EventBus.getDefault().post(new Event());
                            }
                        }
                    });
        } else if (classHourId > 0) {
            LCRemote.learnClassHour(getHostActivity(), classHourId, (data1, data) ->  notifyFinish(data1, data));
        }
    }

    /**
     * Shared success handler for the class-hour report; a failed response posts nothing.
     */
    private static void notifyFinish(ResponseData data1, Object data) {
        if (data1.isSuccess()) {
            EventBus.getDefault().post(new Event());
        }
    }

    /**
     * Reports training study with the trainStaffId and the realia id from "longData", but only
     * when a positive trainId extra is present. Success posts an Event.
     */
    @Deprecated
    private void recordTrainStudy() {
        if (!hasTrainId()) {
            return;
        }
        LCRemote.learnLesson(getHostActivity(),
                getIntent().getLongExtra("trainStaffId", 0),
                getIntent().getLongExtra("longData", 0),
                new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData data, Object obj) {
                        if (data.isSuccess()) {
                            EventBus.getDefault().post(new Event());
                        }
                    }
                });
    }

    class StepAdapter extends MyNiuBAdapter<String> {

        StepAdapter(Context ctx, List<String> data) {
            super(ctx, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_list_item_step;
        }

        @Override
        public MyViewHolder<String> createViewHolder(View view) {
            return new StepHolder(view);
        }
    }

    class StepHolder extends MyNiuBAdapter.MyViewHolder<String> {
        @BindView(R2.id.tv_no)
        TextView no;
        @BindView(R2.id.tv_content)
        TextView content;
        @BindView(R2.id.tv_wrong)
        TextView wrong;

        StepHolder(View itemView) {
            super(itemView);
        }

        /**
         * Numbers rows from 1, so position 0 shows "1".
         */
        @Override
        public void bindData(int position, String data) {
            no.setText(String.valueOf(position + 1));
            content.setText(data);
        }
    }

    class ContentAdapter extends MyNiuBAdapter<LessonWithRealia.Content> {

        public ContentAdapter(Context context, List<LessonWithRealia.Content> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_item_realia_content;
        }

        @Override
        public MyViewHolder<LessonWithRealia.Content> createViewHolder(View view) {
            return new ContentHolder(view);
        }
    }

    class ContentHolder extends MyNiuBAdapter.MyViewHolder<LessonWithRealia.Content> {
        @BindView(R2.id.tv_title)
        TextView mTitle;
        @BindView(R2.id.tv_reaila)
        TextView mRealia;

        public ContentHolder(View itemView) {
            super(itemView);
        }

        /**
         * A single entry is shown as it is. Several entries are numbered and joined with newlines,
         * and the last newline is removed, so ["x","y"] gives "1、x\n2、y".
         */
        @Override
        public void bindData(int position, LessonWithRealia.Content data) {
            mTitle.setText(data.getTitle());
            if (data.getData().size() == 1) {
                mRealia.setText(data.getData().get(0));
            } else if (data.getData().size() > 1) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < data.getData().size(); i++) {
                    buffer.append(i + 1).append("、").append(data.getData().get(i)).append("\n");
                }
                buffer.replace(buffer.length() - 1, buffer.length(), "");
                mRealia.setText(buffer.toString());
            }
        }
    }
}
