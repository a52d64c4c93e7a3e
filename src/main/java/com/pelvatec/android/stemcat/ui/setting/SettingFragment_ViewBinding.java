/*
 * Connects SettingFragment's annotated fields and click handlers to the inflated view tree. The
 * constructor looks up five views by id and assigns them straight into the fragment's
 * package-visible fields. It then wires seven clickable views to the matching fragment methods
 * through debouncing listeners, keeping each view so its listener can be removed later. unbind
 * reverses all of this and nulls the fragment reference, so each binding can be unbound only once.
 */
package com.pelvatec.android.stemcat.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatec.android.stemcat.R;

public class SettingFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which also uses it to detect a second call.
     */
    private SettingFragment fragment;
    /**
     * Each clickable view is kept only so unbind can detach its listener.
     */
    private View avatarView;
    private View questionView;
    private View certificatesView;
    private View aboutView;
    private View accountSafeView;
    private View cacheView;
    private View logoutView;

    public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the member in that error.
        fragment.ivAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'ivAvatar'", ImageView.class);
        fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        fragment.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        fragment.cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'cache'", TextView.class);
        fragment.ivred = Utils.findRequiredViewAsType(source, R.id.ivred, "field 'ivred'", ImageView.class);
        // One local is reused for every clickable view, and each view is stored in its own field
        // before its listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'avatar'");
        avatarView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a fast
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.avatar(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_questions, "method 'myQuestion'");
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.myQuestion(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_card, "method 'myCertificates'");
        certificatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.myCertificates(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about, "method 'about'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.about(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'accountSafe'");
        accountSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.accountSafe(view);
            }
        });
        // Maps ll_cache to the method cache(View), not to the TextView field of the same name.
        view = Utils.findRequiredView(source, R.id.ll_cache, "method 'cache'");
        cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.cache(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.logout(view);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.fragment;
        // A second unbind throws instead of quietly clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // Nulling the fields leaves the fragment holding no references to these views.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvCompany = null;
        target.cache = null;
        target.ivred = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // points at the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        certificatesView.setOnClickListener(null);
        certificatesView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        accountSafeView.setOnClickListener(null);
        accountSafeView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }

}
