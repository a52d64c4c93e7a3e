/*
 * Drives the paged notification list, with an edit mode for selecting several entries. bindViews
 * sets up the toolbar, the initially hidden bottom bar and a MessageNotifyAdapter over models.
 * setRefreshing fills models page by page. Deletes and mark-read requests send ids as a JSON array
 * and, on success, update models locally and redraw instead of reloading. The server callbacks
 * depend on models and adapter, which bindViews creates.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.model.MessageNotifyModel;
import com.cybelio.android.net.RemoteDataSource;
import com.google.gson.Gson;
import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.tools.BaseListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.task.ui.RouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageNotifyListFragment extends BaseListFragment {

    @BindView(R.id.tvdoDel)
    TextView tvdoDel;
    @BindView(R.id.tvdoread)
    TextView tvdoread;
    @BindView(R.id.llbottom)
    RelativeLayout llbottom;

    private MessageNotifyAdapter adapter;
    private ArrayList<MessageNotifyModel> models;
    /**
     * Holds checked entries, keyed by the notification id as a decimal string. This is the same
     * form sent to the server and matched in markRead and deleteNotifications.
     */
    private HashMap<String, MessageNotifyModel> selected = new HashMap<>();

    public static MessageNotifyListFragment newInstance() {
        return new MessageNotifyListFragment();
    }

    private boolean editMode;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        initToolbarViews(view);
        setTitleText("消息通知");
        setPreviousVisible(true);
        setPreviousClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        setNextText("编辑");
        setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode can't be entered on an empty list. Toggling redraws the rows, swaps
                // the button label and slides the bar. It then calls toggleSelect(null) just to
                // refresh the bottom buttons from the current selection.
                if (models.isEmpty()) {
                    return;
                }
                editMode = !editMode;
                setEditing(editMode);
                toggleSelect(null);
            }
        });
        // A duration of 10 moves the bar to its hidden offset almost at once on creation, since
        // editMode is still false here.
        animateBottomBar(editMode, 10); // init
        models = new ArrayList<>();
        adapter = new MessageNotifyAdapter(getActivity(), models, editMode);
        setAdapter2(adapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageNotifyModel model = (MessageNotifyModel) parent.getItemAtPosition(position);
                if (editMode) {
                    toggleSelect(model);
                } else {
                    // Only unread items cause a server call. The route opens right away, without
                    // waiting for that reply.
                    if (!model.isRead()) {
                        ArrayList<String> ids = new ArrayList<>();
                        ids.add("" + model.getNotificationId());
                        markRead(ids, false);
                    }
                    RouterHelper.route(getActivity(), model.getRoute());
                }
            }
        });
        // A long press does nothing in edit mode. Returning true consumes it in both modes, so an
        // item click does not fire as well.
        getListView2().setOnItemLongClickListener((parent, itemView, position, id) -> {
            if (!editMode) {
                MessageNotifyModel model = (MessageNotifyModel) parent.getItemAtPosition(position);
                new MyDialog(getActivity())
                        .setMessageText("确定删除这条消息?")
                        .setYesButton("确定", () -> deleteOne(model)).show();
            }
            return true;
        });
    }

    private void deleteOne(MessageNotifyModel notify) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("" + notify.getNotificationId());
        deleteNotifications(ids);
    }

    private void toggleSelect(MessageNotifyModel model) {
        if (model != null) {
            // The model's check flag and the selected map stay in step. A checked model is in the
            // map under its id string, and an unchecked one is not.
            model.setCheck(!model.isCheck());
            adapter.notifyDataSetChanged();
            if (model.isCheck()) {
                selected.put("" + model.getNotificationId(), model);
            } else {
                selected.remove("" + model.getNotificationId());
            }
        }
        // With nothing selected, delete is disabled and the read button marks everything. With a
        // selection, the read button is enabled only if some selected entry is unread. For
        // example, two selected read items leave it disabled.
        if (selected == null || selected.isEmpty()) {
            tvdoDel.setEnabled(false);
            tvdoread.setEnabled(true);
            tvdoread.setText("全部已读");
        } else {
            tvdoDel.setEnabled(true);
            tvdoread.setEnabled(false);
            tvdoread.setText("标已读");
            for (String key : selected.keySet()) {
                if (!selected.get(key).isRead()) {
                    tvdoread.setEnabled(true);
                    break;
                }
            }
        }
    }

    private void setEditing(boolean editable) {
        adapter.setEditMode(editable);
        setNextText(editable ? "完成" : "编辑");
        animateBottomBar(editable, 300);
    }

    /**
     * When allMark is true, ids is null and, on success, every local model is marked read.
     * Otherwise only models whose id string matches an entry in ids are marked.
     */
    private void markRead(ArrayList<String> ids, final boolean allMark) {
        MessageNotifyListFragment self = this;
        RemoteDataSource.markNotificationsRead(getContext(), new Gson().toJson(ids), allMark, (data, extra) -> {
            if (data.isSuccess()) {
                if (allMark) {
                    for (MessageNotifyModel model : self.models) {
                        model.setRead(1);
                    }
                } else {
                    for (String id : ids) {
                        for (MessageNotifyModel model : self.models) {
                            if (String.valueOf(model.getNotificationId()).equals(id)) {
                                model.setRead(1);
                                break;
                            }
                        }
                    }
                }
                self.adapter.notifyDataSetChanged();
            }
        });
    }

    private void deleteNotifications(ArrayList<String> ids) {
        MessageNotifyListFragment self = this;
        RemoteDataSource.deleteNotifications(getContext(), new Gson().toJson(ids), (data, unused) -> {
            if (data.isSuccess()) {
                for (String id : ids) {
                    for (MessageNotifyModel model : self.models) {
                        if (String.valueOf(model.getNotificationId()).equals(id)) {
                            // The break right after remove is required. Continuing the for-each
                            // over a list just modified would throw
                            // ConcurrentModificationException.
                            self.models.remove(model);
                            break;
                        }
                    }
                }
                // After a delete the selection is emptied and edit mode closes, which also slides
                // the bottom bar away.
                selected.clear();
                if (editMode) {
                    editMode = false;
                    setEditing(editMode);
                }
                self.adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tvdoDel, R.id.tvdoread})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvdoDel:
                // Delete needs a selection. The read button, pressed with no selection, marks
                // every notification read instead.
                if (selected == null || selected.isEmpty()) {
                    showToast("请选择要删除的消息");
                    return;
                }
                ArrayList<String> ids = new ArrayList<>();
                for (String id : selected.keySet()) {
                    ids.add(id);
                }
                deleteNotifications(ids);
                break;
            case R.id.tvdoread:
                if (selected == null || selected.isEmpty()) {
                    markRead(null, true);
                    return;
                }
                ids = new ArrayList<>();
                for (String id : selected.keySet()) {
                    ids.add(id);
                }
                markRead(ids, false);
                break;
        }
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        if (!updatePage(isRefresh)) {
            return;
        }
        MessageNotifyListFragment self = this;
        RemoteDataSource.getNotificationList(getActivity(), getPageInfo(), (data, list) -> {
            // Loading stops whether or not the request succeeded. A refresh clears models before
            // appending, a later page appends, and a null list adds nothing. The empty tip appears
            // whenever models end up empty, failures included.
            self.stopLoading();
            if (data.isSuccess()) {
                if (isRefresh) {
                    self.models.clear();
                }
                if (list != null) {
                    self.models.addAll(list);
                }
                self.adapter.notifyDataSetChanged();
            }
            if (self.models.isEmpty()) {
                self.showEmptyTip();
            }
        });
    }

    private void animateBottomBar(final boolean show, int duration) {
        final int total = DisplayUtil.dpToPx(llbottom.getContext(), 50);
        // Translation runs from 50dp to 0 when showing and from 0 to 50dp when hiding, so the bar
        // slides up into view or down out of it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llbottom, "translationY", show ? total : 0, !show ? total : 0);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Bottom padding is removed as soon as hiding starts and added only when showing
                // ends. This keeps the list's padding in line with where the bar finishes.
                if (getListView2() != null && !show) {
                    getListView2().setPadding(0, 0, 0, 0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getListView2() != null && show) {
                    getListView2().setPadding(0, 0, 0, total);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagenotify;
    }
}
