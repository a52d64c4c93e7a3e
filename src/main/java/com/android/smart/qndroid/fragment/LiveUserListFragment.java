/*
 * Shows the participants of a live RTC room as a two-column grid of UserTrackView cells, and keeps
 * that grid in step with changes to tracks, mutes and membership. The constructor takes the
 * engine, the room name, the current selection and two maps keyed by user id. afterBindViews joins
 * the two maps into MyLiveData rows and puts admins first. The methods that change rows find a row
 * by user id and notify the adapter only while the fragment is visible, because onHiddenChanged
 * rebinds the whole grid when it is shown again. bindViews must run before those methods, since it
 * creates the list and the adapter they use.
 */
package com.android.smart.qndroid.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.ui.UserTrackView;
import com.android.smart.qndroid.utils.MyHashMap;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.smart.android.ui.BaseFragment;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's ValidFragment check is turned off because the only constructor takes arguments and there
 * is no no-argument one.
 */
@SuppressLint("ValidFragment")
public class LiveUserListFragment extends BaseFragment{
    private String tag = "LiveUserListFragment";

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    private ArrayList<MyLiveData> liveDataList;

    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    /**
     * Stores the hidden state in isHidden, which the row-changing methods check before notifying.
     * Changes made while hidden are shown by the full rebind when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", "" + hidden);
        isHidden = hidden;
        if (!hidden) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the chosen user id every time selectUser runs, including from the back button.
     */
    OnFragmentCLickListener listener;

    public interface OnFragmentCLickListener {
        void onUserSelected(String selectedUserId);
    }

    /**
     * Holds the same list object as the fragment's liveDataList, so rows the fragment adds or
     * removes appear here after a notify. The mute flag is copied once, when the adapter is built.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {

        private ArrayList<MyLiveData> dataList;
        private boolean muteEnabled;

        public RecyclerAdapter(boolean muteEnabled, ArrayList<MyLiveData> data) {
            this.dataList = data;
            this.muteEnabled = muteEnabled;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        /**
         * Calls with a payload come from notifyItemChanged(i, payload) in updateMutedState and
         * setUserBanState, and go to bindPayload.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            bindPayload((ItemViewHolder) holder, position, payloads);
        }

        //创建ViewHolder的方法
        public ItemViewHolder createItemHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qnd_listitem_liveuser, viewGroup, false);
            return new ItemViewHolder(itemView);
        }

        /**
         * An empty payload list means a full bind. Any payload, such as "small_updateMuted",
         * refreshes only the cell's mute state and leaves its tracks bound.
         */
        public void bindPayload(ItemViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                bindItem(holder, position);
            } else {
                holder.trackView.refreshMuteState();
            }
        }

        //绑定布局数据的方法
        public void bindItem(ItemViewHolder holder, int position) {
            MyLiveData data = dataList.get(position);
            // A row whose isRest is 1 is reset and then hidden. A new MyLiveData has isRest 0, so
            // it is shown unless setIsRest(1) was called.
            if (data.getIsRest() == 1) {
                holder.trackView.reset();
                holder.trackView.setVisibility(View.GONE);
            } else {
                holder.trackView.setVisibility(View.VISIBLE);
                // A row with no user id gets an empty, reset cell instead of the engine's tracks.
                if (!TextUtils.isEmpty(data.getUserId())) {
                    holder.trackView.setUserTrackInfo(rtcEngine, data, data.getTrackList());
                } else {
                    holder.trackView.reset();
                }
            }

            // Mute callbacks are attached only in mute-enabled grids. Each callback passes -1 for
            // the flag it does not change, so banAudioVideo sends just the one that changed.
            if (muteEnabled) {
                holder.trackView.setOnMuteListener(new UserTrackView.OnMuteListener() {
                    @Override
                    public void onAudioBanChanged(int isBan) {
                        // data is the row bound at this moment, so a recycled holder reports the
                        // user of its latest bind.
                        banAudioVideo(data.getUserId(), isBan, -1);
                    }

                    @Override
                    public void onVideoBanChanged(int isBan) {
                        banAudioVideo(data.getUserId(), -1, isBan);
                    }
                });
            }
            // A click on a cell that has a user id goes through selectUser, which records the id
            // and reports it to the listener. The list itself is not changed.
            holder.trackView.setOnItemClickListener(new UserTrackView.OnItemClickListener() {
                @Override
                public void onItemClick(MyLiveData _data) {
                    if (!TextUtils.isEmpty(_data.getUserId()))
                        selectUser(_data.getUserId());
                }
            });
        }

        //获取存储数据数量的方法
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        //所有的ViewHolder都要继承RecyclerView.ViewHolder的一个类，这里为ItemViewHolder
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private UserTrackView trackView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                trackView = (UserTrackView) itemView.findViewById(R.id.userTrackView);
            }

        }
    }


    /**
     * Replaced by the constructor argument. This is the caller's own map, so updateTrackList
     * writes into it.
     */
    private MyHashMap<String, List<QNTrackInfo>> trackListMap = new MyHashMap<>();
    /**
     * Replaced by the constructor argument. It is read only in afterBindViews, where a missing
     * entry becomes an empty model.
     */
    private HashMap<String, LiveUserModel> userModelMap = new HashMap<>();
    private boolean muteEnabled = false;
    /**
     * Passed to each cell on bind so that it can render that user's tracks.
     */
    private QNRTCEngine rtcEngine;
    /**
     * Starts as the constructor's userId and is re-sent when the back arrow is pressed.
     */
    private String selectedUserId;
    private String roomName;
    /**
     * False until onHiddenChanged first runs.
     */
    private boolean isHidden;
    private int pageSize = 10;

    public LiveUserListFragment(QNRTCEngine engine, boolean muteEnabled, String roomName, String userId, HashMap<String, LiveUserModel> userModelMap, MyHashMap<String, List<QNTrackInfo>> trackListMap) {
        this.rtcEngine = engine;
        this.userModelMap = userModelMap;
        this.trackListMap = trackListMap;
        this.selectedUserId = userId;
        this.muteEnabled = muteEnabled;
        this.roomName = roomName;
    }

    /**
     * Track views are reset before the full rebind, and the listener is called last with the
     * recorded id. Indexes that yield no view are skipped.
     */
    public void selectUser(String userId) {
        this.selectedUserId = userId;
        // findViewByPosition returns null for positions that are not laid out, such as off-screen
        // ones, so only visible cells are reset here. The rest are reset or rebound by
        // notifyDataSetChanged.
        for (int i = 0; i < liveDataList.size(); i++) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (itemView == null)
                continue;
            UserTrackView trackView = (UserTrackView) itemView.findViewById(R.id.userTrackView);
            if (trackView != null) {
                trackView.reset();
            }
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onUserSelected(selectedUserId);
        }
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        setPreviousVisible(true);
        // The back arrow passes the id that is already selected, so the selection stays the same
        // while the grid is rebound and the listener is told again.
        setPreviousClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUser(selectedUserId);
            }
        });
        setTitleText("参与人");
        recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        // The list exists only from this point on. The adapter built below wraps this same object.
        liveDataList = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter = new RecyclerAdapter(muteEnabled, liveDataList));

    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        // With no track map, the grid stays empty until addUser is called.
        if (trackListMap != null) {
            for (String userId : trackListMap.keySet()) {
                // A user who has tracks but no model gets an empty LiveUserModel. Its isAdmin is
                // 0, so it goes to the end.
                LiveUserModel userModel = userModelMap.get(userId);
                if (userModel == null) {
                    userModel = new LiveUserModel();
                }
                MyLiveData data = new MyLiveData(userId, userModel, trackListMap.get(userId));
                // Each admin is inserted at index 0, so admins end up in reverse of iteration
                // order. For example, keys met as A (admin), B, C (admin) give [C, A, B].
                if (userModel.isMadmin()) {
                    liveDataList.add(0, data);
                } else {
                    liveDataList.add(data);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void updateTrackList(String userId, List<QNTrackInfo> trackList) {
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            // Only users already in the list are updated. An unknown userId changes neither the
            // list nor the shared map.
            if (data.getUserId().equals(userId)) {
                //说明已存在此用户
                trackListMap.put(userId, trackList);
                data.setTrackList(trackList);
                if (!isHidden) {
                    adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Nothing is stored here. When hidden it returns at once and relies on the rebind in
     * onHiddenChanged. Otherwise the payload makes bindPayload refresh just that cell's mute
     * state.
     */
    public void updateMutedState(String userId) {
        if (isHidden) return;
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            if (data.getUserId().equals(userId)) {
                adapter.notifyItemChanged(i, "small_updateMuted");
                break;
            }
        }
    }


    /**
     * Parameter order is video, then audio. A negative value leaves that flag unchanged. While
     * hidden, only the model is updated.
     */
    public void setUserBanState(String personId, int isBanVideo, int isBanAudio) {
        // Before bindViews the adapter is null and the call does nothing.
        if (adapter == null || TextUtils.isEmpty(personId)) return;
        for (int i = 0; i < liveDataList.size(); i++) {
            MyLiveData data = liveDataList.get(i);
            if (data.getUserId().equals(personId)) {
                LiveUserModel userModel = data.getUserInfo();
                // For example, setUserBanState(id, -1, 1) sets isBanAudio to 1 and leaves
                // isBanVideo as it was.
                if (isBanAudio >= 0) {
                    userModel.setIsBanAudio(isBanAudio);
                }
                if (isBanVideo >= 0) {
                    userModel.setIsBanVideo(isBanVideo);
                }
                if (!isHidden) adapter.notifyItemChanged(i, "small_updateMuted");
                break;
            }
        }
    }

    /**
     * Matches on user id, not on object identity, and removes only the first match. An id that is
     * not in the list leaves it unchanged.
     */
    public void removeUser(MyLiveData data) {
        int position = -1;
        for (int i= 0 ; i < liveDataList.size(); ++i)
        {
          if (liveDataList.get(i).getUserId().equals(data.getUserId())) {
              position = i;
              break;
          }
        }
        if (position < 0) return;
        liveDataList.remove(position);
        if (!isHidden) adapter.notifyDataSetChanged();
    }

    /**
     * Adds the row without checking for an existing one with the same id, and puts admins first as
     * afterBindViews does.
     */
    public void addUser(MyLiveData data) {
        if (liveDataList != null) {
            if (data.getUserInfo().isMadmin()) {
                liveDataList.add(0, data);
            } else {
                liveDataList.add(data);
            }
        }
        if (!isHidden) adapter.notifyDataSetChanged();
    }

    /**
     * Arguments are audio then video, the reverse of setUserBanState. A negative value leaves that
     * flag out of the request.
     */
    private void banAudioVideo(String personId, int isBanAudio, int isBanVideo) {
        // With no room name, no request is sent. The callback does not read the response.
        if (TextUtils.isEmpty(roomName)) return;
        RTCNet.banAudioVideo(getActivity(), roomName, isBanAudio, isBanVideo, personId, new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object o) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_user_list;
    }

    public void setOnFragmentClickListener(OnFragmentCLickListener listener) {
        this.listener = listener;
    }
}
