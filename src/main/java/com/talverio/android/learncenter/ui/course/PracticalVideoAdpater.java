/*
 * Shows one video player row per VideoMaterial in a RecyclerView. Creating a row inflates the item
 * layout and binds its CoverPlayer. Binding sets that player's cover, URL and list position, and
 * records the player in a list that getPlayers exposes to callers. The fullscreen buttons open
 * their window with the context kept from the last created row.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

import java.util.ArrayList;
import java.util.List;

public class PracticalVideoAdpater extends RecyclerView.Adapter {
    private Context context;
    private List<VideoMaterial> materials;
    /**
     * Grows by one entry per distinct player object, so its size tracks created holders rather
     * than item count.
     */
    private List<GSYBaseVideoPlayer> players = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PracticalVideoViewHolder practicalVideoViewHolder = (PracticalVideoViewHolder) holder;
        bindVideo(practicalVideoViewHolder, position);
    }

    public PracticalVideoAdpater(List<VideoMaterial> data) {
        this.materials = data;
    }

    public PracticalVideoViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // Kept for the fullscreen click handlers; it holds the parent context of the most recently
        // created row.
        context = parent.getContext();
        return new PracticalVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_practical_video, parent, false));
    }

    public void bindVideo(final PracticalVideoViewHolder holder, int position) {
        final CoverPlayer player =holder.mStandardGSYVideoPlayer;
        final VideoMaterial material = materials.get(position);

        // Added once per holder, so recycled holders are not listed again on rebind.
        if (!players.contains(player)) {
            players.add(player);
        }

        player.setCover(material.getPicUrl(), R.drawable.image_default_train);
        // The URL is set with setUpLazy, with caching off (false), no cache path or headers and an
        // empty title.
        player.setUpLazy(material.getUrl(), false, null, null, "");

        player.getTitleTextView().setVisibility(View.GONE);
        player.setShowFullAnimation(false);
        // Every row shares one play tag and differs only by position. Both are rewritten on each
        // bind, so a recycled player reports its new row.
        player.setPlayTag("-+-");
        player.setAutoFullWithSize(true);
        player.setPlayPosition(position);

        player.getBackButton().setVisibility(View.GONE);

        // A new listener replaces any earlier one on rebind, so each click acts on this holder's
        // own player.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, true, true);
            }
        });
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GSYBaseVideoPlayer> getPlayers() {
        return players;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list passed to the constructor, so that list must be non-null.
        return materials.size();
    }

    class PracticalVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player)
        CoverPlayer mStandardGSYVideoPlayer;

        PracticalVideoViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
