/*
 * Base activity: it registers itself with ActivityStackManager in onCreate and removes itself in
 * onDestroy. When a layout id is given it inflates it and then runs initView and initData. It then
 * sets up an ImmersionBar status bar from the theme's ActivityStatusBar attributes, giving
 * subclasses a chance to adjust it in setupStatusBar before init. Helpers build explicit Intents
 * through getHostActivity and show non-empty toasts through ToastUtils.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Logger;
import com.smart.android.utils.ToastUtils;

public abstract class BaseActivity extends ToolBarActivity {

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // Inflation happens only for a positive id. Returning 0 skips setContentView, initView and
        // initData, so no toolbar lookup or ButterKnife binding happens in ToolBarActivity.
        if (getLayoutId() > 0) {
            // 绑定布局资源
            setContentView(getLayoutId());
            // initView must come after setContentView, because it finds toolbar views and binds
            // ButterKnife against the content just set.
            initView();
            initData();
        }

        //沉浸式状态栏
        TypedArray array = getTheme().obtainStyledAttributes(
                null, R.styleable.ActivityStatusBar, R.attr.activityStatusBar, 0);
        if (array != null) {
            // 判断属性是否可用
            boolean open = array.getBoolean(R.styleable.ActivityStatusBar_open, true);
            if (open) {
                boolean overlap = array.getBoolean(R.styleable.ActivityStatusBar_statusBarTransparent, false);
                immersionBar = ImmersionBar.with(this);
                // 状态栏颜色
                int color = array.getResourceId(R.styleable.ActivityStatusBar_statusBarColor,
                        R.color.colorPrimary);
                // If the theme gives no statusBarColor, this falls back to R.color.colorPrimary.
                immersionBar.statusBarColor(color);
                // Passed negated, so the default statusBarTransparent of false gives fitsSystemWindows(true).
                immersionBar.fitsSystemWindows(!overlap);
                // Requests dark status bar icons, with 0.2f passed as ImmersionBar's alpha
                // argument.
                immersionBar.statusBarDarkFont(true, 0.2f);
                // Activity子类需要设置相关属性时的扩展
                setupStatusBar(immersionBar);
                // 初始化沉浸式
                immersionBar.init();

            }
            // Recycling comes after every attribute read, because the TypedArray must not be used
            // once released.
            array.recycle();
        }

    }

    /**
     * 绑定布局资源id
     */
    protected abstract int getLayoutId();


    /**
     * openActivity uses this as the Intent's source context; subclasses may override it.
     */
    protected FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal pairs with the addActivity in onCreate, so the logged count tracks activities
        // that are currently alive.
        ActivityStackManager.getInstance().removeActivity(this);
        Logger.d(" current activity count =" + ActivityStackManager.getInstance().getActivityCount());
    }

    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(getHostActivity(), targetActivity);
        startActivity(intent);
    }

    public void openActivityWithExtras(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getHostActivity(), targetActivity);
        startActivity(intent);
    }

    /**
     * toast
     *
     * @param strId 资源Id
     */
    public final void showToastRes(int strId) {
        // Ids of zero or below are ignored rather than passed to getString.
        if (strId <= 0) {
            return;
        }
        String res = getString(strId);
        showToast(res);
    }

    public final void showToast(CharSequence message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(message);
    }


    /**
     * Activity子类设置沉浸式状态栏时的扩展
     *
     * @param immersionBar 沉浸式
     */
    protected void setupStatusBar(ImmersionBar immersionBar) {

    }


}
