package com.smart.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;

/**
 * Fragment base that inflates getLayoutId, binds views with ButterKnife and reports showings
 * through onUserVisibleChanged.
 */
public abstract class BaseFragment extends ToolbarFragment {
    private boolean viewCreated = false;
    /**
     * Counts showings, and onUserVisibleChanged gets true only for the first: 1 gives true, then 2
     * and 3 give false.
     */
    private int visibleCount;

    @CallSuper
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Logger.d(getClass().getName() + " -> onCreate()");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 or less falls back to the superclass view.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(getClass().getName() + " -> onViewCreated()");
        // Toolbar views are looked up before ButterKnife binding, and afterBindViews runs after
        // both.
        this.bindViews(view);
        this.afterBindViews(view);
        // viewCreated is never reset, so this check runs only for the first view, even if the view
        // is recreated later.
        if (!viewCreated) {
            viewCreated = true;
            if (E()) {
                visibleCount++;
                onUserVisibleChanged(visibleCount == 1);
            }
        }
    }

    @CallSuper
    @Override
    public void i() {
        super.i();
        Logger.d(getClass().getName() + " -> onDestroyView()");
    }

    @CallSuper
    @Override
    public void K() {
        super.K();
        Logger.d(getClass().getName() + " -> onDestroy()");
    }

    protected abstract int getLayoutId();

    /**
     * 绑定布局
     *
     * @param view
     */
    @CallSuper
    protected void bindViews(View view) {
        initToolbarViews(view);
        ButterKnife.bind(this, view);
    }

    /**
     * 绑定布局之后
     *
     * @param view
     */
    protected void afterBindViews(View view) {
    }

    /**
     * 当前页面对用户是否可见发生改变
     *
     * @param visible
     */
    protected void onUserVisibleChanged(boolean visible) {}


    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        intent.setClass(r(), targetActivity);
        startActivity(intent);
    }

    public void openActivityWithExtras(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(r(), targetActivity);
        startActivity(intent);
    }

    public final void showToast(CharSequence message) {
        if (TextUtils.isEmpty(message) || r() == null) {
            return;
        }
        Toast.makeText(r(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(boolean hidden) {
        super.a(hidden);
        Logger.d(getClass().getName() + " hidden = " + hidden);
    }

    @Override
    public void c(boolean isVisibleToUser) {
        super.c(isVisibleToUser);
        Logger.d(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);
        // Calls before the view exists are dropped, so the first showing after creation still
        // reports true.
        if (!viewCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        onUserVisibleChanged(++visibleCount == 1);
    }
}
