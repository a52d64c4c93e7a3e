/*
 * Shows a teaching-plan activity page in a WebFragment and offers an entry point to
 * QuestionCenterActivity for the activity id. initView picks where that entry appears, using the
 * FAQ-closed flag in AppData. If the flag is set, the entry is the toolbar "next" icon. Otherwise
 * it is the floating fabtn, plus a tip that can be dismissed once. initData reads the "id", "str"
 * and "uri" extras and places the fragment in R.id.fragment. A back press first steps back through
 * the web view's history.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.storage.ElecData;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.AppData;

import java.util.Locale;

public class TeachingPlanActDetailsActivity extends BaseActivity {

    @BindView(R.id.fabtn)
    ImageView fabtn;

    @BindView(R.id.lltip)
    LinearLayout lltip;

    @BindView(R.id.btnclose)
    Button btnclose;

    private WebFragment webFragment;

    /**
     * Read in initData and checked when a question-centre entry is clicked; 0 means no id.
     */
    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teaching_plan_act_details;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();

        boolean isClosed = AppData.instance.isFaqBtnClosed();
        if(isClosed){
            setNextImage(R.drawable.ic_elec_small_answar);
            setNextVisible(true);
            // The listener reads activityId when clicked, not when it is set, so it sees whatever
            // initData has stored by then.
            setNextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An activityId of 0 means no "id" extra arrived, so the question centre is not
                    // opened.
                    if(activityId==0)return;

                    Intent intent = new Intent(getHostActivity(),QuestionCenterActivity.class);
                    intent.putExtra("id",activityId);
                    startActivity(intent);
                }
            });
            fabtn.setVisibility(View.GONE);
        }else{
            fabtn.setVisibility(View.VISIBLE);
            fabtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same 0 guard as the toolbar entry.
                    if(activityId==0)return;

                    Intent intent = new Intent(getHostActivity(),QuestionCenterActivity.class);
                    intent.putExtra("id",activityId);
                    startActivity(intent);
                }
            });
        }
        // The tip appears only next to the floating button, and only while ElecData's flag is
        // still set. Closing the tip clears the flag, so the tip stays hidden on later visits too.
        if(ElecData.DEFAULT.isButtonTipShown()&&!isClosed) {
            lltip.setVisibility(View.VISIBLE);
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElecData.DEFAULT.setButtonTipShown(false);
                    lltip.setVisibility(View.GONE);
                }
            });
        }else{
            lltip.setVisibility(View.GONE);
        }
    }



    @Override
    public void initData() {
        super.initData();

        activityId = getIntent().getLongExtra("id",0);



        // The toolbar title comes from the "str" extra.
        setTitleText(getIntent().getStringExtra("str"));
        // 拼接accesstoken,root,apptype这三个参数
        String appendParams = String.format(Locale.US,
                "accesstoken=%s;root=%d;apptype=%s",
                GlobalInfo.getInstance().getAccount(),
                GlobalInfo.getInstance().getOrganizeId(),
                GlobalInfo.getInstance().getAppData().getAppType());
        // Suppose the account is "abc", the organize id is 12 and the app type is "t".
        // appendParams is then "accesstoken=abc;root=12;apptype=t", and it goes to the fragment
        // along with the "uri" extra. Locale.US keeps the %d digits in ASCII.
        webFragment = WebFragment.newInstance(getIntent().getStringExtra("uri"),appendParams,true);
        //把内容区域显示主页面
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,webFragment,"").commit();
    }



    @Override
    public void onBackPressed() {

        // If the web view has history, back goes one page back in it. Otherwise, or when the
        // fragment has no web view yet, the default back behaviour closes the activity.
        if(webFragment.getWebViewGlobal()!=null){
            if (webFragment.getWebViewGlobal().canGoBack()) {
                webFragment.getWebViewGlobal().goBack();
                return;
            }
            super.onBackPressed();
        }else {
            super.onBackPressed();
        }

    }
}
