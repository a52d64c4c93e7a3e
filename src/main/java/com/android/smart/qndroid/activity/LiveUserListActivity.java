/*
 * Shows a two-column grid of 21 placeholder rooms and, each time scrolling comes to rest, flags up
 * to four items from the first visible position so the adapter puts a UserTrackView into only
 * those cells. initView builds the grid first, then reads the room from the "obj" intent extra,
 * toasting and finishing when it is absent. The engine is not created here but taken from
 * RoomActivity's static rtcEngine, and onDestroy destroys it. Of the listener methods, only
 * onRoomStateChanged has a body, showing a toast per state and setting connected on CONNECTED.
 */
package com.android.smart.qndroid.activity;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.ui.UserTrackView;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播 列表
 */
@Deprecated
public class LiveUserListActivity extends BaseActivity implements QNRTCEngineEventListener {
    private LiveRoomModel liveRoom;

    private String roomName;


    private String liveToken;
    private QNRTCEngine engine;
    private RecyclerView recyclerView;

    /**
     * Written by onScrolled and read when the scroll goes idle to choose which cells get a track
     * view.
     */
    public int firstVisibleItem = 0;
    public int lastVisibleItem = 0;
    public int scrollOffset = 0;
    public int scrollExtent = 0;
    private GridLayoutManager layoutManager;

    private RecyclerAdapter adapter;
    /**
     * The same list object the adapter reads, so setIsAdmin changes here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<LiveRoomModel> roomList;
    private List<String> userIds = new ArrayList<>();
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String userId;//用户id
    private int retryCount = 0;
    private boolean scrolling = false;
    private boolean isAdmin = false;
    private boolean connected = false;

    @Override
    public void initView() {
        super.initView();
        // Shared with RoomActivity through its static field; it is null when RoomActivity has not
        // created an engine or has already destroyed it.
        engine = RoomActivity.rtcEngine;


        recyclerView = (RecyclerView) findViewById(R.id.listview);
        // The grid is built before the intent check below, so it is set up even when the activity
        // then finishes.
        roomList = createMockRoomList();
        layoutManager = new GridLayoutManager(getHostActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter(roomList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because the layout manager installed above is a
                // GridLayoutManager.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();//获取recyclerView显示的第一个view的位置 从0开始
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();//获取recyclerView显示的最后一个view的位置  从0开始
                Log.e("onScrolled", firstVisibleItem + "," + lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {

                switch (state) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        //拖动
                        Log.e("onScrollStateChanged", "拖动");
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        Log.e("onScrollStateChanged", "停止滚动");

                        // Clear every flag first so only the window chosen below keeps a track
                        // view after the rebind.
                        for (LiveRoomModel liveRoomModel : roomList) {
                            liveRoomModel.setIsAdmin(0);
                        }
                        // Example: first 2 and last 7 give 5, capped to 4, flagging positions 2 to
                        // 5; first 0 and last 3 give 3, flagging 0 to 2. With nothing visible both
                        // positions are -1, the count is 0 and nothing is flagged.
                        int islVisibleItem = lastVisibleItem - firstVisibleItem;

                        if (islVisibleItem > 4) {
                            islVisibleItem = 4;
                        }
                        for (int i = 0; i < islVisibleItem; i++) {
                            // Indexes run from firstVisibleItem to at most lastVisibleItem - 1, so
                            // they stay inside the visible range of the list.
                            roomList.get(firstVisibleItem + i).setIsAdmin(1);
                        }
                        // A full rebind makes every cell drop or add its track view to match the
                        // new flags.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        Log.e("onScrollStateChanged", "惯性滑动");
                    }
                    break;
                }
            }
        });

        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas covered by system bars.
        wm.getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The room model comes from the "obj" serializable extra; without it nothing below can
        // run.
        liveRoom = (LiveRoomModel) getIntent().getSerializableExtra("obj");

        if (liveRoom == null) {
            showToast("进入直播间出错");
            finish();
            return;
        }
        liveToken = liveRoom.getLiveToken();
        roomName = liveRoom.getRoomName();


        // Plain numeric id with no prefix, unlike the "live_" form RoomActivity uses.
        userId = "" + GlobalInfo.getInstance().getUserId();
        // Only a value of exactly 1 counts as admin.
        isAdmin = liveRoom.getIsAdmin() == 1;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The engine destroyed here is the instance shared through RoomActivity.rtcEngine.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_user_list;
    }

    @Override
    public void onRoomStateChanged(QNRoomState state) {
        Log.i("liveuserlist", "onRoomStateChanged:" + state.name());
        // Each state only toasts, except CONNECTED, which also sets connected; RECONNECTED reuses
        // the connected text.
        switch (state) {
            case RECONNECTING:
                showToast(getString(R.string.reconnecting_to_room));
                break;
            case CONNECTED:
                showToast(getString(R.string.connected_to_room));
                connected = true;
                break;
            case RECONNECTED:
                showToast(getString(R.string.connected_to_room));
                break;
            case CONNECTING:
                showToast(getString(R.string.connecting_to, roomName));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
    }

    @Override
    public void onRemotePublished(String userId, List<QNTrackInfo> userTrackInfoList) {
    }

    @Override
    public void onRemoteUnpublished(String userId, List<QNTrackInfo> userTrackInfoList) {
    }

    @Override
    public void onRemoteUserMuted(String userId, List<QNTrackInfo> list) {
    }

    @Override
    public void onSubscribed(String userId, List<QNTrackInfo> trackInfoList) {
    }

    @Override
    public void onKickedOut(String userId) {
    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport statistics) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onCreateMergeJobSuccess(String streamID) {

    }

    @Override
    public void onRemoteUserJoined(String remoteUserId, String userData) {

    }

    @Override
    public void onRemoteUserLeft(String remoteUserId) {

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice routing) {

    }

    /**
     * Builds 21 models named "0name" through "20name"; no other field is set.
     */
    private ArrayList<LiveRoomModel> createMockRoomList() {
        ArrayList<LiveRoomModel> roomList = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            LiveRoomModel liveRoomModel = new LiveRoomModel();
            liveRoomModel.setRoomName(i + "name");
            roomList.add(liveRoomModel);
        }
        return roomList;
    }

    /**
     * 列表适配器
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {


        /**
         * 视频列表
         */
        private ArrayList<LiveRoomModel> roomList;

        View.OnClickListener clickListener;

        public RecyclerAdapter(ArrayList<LiveRoomModel> roomList) {

            this.roomList = roomList;
        }

        @Override
        public int getItemCount() {
            return roomList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnd_listitem_liveuser, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void bindItemViewHolder(final ItemViewHolder itemViewHolder, int position) {

            // Example: the item at position 3 is titled "Just Video 3name".
            LiveRoomModel item = roomList.get(position);
            itemViewHolder.titleView.setText("Just Video " + item.getRoomName());
            // The tag carries the model so a click handler on the row can tell which room was
            // tapped.
            itemViewHolder.rootView.setTag(item);
            itemViewHolder.rootView.setOnClickListener(clickListener);

            // Holders are recycled, so the container is emptied on every bind; otherwise a reused
            // cell would keep a track view from a previous position.
            itemViewHolder.containerLayout.removeAllViews();

            if (item.getIsAdmin() == 1) {

                // A new track view is created on each bind of a flagged item, after the container
                // was cleared.
                UserTrackView userTrackView = new UserTrackView(itemViewHolder.containerLayout.getContext());

                itemViewHolder.containerLayout.addView(userTrackView);

            }
        }

        /**
         * Caches the title and container lookups so binding does not search the item view again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout containerLayout;
            public TextView titleView;
            public View rootView;

            public ItemViewHolder(View root) {
                super(root);
                rootView = root;
                titleView = (TextView) root.findViewById(R.id.titleView);
                containerLayout = (LinearLayout) root.findViewById(R.id.containerLayout);
            }
        }

    }

}
