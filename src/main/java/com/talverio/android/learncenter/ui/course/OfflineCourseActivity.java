/*
 * Shows the details of one offline lesson session, chosen by the "id" intent extra: subject, time,
 * address, teacher, attachments and sign-in state. A pull-to-refresh fetches the session, and
 * onPhaseLoaded fills the views. It also stores the address and educationLessonId, which a later
 * address tap or sign-in uses. An address tap opens one of two map apps, checked by package name.
 * A sign tap passes through the camera-permission dispatcher to a scan screen, and that screen's
 * result under request code 4109 is submitted as a sign-in.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.utils.FujianUtil;
import com.smart.android.utils.DateTime;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.LearnCenterSdkManager;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.AccessoryAdapter;
import com.talverio.android.learncenter.ui.v2.SignScanActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

import map.android.com.lib.model.FuJianModel;

import permissions.dispatcher.PermissionRequest;

public class OfflineCourseActivity extends BaseActivity {

    // Sign button texts, indexed by sign status modulo the array length
    protected final static String[] statusTexts = {"未到签到时间", "扫码签到", "未签到，已过签到时间", "已签到"};


    @BindView(R.id.pull_refresh_view)
    protected PullRefreshView mPullRefreshView;

    @BindView(R.id.tv_subject)
    protected TextView mSubject;

    @BindView(R.id.tv_time)
    protected TextView mTime;

    @BindView(R.id.tv_address)
    protected TextView mAddress;

    @BindView(R.id.tv_name)
    protected TextView mTeacherName;

    @BindView(R.id.ll_package)
    protected LinearLayout mPackage;

    @BindView(R.id.listview)
    protected NoScrollListView mNoScrollListView;

    @BindView(R.id.tv_sign)
    protected TextView mSign;

    @BindView(R.id.ll_sign)
    protected View mSignView;

    @BindView(R.id.tv_sign_status)
    protected TextView mSignStatus;

    /**
     * Built only on the first load that has attachments and reused after that; later loads do not
     * give it a new list.
     */
    protected AccessoryAdapter accessoryAdapter;

    /**
     * Stays 0 until a session loads; submitSign sends whatever value the latest successful load
     * stored.
     */
    protected long educationLessonId;

    @Override
    protected int getLayoutId() {
        return R.layout.lc_activity_offline_course;
    }

    /**
     * Like isBaiduMapInstalled, this only asks the package manager about a fixed package name.
     */
    public static boolean isAutonaviInstalled() {
        return isAppInstalled("com.autonavi.minimap");
    }

    // 检查百度地图是否安装
    public static boolean isBaiduMapInstalled() {
        return isAppInstalled("com.baidu.BaiduMap");
    }

    // 检查应用是否安装
    private static boolean isAppInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is what produces false.
        try {
            LearnCenterSdkManager.getContext().getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("线下课详情");

        // Only refresh triggers loading; the load-more callback below is empty.
        mPullRefreshView.endLoadMore();
        mPullRefreshView.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefreshRequested(PullRefreshView view) {
                loadPhaseData();
            }

            @Override
            public void onLoadMoreRequested(PullRefreshView view) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first fetch; data reaches the screen only through the refresh listener set in
        // initView, which calls loadPhaseData.
        mPullRefreshView.autoRefresh();
        mNoScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each attachment row becomes a FuJianModel with its name and url, and FujianUtil
                // opens it.
                Accessory accessory = (Accessory) adapterView.getAdapter().getItem(i);
                FuJianModel fuJianModel = new FuJianModel();
                fuJianModel.setTitle(accessory.getName());
                fuJianModel.setUrl(accessory.getUrl());
                FujianUtil.openFile(getHostActivity(), fuJianModel);
            }
        });
    }

    protected void loadPhaseData() {
        // Falls back to 0 when the extra is absent, and that 0 is sent to the server as is.
        long id = getIntent().getLongExtra("id", 0L);
        LCRemote.getLessonPhase(getHostActivity(), id, new INetCallBack() {
            @Override
            public void onFinish(ResponseData resp, Object obj) {
                onPhaseLoaded(resp, (LessonPhase) obj);
            }
        });
    }

    public void onPhaseLoaded(ResponseData resp, LessonPhase lessonPhase) {
        // The spinner stops before the success check, so it also ends when the request fails.
        mPullRefreshView.finishRefresh();
        if (resp.isSuccess()) {

            // A successful but empty response leaves every view as the previous load left it.
            if (null == lessonPhase) {
                return;
            }

            setAddress(lessonPhase.getAddress());

            educationLessonId = lessonPhase.getEducationLessonId();

            mSubject.setText(buildColoredText(String.format("主题  %s", lessonPhase.getLessonName())));

            // The times arrive as strings. If either one is null or not numeric, the exception is
            // swallowed and mTime keeps its old text. A same-day range shows the end as a time
            // only; otherwise both ends show the full date and time.
            try {
                long startTime = Long.parseLong(lessonPhase.getStartTime());
                long endTime = Long.parseLong(lessonPhase.getEndTime());
                if (DateTime.isSameDay(startTime, endTime)) {
                    mTime.setText(buildColoredText(String.format("时间  %s", DateTime.formatDateTime(startTime) + "~" + DateTime.formatTime(endTime))));
                } else {
                    mTime.setText(buildColoredText(String.format("时间  %s", DateTime.formatDateTime(startTime) + "~" + DateTime.formatDateTime(endTime))));
                }
            } catch (Exception ignored) {
            }

            mAddress.setText(buildColoredText(String.format("地址  %s", lessonPhase.getAddress())));

            // An empty speaker name keeps whatever teacher text was there before.
            if (!TextUtils.isEmpty(lessonPhase.getSpeakerName())) {
                mTeacherName.setText(buildColoredText(String.format("老师  %s", lessonPhase.getSpeakerName())));
            }

            // Only status 1 enables the button. The text wraps by modulo: status 2 shows the third
            // text with the button disabled, and status 5 gives 5 % 4 = 1, so it shows the scan
            // text while still disabled.
            mSign.setEnabled(lessonPhase.getSignStatus() == 1);
            String signStatus = statusTexts[lessonPhase.getSignStatus() % statusTexts.length];
            mSign.setText(signStatus);

            // The label follows isLearn, not signStatus, so it can differ from the button text.
            mSignStatus.setText(lessonPhase.getIsLearn() == 1 ? "已签到" : "未签到");

            // isSign == 1 shows both the button and the sign area; any other value hides both.
            mSign.setVisibility(lessonPhase.getIsSign() == 1 ? View.VISIBLE : View.GONE);
            mSignView.setVisibility(lessonPhase.getIsSign() == 1 ? View.VISIBLE : View.GONE);

            List<Accessory> accessory = lessonPhase.getAccessory();
            if (accessory == null || accessory.isEmpty()) {
                mPackage.setVisibility(View.GONE);
            } else {
                mPackage.setVisibility(View.VISIBLE);
                if (accessoryAdapter == null) {
                    accessoryAdapter = new AccessoryAdapter(getHostActivity(), accessory);
                    mNoScrollListView.setAdapter(accessoryAdapter);
                }
            }


            // For sessions without sign-in, opening the page is reported through learnEducation;
            // the reply is not acted on.
            if (lessonPhase.getIsSign() == 0) {
                LCRemote.learnEducation(getHostActivity(), lessonPhase.getEducationLessonId(), new INetCallBack() {
                    @Override
                    public void onFinish(ResponseData resp, Object obj) {
                        resp.isSuccess();
                    }
                });
            }

        }

    }

    /**
     * Colors from index 4 to the end, past the two-character label and two spaces. For "地址  Road"
     * the span covers [4, 8), so only the value is gray.
     */
    protected SpannableString buildColoredText(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(getColorCompat(R.color.color_99)), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    /**
     * Stored on each successful load so the map intents in address() use the latest value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    protected String address;

    public String getAddress() {
        return address;
    }

    /**
     * The first map app wins when both are installed. Each URI carries this app's package name as
     * the source and the URL-encoded address.
     */
    @OnClick(R.id.tv_address)
    void address() {
        if (isBaiduMapInstalled()) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(String.format("baidumap://map/geocoder?src=%s&address=%s", getPackageName(), Uri.encode(getAddress()))));
            startActivity(intent);
        } else if (isAutonaviInstalled()) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(String.format("androidamap://poi?sourceApplication=%s&keywords=%s&dev=0", getPackageName(), Uri.encode(getAddress()))));
            startActivity(intent);
        } else {
            showToast("未安装百度地图或高德地图");
        }
    }


    /**
     * The dispatcher calls openSignScan at once if the camera is already allowed; otherwise it
     * does so after the user grants it.
     */
    @OnClick(R.id.tv_sign)
    void sign() {
        OfflineCourseActivityPermissionsDispatcher.requestOpenCameraWithCheck(this);
    }


    /**
     * The request code 4109 must match the one onActivityResult checks before it submits.
     */
    void openSignScan() {
        Intent intent = new Intent(getHostActivity(), SignScanActivity.class);
        startActivityForResult(intent, 4109);
    }

    /**
     * Not cancelable, so one of the two buttons decides. Deny cancels the request, which ends in
     * onCameraPermissionDenied; Allow goes on to the system prompt.
     */
    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission).setMessage(R.string.tip_camera_permission)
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
                        request.proceed(); // 继续请求权限
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * A plain denial and "never ask again" both end in the same dialog.
     */
    void onCameraPermissionDenied() {
        showCameraPermissionDeniedDialog();
    }

    void onCameraPermissionNeverAskAgain() {
        showCameraPermissionDeniedDialog();
    }

    /**
     * Both buttons close the page. The settings button first opens the system's app management
     * screen, where the permission can be turned on.
     */
    void showCameraPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.ask_permission).setMessage(R.string.tip_camera_permission)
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
                        Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher ignores request codes that are not its own, so other results pass through
        // harmlessly.
        OfflineCourseActivityPermissionsDispatcher.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 4109 that has a non-empty "uri" extra leads to a submission.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4109) {
                if (data == null) {
                    return;
                }
                String uri = data.getStringExtra("uri");
                if (!TextUtils.isEmpty(uri)) {
                    submitSign(uri);
                }
            }
        }
    }

    /**
     * Sends the scanned uri and the stored educationLessonId. On success, the label and button
     * change only after the user taps confirm; a failure shows nothing here.
     */
    protected void submitSign(String uri) {
        LCRemote.signEducation(getHostActivity(), uri, educationLessonId, new INetCallBack() {
            @Override
            public void onFinish(ResponseData resp, Object obj) {
                if (resp.isSuccess()) {
                    new AlertDialog.Builder(getHostActivity())
                            .setMessage("签到成功")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mSignStatus.setText("已签到");
                                    mSign.setVisibility(View.GONE);
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
    }
}
