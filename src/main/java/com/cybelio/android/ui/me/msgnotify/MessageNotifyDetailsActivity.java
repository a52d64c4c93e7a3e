/*
 * Shows one notification's full record. initData reads the notifyId extra and gives the executor
 * and copied-user lists each a horizontal RecyclerView. Each view is backed by a CopyUserAdapter
 * over a list the activity owns. initData then requests the record. On a successful reply,
 * showDetails sets the title, the start, end and finish times and the status, and refills those
 * same lists in place. A failed request leaves the screen as it was initialised.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.cybelio.android.R;
import com.cybelio.android.model.CopyUserModel;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.smart.android.utils.Utility;

import java.util.ArrayList;

public class MessageNotifyDetailsActivity extends BaseActivity {

    @BindView(R.id.tvstatus)
    TextView tvstatus;
    @BindView(R.id.rvExecutor)
    RecyclerView rvExecutor;
    @BindView(R.id.rvCopy)
    RecyclerView rvCopy;
    @BindView(R.id.tvstart)
    TextView tvstart;
    @BindView(R.id.tvend)
    TextView tvend;
    @BindView(R.id.tvfinish)
    TextView tvfinish;

    /**
     * Parsed from the string extra named notifyId and passed unchanged to getNotificationInfo.
     */
    private long notifyId;
    /**
     * This is the same list instance the executor adapter holds. showDetails mutates it rather
     * than replacing the field, because a new list would leave the adapter showing the old one.
     */
    private ArrayList<CopyUserModel> executors;
    private CopyUserAdapter executorAdapter;
    private ArrayList<CopyUserModel> copys;
    private CopyUserAdapter copyAdapter;


    @Override
    public void initView() {
        super.initView();
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle that carries notifyId as a string.
        notifyId = Utility.parseLongOrZero(getIntent().getExtras().getString("notifyId"));
        executors = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExecutor.setLayoutManager(linearLayoutManager);
        rvExecutor.addItemDecoration(new MyItemDecoration());
        executorAdapter = new CopyUserAdapter(getHostActivity(), executors);
        rvExecutor.setAdapter(executorAdapter);

        copys = new ArrayList<>();
        copyAdapter = new CopyUserAdapter(getHostActivity(), copys);
        rvCopy.addItemDecoration(new MyItemDecoration());
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCopy.setLayoutManager(linearLayoutManager);
        rvCopy.setAdapter(copyAdapter);

        // Runs last so that both adapters exist before the reply can reach showDetails.
        loadDetails();
    }

    private void showDetails(MessageNotifyModel msg) {
        setTitleText(msg.getName());
        tvstart.setText(DateTime.formatDateTime(msg.getStartTime()));
        tvend.setText(DateTime.formatDateTime(msg.getEndTime()));
        tvfinish.setText(DateTime.formatDateTime(msg.getFinishTime()));
        msg.setStatiusStr(getHostActivity(), tvstatus);
        // These local lists shadow the fields, hence the this. prefixes below. A null or empty
        // list in the reply leaves the current rows as they are instead of clearing them.
        ArrayList<CopyUserModel> executors = msg.getExecutors();
        if (executors != null && !executors.isEmpty()) {
            this.executors.clear();
            this.executors.addAll(executors);
            executorAdapter.notifyDataSetChanged();
        }

        ArrayList<CopyUserModel> copys = msg.getCopys();
        if (copys != null && !copys.isEmpty()) {
            this.copys.clear();
            this.copys.addAll(copys);
            copyAdapter.notifyDataSetChanged();
        }
    }

    private void loadDetails() {
        // The callback acts only on success. It passes model straight to showDetails, which reads
        // it without a null check.
        RemoteDataSource.getNotificationInfo(getHostActivity(), notifyId, (data, model) -> {
            if (data.isSuccess()) {
                showDetails(model);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify_details;
    }

    /**
     * One adapter class serves both rows. It reads the caller's list by reference, so changes show
     * once the caller edits that list and calls notifyDataSetChanged.
     */
    public class CopyUserAdapter extends RecyclerView.Adapter {

        public class CopyUserHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ivlogo)
            ImageView ivlogo;
            @BindView(R.id.tvname)
            TextView tvname;

            CopyUserHolder(View itemView) {
                super(itemView);
                // Binds this holder's fields at construction, so each recycled row view is looked
                // up only once.
                ButterKnife.bind(this, itemView);
            }
        }

        private Context context;
        private ArrayList<CopyUserModel> users;

        public CopyUserAdapter(Context context, ArrayList<CopyUserModel> users) {
            this.context = context;
            this.users = users;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The raw Adapter type hands back a plain ViewHolder. The cast holds because
            // createHolder is the only place holders are made.
            CopyUserHolder holder = (CopyUserHolder) viewHolder;
            bindHolder(holder, position);
        }

        public CopyUserHolder createHolder(ViewGroup viewGroup, int viewType) {
            return new CopyUserHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_copuser, viewGroup, false));
        }

        public void bindHolder(CopyUserHolder holder, int position) {
            CopyUserModel item = users.get(position);
            // A non-empty avatar string is loaded circle-cropped into ivlogo. Otherwise a 45dp
            // bitmap generated from the name is set.
            if (!TextUtils.isEmpty(item.getAvatar())) {
                ImageLoader.getRequests(context).load(item.getAvatar()).transform(new CircleCrop()).into(holder.ivlogo);
            } else {
                holder.ivlogo.setImageBitmap(RongGenerate.generateAvatar(item.getName(), DisplayUtil.dpToPx(holder.ivlogo.getContext(), 45)));
            }
            holder.tvname.setText(item.getName());
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item, the last one included, gets a 25dp gap on its right. For example, three
            // avatars produce three gaps.
            outRect.right = DisplayUtil.dpToPx(parent.getContext(), 25);
        }
    }
}
