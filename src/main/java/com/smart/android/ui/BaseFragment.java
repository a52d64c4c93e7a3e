/*
 * Fragment base: it inflates the subclass layout without attaching it, then in onViewCreated binds
 * toolbar views and ButterKnife before calling afterBindViews. Visibility is tracked through
 * setUserVisibleHint and a counter, so onUserVisibleChanged receives true only on the first
 * counted visible event and false on later ones. Lifecycle callbacks log the concrete class name.
 */
package com.smart.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.smart.android.utils.Logger;

public abstract class BaseFragment extends ToolbarFragment {
    /**
     * Set on the first onViewCreated and never cleared in this class. Until then, visibility hints
     * are only logged.
     */
    private boolean viewCreated = false;
    /**
     * Counts how many times the fragment was reported visible after its view existed; the first
     * time yields true.
     */
    private int visibleCount;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getClass().getName() + " -> onCreate()");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(getClass().getName() + " -> onViewCreated()");
        // Binding runs before afterBindViews, so subclass code there can use bound fields.
        this.bindViews(view);
        this.afterBindViews(view);
        // Only the first onViewCreated checks the pending hint; later view re-creations report
        // nothing here.
        if (!viewCreated) {
            viewCreated = true;
            if (getUserVisibleHint()) {
                visibleCount++;
                // The argument means first visibility, not visibility itself. Example: hint true
                // at first onViewCreated gives count 1 and true; a later setUserVisibleHint(true)
                // gives count 2 and false.
                onUserVisibleChanged(visibleCount == 1);
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(getClass().getName() + " -> onDestroyView()");
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Toolbar views are cached before ButterKnife binds, and both search the freshly inflated
        // view.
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


    protected FragmentActivity getHostActivity() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }

    public void openActivity(Class<?> targetActivity) {
        Intent intent = new Intent();
        // Uses getActivity directly rather than getHostActivity, so an override of getHostActivity
        // does not affect this.
        intent.setClass(getActivity(), targetActivity);
        startActivity(intent);
    }

    public void openActivityWithExtras(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(getActivity(), targetActivity);
        startActivity(intent);
    }

    public final void showToast(CharSequence message) {
        // Also skips when detached, since the toast needs an activity as its context.
        if (TextUtils.isEmpty(message) || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d(getClass().getName() + " hidden = " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d(getClass().getName() + " isVisibleToUser = " + isVisibleToUser);
        // A hint before the first view is not lost: onViewCreated reads getUserVisibleHint and
        // reports it then.
        if (!viewCreated) {
            return;
        }
        // Becoming invisible is never reported; onUserVisibleChanged hears only visible events.
        if (!isVisibleToUser) {
            return;
        }
        // Pre-increment, so the first visible event after view creation compares 1 == 1 and passes
        // true.
        onUserVisibleChanged(++visibleCount == 1);
    }
}
