/*
 * Shows a horizontally paged intro built from the drawables listed in the array resource
 * intro_array. Only the last page shows an enter button, and pressing it calls jumpToNext.
 * jumpToNext stores the current versionCode in the shared app data, opens login or main depending
 * on whether a user id is stored, and finishes this screen. A missing or empty array skips the
 * pages and calls jumpToNext directly. initData uses recyclerView, which is bound in initView.
 */
package com.talverio.android.login.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;
import com.talverio.android.login.widget.OnRecyclerViewItemClickListener;
import com.talverio.android.user.GlobalInfo;

public class IntroActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Records the installed versionCode in app data, the same store SplashActivity checks with
     * isVersionCodeChanged, before routing away.
     */
    private void jumpToNext() {
        // Stays 0 when the package lookup fails, and 0 is what gets stored.
        int versionCode = 0;
        try {
            versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalInfo.getInstance().getAppData().setVersionCode(versionCode);
        if (!GlobalInfo.getInstance().hasUserId()) {
            LoginAction.startLogin(getHostActivity());
        } else {
            LoginAction.startMain(getHostActivity());

        }
        // Finishing removes the intro from the back stack once the next screen has been started.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void setupStatusBar(ImmersionBar immersionBar) {
        super.setupStatusBar(immersionBar);
        immersionBar.statusBarColor(R.color.appColorPrimary);
    }

    static class IntrHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        Button enterButton;

        IntrHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.image_logo);
            enterButton = (Button) itemView.findViewById(R.id.btn_main);
        }
    }

    static class IntrAdapter extends RecyclerView.Adapter<IntrHolder> implements View.OnClickListener {
        private OnRecyclerViewItemClickListener<IntrAdapter> clickListener;
        /**
         * One drawable id per page; its length is the page count and decides which page is last.
         */
        private int[] resourceIds;
        private Context context;

        IntrAdapter(Context context, int[] resIds) {
            this.resourceIds = resIds;
            this.context = context;
        }

        void setItemClickListener(OnRecyclerViewItemClickListener<IntrAdapter> listener) {
            this.clickListener = listener;
        }

        @Override
        public IntrHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return new IntrHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_item_intro, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(IntrHolder viewHolder, int position) {
            try {

                // Any exception while setting the image is printed and binding goes on, so the
                // button's visibility below is still set.
                viewHolder.logoImage.setImageResource(resourceIds[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // only the last page shows the enter button
            viewHolder.enterButton.setVisibility(position == resourceIds.length - 1 ?
                    View.VISIBLE : View.GONE);
            // Every page shares this adapter as its click listener, so which page was clicked is
            // not known in onClick.
            viewHolder.enterButton.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Always reports position 0; the listener in initData ignores the position and
                // just leaves the intro.
                clickListener.onItemClick(this, 0);
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        super.initData();
        TypedArray arr;
        try {
            // A missing array resource means there is no intro, so routing happens at once and arr
            // is never used.
            arr = getResources().obtainTypedArray(R.array.intro_array);
        } catch (Resources.NotFoundException ex) {
            jumpToNext();
            return;
        }
        int size = arr.length();
        if (size > 0) {
            int[] resIds = new int[size];
            for (int i = 0; i < size; i++) {
                // An entry that is not a resource reference yields 0 here.
                resIds[i] = arr.getResourceId(i, 0);
            }
            // Snapping makes each fling settle on exactly one full-width page.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(getHostActivity(), 
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            IntrAdapter adapter = new IntrAdapter(this, resIds);
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new OnRecyclerViewItemClickListener<IntrAdapter>() {
                @Override
                public void onItemClick(IntrAdapter parent, int position) {
                    jumpToNext();
                }
            });
        } else {
            // An empty array also skips the intro. finish() does not stop this method, so the
            // recycle below still runs.
            jumpToNext();
        }
        // TypedArray instances are pooled and must be recycled once read; the early return above
        // never obtained one.
        arr.recycle();
    }
}
