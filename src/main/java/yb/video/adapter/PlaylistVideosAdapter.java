/*
 * Lists the videos of one playlist and handles their taps itself: a tap on the remove icon deletes
 * the video from the stored playlist and from this adapter's list, and a tap anywhere else on the
 * row starts the player activity with the video serialized as JSON. setPlaylistId has to be called
 * before a removal, because the delete is keyed by that id.
 */
package yb.video.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.util.BaseUtils;

import java.util.List;

import yb.video.R;
import yb.video.YoutubeActivity;
import yb.video.database.YbDatabaseWrapper;
import yb.video.model.YbVideo;

/**
 * The videos of one playlist: a tap plays one, the remove control takes it out of the playlist.
 */
public class PlaylistVideosAdapter extends RecyclerView.Adapter<PlaylistVideosAdapter.PlaylistVideoViewHolder> {

    private final List<YbVideo> ybVideoList;
    /**
     * Stays 0 until setPlaylistId is called.
     */
    private int playlistId;

    public PlaylistVideosAdapter(List<YbVideo> ybVideoList) {
        this.ybVideoList = ybVideoList;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    @NonNull
    @Override
    public PlaylistVideoViewHolder onCreateViewHolder(@NonNull ViewGroup root, int viewType) {
        return new PlaylistVideoViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.row_playlist_video, root, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistVideoViewHolder holder, int position) {
        YbVideo ybVideo = ybVideoList.get(position);
        // Playlist rows hold only the video id, so the id stands in for a missing title.
        holder.titleTv.setText(TextUtils.isEmpty(ybVideo.getTitle()) ? ybVideo.getVideoId() : ybVideo.getTitle());
    }

    @Override
    public int getItemCount() {
        return ybVideoList.size();
    }

    class PlaylistVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleTv;

        PlaylistVideoViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_video_title);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.iv_remove_video).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time rather than at bind time, so rows that moved up after an earlier
            // removal still resolve to the right video.
            int position = getAdapterPosition();
            YbVideo ybVideo = ybVideoList.get(position);
            if (view.getId() == R.id.iv_remove_video) {
                // The stored row goes first, then the in-memory list, then notifyItemRemoved; the
                // notify keeps the positions of the rows below in step with the shortened list.
                YbDatabaseWrapper.getInstance().deleteVideoFromPlayList(playlistId, ybVideo.getVideoId());
                ybVideoList.remove(position);
                notifyItemRemoved(position);
            } else {
                Intent playerIntent = new Intent(view.getContext(), YoutubeActivity.class);
                // The player activity reads this extra back into a YbVideo with the same shared
                // Gson instance.
                playerIntent.putExtra(YoutubeActivity.VIDEO_JSON, BaseUtils.getGson().toJson(ybVideo));
                view.getContext().startActivity(playerIntent);
            }
        }
    }
}
