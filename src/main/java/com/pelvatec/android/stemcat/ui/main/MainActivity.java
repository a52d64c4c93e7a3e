/*
 * Hosts the home screen's three tabs in a TabFragmentHost and reshapes one shared toolbar for each
 * tab: a filter view for the lesson-plan tab, a plain title for the learn tab, and a message icon
 * with an unread dot for the settings tab. The activity listens on EventBus between onCreate and
 * onDestroy for three kinds of event. An expired login shows a blocking dialog that leads to the
 * login screen. A new-version event starts a server version check that may open an upgrade dialog.
 * An organisation-removal socket message reloads the user, then either switches organisation or
 * logs out. Leaving the app takes two back presses within one second, timed by a delayed message
 * on ExitHandler.
 */
package com.pelvatec.android.stemcat.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.cybelio.android.ui.main.BadgeHelper;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyActivity;
import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.dialog.MyDialog;
import com.smart.android.socketlib.SmackMessage;
import com.smart.android.socketlib.tim.IMSdk;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.ToastUtils;
import com.smart.android.widget.TabFragmentHost;
import com.talverio.android.electroniclesson.ui.ElecLessCenterFragment;
import com.talverio.android.learncenter.ui.coursetrainv3.Learnv3Fragment;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.Organize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.customertype.MessageType;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.pelvatec.android.stemcat.R;
import com.pelvatec.android.stemcat.ui.setting.SettingFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener{

    /**
     * The order is load-bearing: onTabSelected switches on these positions, and updateToolbar
     * finds the lesson fragment through the title of tabs[0], which initTabs also uses as that
     * tab's tag.
     */
    private static final TabBean[] tabs = {
            new TabBean(R.drawable.tab_lesson_plan, R.string.title_lesson_plan, ElecLessCenterFragment.class),
            new TabBean(R.drawable.tab_learn, R.string.title_learn, Learnv3Fragment.class),
            new TabBean(R.drawable.tab_setting, R.string.title_setting, SettingFragment.class),
    };
    /**
     * Filled by MainActivity_ViewBinding; initTabs uses it right after super.onCreate, so it must
     * already be bound by then.
     */
    @BindView(android.R.id.tabhost)
    public TabFragmentHost mTabHost;

    /**
     * A 0x1234 message still queued here marks the one-second window that follows a first back
     * press.
     */
    private Handler exitHandler = new ExitHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy; all three subscribers below run on the
        // main thread.
        EventBus.getDefault().register(this);
        initTabs();
        initListeners();
    }

    @Override
    public void initView() {
        super.initView();
        setHomeAsUpEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The user is dereferenced at once, so a logged-in user must already be stored in
        // GlobalInfo when this runs.
        User user = GlobalInfo.getInstance().getUser();
        String account = user.getImAccount();
        // IM SDK app id
        IMSdk.getInstance().configure(
                false, 0,
                account, RemoteDataSource.getImSign(this, account));

        // Runs after configure, so the SDK starts with the account and signature set on the line
        // above.
        IMSdk.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void fetchMessageNotify() {
        // The reply reaches updateMessageBadge; this runs when the settings tab is chosen and when
        // the notification screen returns RESULT_OK.
        RemoteDataSource.getNotificationCount(getHostActivity(), this::updateMessageBadge);
    }

    /**
     * Sets the toolbar dot from the unread count; a failed reply or a null model leaves the badge
     * untouched.
     */
    private void updateMessageBadge(ResponseData data, MessageNotifyModel model) {

        if (!data.isSuccess()) {

            return;
        }

        if (model == null) {

            return;
        }

        // The badge is anchored to this screen's toolbar next image, bound again after a new login's
        // main screen. The instance is read again below, and a null result still ends here.
        View dotForm = findViewById(R.id.image_toolbar_next);

        // Re-initialised on every reply, with the same toolbar image passed as both arguments.
        BadgeHelper.init(getHostActivity(), dotForm, dotForm);

        // For example, a value of 3 shows the dot, while 0 or a negative value clears the badge.
        int value = model.getValue();

        BadgeHelper helper = BadgeHelper.getInstance();
        if (helper == null) {

            return;
        }

        if (value > 0) {

            helper.showDot();

        } else {

            helper.clearBadge();
        }
    }

    private void initTabs() {
        // Must run before any addTab call; each tab's fragment is placed in the
        // android.R.id.tabcontent container.
        mTabHost.setup(
                this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(this);

        for (TabBean tb :
                tabs) {
            // The localized title is used as the tab tag as well as its label, which lets
            // updateToolbar find the lesson fragment by that string.
            String title = getString(tb.getTitle());
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(title).setIndicator(createTabIndicator(tb));
            mTabHost.addTab(tabSpec, tb.getFragmentClass(), null);
        }

        // Posted so that it runs after the tab host has had a chance to add the first fragment;
        // updateToolbar does nothing while the fragment manager is empty.
        mTabHost.post(this::showLessonPlanTitle);
    }

    private void showLessonPlanTitle() {
        // Only the lesson-plan tab asks for the filter view.
        updateToolbar(true, "教案中心");
    }

    /**
     * Shows the toolbar, sets the title, hides the next image and clears its badge. When
     * showFilter is true it also refreshes the lesson fragment. The filter view is inflated on the
     * first call that asks for it and is only shown or hidden after that.
     */
    private void updateToolbar(boolean showFilter, String title) {
        // Returns before touching any view while no fragment has been added yet.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            return;
        }

        RelativeLayout toolbar = findViewById(R.id.toolbar);

        toolbar.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(title);

        // Hidden for both the lesson-plan and learn tabs; only the settings branch of
        // onTabSelected turns it back on.
        setNextVisible(false);

        // Cleared so that no dot from the settings tab stays visible on the other tabs.
        BadgeHelper helper = BadgeHelper.getInstance();
        if (helper != null) {
            helper.clearBadge();
        }

        // 教案中心
        ElecLessCenterFragment lessonFragment =
                (ElecLessCenterFragment) getSupportFragmentManager().findFragmentByTag(getString(tabs[0].getTitle()));

        // A lookup by tag can return null, for example when that tab's fragment has not been added
        // yet.
        if (lessonFragment != null && showFilter) {
            lessonFragment.refresh(null);
        }

        // Once the filter view exists, later calls only toggle it: VISIBLE when showFilter is
        // true, GONE otherwise.
        if (toolbarFilterView != null) {
            toolbarFilterView.setVisibility(showFilter ? View.VISIBLE : View.GONE);

        } else if (showFilter) {
            // 创建过滤器部分
            toolbarFilterView = LayoutInflater.from(this).inflate(R.layout.teachplan_view_filter, null);
            TextView textView = toolbarFilterView.findViewById(R.id.tvfilter);
            ImageView imageView = toolbarFilterView.findViewById(R.id.ivarrow);

            // Adding the view to the RelativeLayout gives it RelativeLayout.LayoutParams, which
            // the cast on the next line relies on.
            toolbar.addView(toolbarFilterView);

            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) toolbarFilterView.getLayoutParams();
            // These rules centre the filter vertically against the toolbar's end edge and stretch
            // it to the full toolbar height.
            viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            viewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            toolbarFilterView.setLayoutParams(viewLayoutParams);

            //设置toolbar底部的线
            View bottomLineView = new View(this);
            // The divider is added once, together with the filter view, so it appears only after
            // the lesson tab has shown the filter.
            bottomLineView.setBackgroundColor(Color.parseColor("#FFD7D7D7"));
            toolbar.addView(bottomLineView);

            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
            lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lineLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // This makes the divider a full-width line one pixel high along the bottom of the
            // toolbar.
            lineLayoutParams.height = 1;

            if (lessonFragment != null) {
                // The fragment receives the filter's text and arrow views once, when the filter
                // view is created.
                lessonFragment.bindFilterViews(textView, imageView);
            }
        }
    }

    /**
     * Stays null until the first toolbar update that asks for the filter, and is then reused by
     * every later update.
     */
    private View toolbarFilterView;

    private View createTabIndicator(TabBean tabInfo) {
        // Inflated with no parent; the tab host attaches it when the tab is added.
        View v = LayoutInflater.from(this).inflate(R.layout.view_tab_indicator, null);

        ImageView iconView = v.findViewById(R.id.main_tab_indicator_icon);
        iconView.setImageResource(tabInfo.getIcon());

        TextView titleView = v.findViewById(R.id.main_tab_indicator_text);
        titleView.setText(tabInfo.getTitle());

        return v;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tag string is ignored; the current index is used instead, which matches the
        // positions in tabs.
        onTabSelected(mTabHost.getCurrentTab());
    }

    private void onTabSelected(int tabId) {
        // Any index outside 0 to 2 changes nothing.
        switch (tabId) {
            case 0: // 教案中心

                showLessonPlanTitle();
                break;

            case 1: // 学习中心

                updateToolbar(false, "学习中心");
                break;

            case 2: // 设置

                // This hides the filter directly rather than through updateToolbar, then turns the
                // toolbar's next image into a message button.
                if (toolbarFilterView != null) {
                    toolbarFilterView.setVisibility(View.GONE);
                }

                setNextVisible(true);
                setNextImage(R.drawable.ic_message);
                setNextClickListener(this::openMessageNotify);

                // Fetches the unread count so the dot matches the server when the tab opens.
                fetchMessageNotify();
                break;
        }
    }

    private void openMessageNotify(View view) {
        // The request code must match the check in onActivityResult, which refreshes the badge.
        MessageNotifyActivity.start(this, 38945);
    }

    @Override
    public void onBackPressed() {
        if (exitHandler == null) {
            return;
        }

        // For example, a press at 0 ms shows the toast and queues a message for 1000 ms. A second
        // press at 600 ms finds the message still queued and finishes every activity. A press at
        // 1200 ms finds none, because ExitHandler has already consumed it, so the toast shows
        // again.
        if (exitHandler.hasMessages(0x1234)) {
            ActivityStackManager.getInstance().finishAll();

        } else {
            ToastUtils.show("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0x1234, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result never triggers a refetch.
        if (resultCode != Activity.RESULT_OK) {

            return;
        }

        if (requestCode == 38945) {

            fetchMessageNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateChangeEvent.State state) {
        // Only the expired state is handled. The session is cleared first, then a dialog that
        // cannot be cancelled is shown on the top activity, and its single button opens the login
        // screen and finishes the other activities.
        if (state.equals(LoginStateChangeEvent.expiredState)) {
            GlobalInfo.getInstance().logout();
            MyDialog dialog = new MyDialog(ActivityStackManager.getInstance().currentActivity())
                    .setNoButtonHidden(true)
                    .setCancelableFlag(false)
                    .setMessageText("你已退出登录，请重新登录")
                    .setYesButton("确定", () -> {
                        openActivity(LoginActivity.class);
                        ActivityStackManager.getInstance().finishAllExcept(LoginActivity.class);
                    });

            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewVersion(NewVersionNotifyEvent.Version version) {
        // Only one version check runs at a time. The field is cleared when no upgrade is offered,
        // the check fails (other than with 40000), versionInfo is null or a version is skipped. It
        // stays set once the upgrade dialog starts, so later events are then ignored.
        if (this.pendingVersion != null) {
            return;
        }

        // Set before the asynchronous check, so events that arrive while the check runs are
        // dropped by the guard above.
        this.pendingVersion = version;

        RemoteLoginSource.checkVersion(this, this::handleVersionInfo);
    }

    /**
     * Acts only as a busy flag; it is compared with null and never read for its contents.
     */
    private NewVersionNotifyEvent.Version pendingVersion;

    /**
     * On success, each checked case that offers no upgrade clears pendingVersion and returns. Only
     * a newer, non-skipped version reaches startUpgrade.
     */
    private void handleVersionInfo(ResponseData data, VersionInfo versionInfo) {
        if (data.isSuccess()) {
            GlobalInfo globalInfo = GlobalInfo.getInstance();
            UpgradeManager upgradeManager = UpgradeManager.newInstance();

            if (versionInfo == null) {
                pendingVersion = null;
                return;
            }

            String targetVersion = versionInfo.getVersion();
            // An empty version string cannot be compared or named in a file, so it is treated as
            // no update.
            if (TextUtils.isEmpty(targetVersion)) {
                pendingVersion = null;
                return;
            }

            // 跳过目标版本，不做升级提示
            if (globalInfo.getAppData().isSkipVersion(targetVersion)) {
                pendingVersion = null;
                return;
            }

            // An upgrade is offered only when UpgradeManager judges the target newer than the installed version.
            if (!upgradeManager.isNewerVersion(installedVersionName(), targetVersion)) {
                pendingVersion = null;
                return;
            }

            upgradeManager.setButtonBackgroundRes(R.drawable.drawable_bg_yellow_radius_30);
            upgradeManager.setButtonTextColorRes(R.color.buttonTextColor);

            // For example, a target of "2.1.0" downloads to "stemcat_2.1.0.apk", and the dialog
            // text is formatted from R.string.version_info with the version and the update intro.
            DownInfo downInfo = new DownInfo(
                    new DownLoadTask.FileInfo(String.format("stemcat_%s.apk", targetVersion), versionInfo.getDownloadUrl()),
                    getString(R.string.version_info, targetVersion, versionInfo.getUpdateIntro()));

            // Stays null for forced updates, so no skip option is passed to startUpgrade.
            UpgradeManager.OnUpgradeSkipClickListener skipClickListener = null;

            if (!versionInfo.isForcedUpdate()) {
                // Skipping stores the version, so isSkipVersion filters it out on later checks,
                // and frees the check for new events.
                skipClickListener = traget -> skipVersion(globalInfo, targetVersion, traget);
            }

            upgradeManager.startUpgrade(this, downInfo, skipClickListener);
        } else if (data.getCode() != 40000) {
            // A 40000 reply posts a new version event right after this callback; the field stays
            // set for it, so the check does not repeat without end.
            pendingVersion = null;
        }
    }

    private String installedVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Falls back to "1.0.0" when the package has no versionName or cannot be found, so the
            // comparison always gets a non-null string.
            return name != null ? name : "1.0.0";
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0.0";
        }
    }

    private void skipVersion(GlobalInfo globalInfo, String targetVersion, View view) {
        globalInfo.getAppData().setSkipVersion(targetVersion);
        pendingVersion = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SmackMessage message) {
        // Only messages whose pro field equals "xz" are handled; the same value is also placed in
        // the dialog text.
        if (!TextUtils.isEmpty(message.getPro()) && message.getPro().equals("xz")) {
            if (message.getType() == MessageType.ORGREMOVE.getValue()) {
                MyDialog dialog = new MyDialog(ActivityStackManager.getInstance().currentActivity())
                        .setNoButtonHidden(true)
                        .setCancelableFlag(false)
                        .setMessageText("您已被" + message.getPro() + "机构移除")
                        .setYesButton("确定", this::reloadOrganize);
                dialog.show();
            }
        } else {
            return;
        }
    }

    private void reloadOrganize() {
        // The reply is handled by handleUserLoaded, which decides between switching organisation
        // and logging out.
        RemoteLoginSource.fetchUserInfo(getHostActivity(), this::handleUserLoaded);
    }

    private void handleUserLoaded(ResponseData data, User model) {
        GlobalInfo globalInfo = GlobalInfo.getInstance();
        ActivityStackManager manager = ActivityStackManager.getInstance();

        // The user is replaced only after a successful reply with a non-null model. Any other
        // outcome logs out.
        if (data.isSuccess() && model != null) {
            globalInfo.setUser(model);
            List<Organize> organizes = model.getOrganizeList();
            if (organizes != null && !organizes.isEmpty()) {
                // The first organisation in the list becomes the active one, and every activity
                // except this one is finished.
                globalInfo.switchOrganize(organizes.get(0).getOrganizeId());
                manager.finishAllExcept(MainActivity.class);
            } else {
                logout();
            }
        } else {
            logout();
        }
    }

    private void logout() {
        GlobalInfo globalInfo = GlobalInfo.getInstance();
        ActivityStackManager manager = ActivityStackManager.getInstance();
        // Clears the stored session, opens the login screen and finishes the other activities
        // before the IM SDK is logged out.
        globalInfo.logout();
        openActivity(LoginActivity.class);
        manager.finishAllExcept(LoginActivity.class);
        IMSdk.getInstance().logout();
    }

    private void initListeners() {

    }
}
