/*
 * Drives a settings screen that shows the logged-in user's avatar, name and organization, a
 * certificate red dot and a cache size, and sends taps to other screens. bindViews fills the
 * profile rows from GlobalInfo, and afterBindViews starts a silent CacheTask that only measures
 * folders. onResume asks LCRemote for certificate status every time the screen comes back. The
 * cache row reuses CacheTask in its deleting mode, and logout clears local user data, opens login
 * and closes this activity and MainActivity. CacheTask holds the fragment only weakly and rechecks
 * it before touching files or views.
 */
package com.pelvatec.android.stemcat.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.ui.me.AboutActivity;
import com.cybelio.android.ui.me.AccountSafeActivity;
import com.cybelio.android.ui.me.UserProfileActivity;
import com.smart.android.dialog.LoadingDialog;
import com.smart.android.faq.ui.MyFAQListActivity;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.android.stemcat.R;
import com.pelvatec.android.stemcat.ui.main.MainActivity;

import java.lang.ref.WeakReference;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.image_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    /**
     * Label written by CacheTask.onPostExecute with the formatted size; after a clear it shows the
     * formatted value of 0.
     */
    @BindView(R.id.tv_cache)
    TextView cache;
    /**
     * Red dot on the certificate row, set by updateCertificateRedDot and hidden at once when that
     * row is tapped.
     */
    @BindView(R.id.ivred)
    ImageView ivred;

    public static Fragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        bindUserInfo();
    }

    /**
     * Assumes GlobalInfo already holds a user, since getUser() is dereferenced without a check.
     */
    private void bindUserInfo() {
        User user = GlobalInfo.getInstance().getUser();
        if (!TextUtils.isEmpty(user.getAvatar())) { // 优先显示远程地址
            ImageLoader.loadCircle(getActivity(), Utility.toImageSlimUrl(user.getAvatar()), ivAvatar);
        } else {
            // With no remote avatar, a bitmap is generated from the user's name, sized as 52 dp
            // converted to pixels for the view's context.
            ivAvatar.setImageBitmap(RongGenerate.generateDefaultAvatar(user.getName(), DisplayUtil.dpToPx(ivAvatar.getContext(), 52)));
        }
        tvName.setText(user.getName());
        // The organization is optional; when it is null, tvCompany keeps whatever text the layout
        // gave it.
        if (GlobalInfo.getInstance().getOrganize() != null) {
            tvCompany.setText(GlobalInfo.getInstance().getOrganize().getName());
        }

    }

    @Override
    public void afterBindViews(View view) {
        super.afterBindViews(view);
        // 计算缓存
        new CacheTask(this, true).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display, so the dot is refreshed after
        // returning from another screen.
        LCRemote.readCertificate(getActivity(), this::updateCertificateRedDot);
    }


    private void updateCertificateRedDot(ResponseData data, Certificate certificate) {
        // The dot shows only when the request succeeded and the certificate reports isSign; any
        // failed response hides it, and && keeps certificate from being read on failure.
        if (data.isSuccess() && certificate.isSign()) {
            ivred.setVisibility(View.VISIBLE);
        } else {
            ivred.setVisibility(View.GONE);
        }
    }

    /**
     * 修改头像
     */
    @OnClick(R.id.rl_avatar)
    void avatar(View view) {
        UserProfileActivity.start(view.getContext());
    }

    /**
     * 我的疑问
     */
    @OnClick(R.id.tv_my_questions)
    void myQuestion(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, MyFAQListActivity.class));
    }

    /**
     * 跳转到学习中心证书列表
     */
    @OnClick(R.id.ll_card)
    void myCertificates(View view) {
        // Hidden locally at once; the next onResume query sets it again from LCRemote's answer.
        ivred.setVisibility(View.GONE);
        RouterHelper.route(getActivity(), "http://test.example/android/learncenter/Certificatelist");
    }

    /**
     * 关于
     */
    @OnClick(R.id.tv_about)
    void about(View view) {
        openActivity(AboutActivity.class);
    }

    /**
     * 账户与安全
     */
    @OnClick(R.id.tv_account_safe)
    void accountSafe(View view) {
        openActivity(AccountSafeActivity.class);
    }

    /**
     * 清空缓存
     */
    @OnClick(R.id.ll_cache)
    void cache(View view) {
        // Non-silent run: shows a loading dialog, deletes the folders, then toasts and resets the
        // size label.
        new CacheTask(this, false).execute();
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_logout)
    void logout(View view) {
        FragmentActivity activity = getActivity();
        // No dialog is built when the fragment has no activity or that activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout starts only from the positive button; the negative button has no
                        // listener and just closes the dialog.
                        requestLogout();

                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void requestLogout() {
        // handleLogoutResult runs on every onFinish whatever data reports, so the local logout
        // does not depend on the server's answer. Order: user info is cleared first, then login
        // opens, then this activity and MainActivity are finished.
        RemoteLoginSource.logout(getActivity(), new INetCallBack<User>() {
            @Override
            public void onFinish(ResponseData data, User obj) {
                handleLogoutResult(data, obj);
            }

            /**
             * 处理注销结果
             * @param data 原始数据
             * @param obj 实体数据
             */
            public void handleLogoutResult(ResponseData data, User obj) {
                // 清空用户信息
                GlobalInfo.getInstance().logout();
                // 启动登录
                openActivity(LoginActivity.class);
                // 销毁当前页面
                FragmentActivity activity = getActivity();
                // Guards against finishing an activity that is gone or already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
                // 销毁其它界面
                ActivityStackManager.getInstance().finishActivity(MainActivity.class);
            }

        });
    }

    /**
     * One task serves two modes picked by silent: true only sums folder sizes, false deletes them
     * and reports 0. The weak reference lets the fragment be collected while the background work
     * runs.
     */
    static class CacheTask extends AsyncTask<Void, Void, Long> {

        private WeakReference<SettingFragment> fragmentRef;
        private LoadingDialog loadingDialog;
        private boolean silent;

        CacheTask(SettingFragment fragment, boolean silent) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.silent = silent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!silent) {
                // The dialog exists only in non-silent runs, which start from a tap on a shown
                // fragment.
                loadingDialog = new LoadingDialog(fragmentRef.get().getActivity());
                loadingDialog.show();
            }
        }

        /**
         * 计算或清理缓存
         */
        @Override
        protected Long doInBackground(Void... voids) {
            SettingFragment fragment = fragmentRef.get();
            // If the fragment is gone or is not added, nothing is measured or deleted and the
            // result is 0.
            if (fragment == null || !fragment.isAdded()) {
                return 0L;
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return 0L;
            }
            // Third folder, under the external storage root; it is counted in the size sum and
            // deleted in the clear, like the app folders.
            String downloadPath = String.format("%s/%s",
                    Environment.getExternalStorageDirectory().getAbsoluteFile(), "example/teacher");
            // 仅查询
            if (silent) {
                long size1 = FileUtils.getFolderSize(FileUtils.getAppCachePath(activity));
                long size2 = FileUtils.getFolderSize(FileUtils.getAppDataPath(activity));
                long size3 = FileUtils.getFolderSize(downloadPath);
                // The three sizes are simply added, so 1000, 2000 and 500 give 3500 for
                // formatFileSize.
                return size1 + size2 + size3;
            }
            // 清空glide缓存
            ImageLoader.getGlide(activity).clearDiskCache();
            FileUtils.deleteFolder(FileUtils.getAppDataPath(activity));
            FileUtils.deleteFolder(FileUtils.getAppCachePath(activity));
            // 清空下载文件
            FileUtils.deleteFolder(downloadPath);
            // Reports 0 after deleting instead of measuring again, so the label shows the
            // formatted zero.
            return 0L;
        }

        @Override
        protected void onPostExecute(Long size) {
            super.onPostExecute(size);
            // loadingDialog exists only in non-silent runs, so the dismiss is gated on the same
            // flag. A destroyed activity has already removed the dialog's window, and dismissing
            // it then would throw.
            if (!silent && loadingDialog != null && loadingDialog.isShowing()
                    && loadingDialog.getWindow().getDecorView().isAttachedToWindow()) {
                loadingDialog.dismiss();
            }
            // The dialog check comes before these fragment checks, so a shown dialog is dismissed
            // even when the fragment is gone.
            SettingFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (!silent) {
                Toast.makeText(activity, "清理完成", Toast.LENGTH_SHORT).show();
            }
            // The label is updated in both modes, with the measured sum or with 0 after a clear.
            fragment.cache.setText(FileUtils.formatFileSize(size));
        }

    }

}
