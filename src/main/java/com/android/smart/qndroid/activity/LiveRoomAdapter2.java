/*
 * Pager adapter for a GraceViewPager over MyLiveData items: instantiateItemView inflates one
 * full-screen item layout per page, and bindItemView drives that page's UserTrackViewFullScreen
 * from the item's rest, user id and dispose flags. Clicks inside a page are forwarded to the
 * adapter's own OnItemClickListner, which a host sets through setOnItemClickListener.
 */
package com.android.smart.qndroid.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.ui.UserTrackView;
import com.android.smart.qndroid.ui.UserTrackViewFullScreen;
import com.lancewu.graceviewpager.GracePagerAdapter;
import com.qiniu.droid.rtc.QNRTCEngine;

import java.util.List;

public class LiveRoomAdapter2 extends GracePagerAdapter<MyLiveData> {
    private Context context;

    /**
     * Engine handed to every bound page so its track view can render that item's tracks.
     */
    private QNRTCEngine engine;

    public void setOnItemClickListener(OnItemClickListner onItemClickListner) {
        this.onItemClickListener = onItemClickListner;
    }

    /**
     * Read at click time, so a listener set after pages are bound still receives clicks; null
     * means clicks are dropped.
     */
    OnItemClickListner onItemClickListener;

    public interface OnItemClickListner {
        void onItemClick(MyLiveData liveData);
    }

    LiveRoomAdapter2(Context context, List<MyLiveData> models, QNRTCEngine rtcEngine) {
        super(models);
        engine = rtcEngine;
        this.context = context;
    }

    @Override
    protected View instantiateItemView(ViewGroup container, MyLiveData myLiveData, int position) {
        return LayoutInflater.from(context).inflate(R.layout.qnd_listitem_full_view, container, false);
    }

    @Override
    protected void bindItemView(View view, MyLiveData myLiveData, int position, boolean isBigger) {
        final UserTrackViewFullScreen fullScreenTracks = (UserTrackViewFullScreen) view.findViewById(R.id.track_window_full_screen1);
        // A rest flag of 1 clears the page regardless of user id or dispose flag; otherwise the
        // page shows tracks only when a user id is present.
        if (myLiveData.getIsRest() == 1) {
            fullScreenTracks.reset();
        } else {
            if (!TextUtils.isEmpty(myLiveData.getUserId())) {
                fullScreenTracks.setUserTrackInfo(engine, myLiveData, myLiveData.getTrackList());
            } else {
                fullScreenTracks.reset();
            }
            // Dispose runs after the track info was set or reset, so a dispose flag of 1 releases
            // whatever the page just bound.
            if (myLiveData.getDispose() == 1) {
                fullScreenTracks.dispose();
            }
        }

        // A new listener is set on every bind, replacing the one from the page's previous item.
        fullScreenTracks.setOnItemClickListener(new UserTrackView.OnItemClickListener() {
            @Override
            public void onItemClick(MyLiveData liveData) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(liveData);
                }
            }
        });

    }
}
