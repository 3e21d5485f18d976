/*
 * Shows videos as rows with their titles and reports taps back to the screen: each view holder
 * listens on both the whole row and its more-options icon and forwards the tapped view, with the
 * row's adapter position, to the one listener set through setAdapterCallbackListener. That
 * listener has to be set before the first tap arrives.
 */
package yb.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.util.AdapterCallbackListener;

import java.util.List;

import yb.video.R;
import yb.video.model.YbVideo;

/**
 * Video rows: a tap on the row or on its more-options icon goes to the listener with the tapped
 * view.
 */
public class CustomViewAdapter extends RecyclerView.Adapter<CustomViewAdapter.VideoViewHolder> {

    /**
     * Held by reference, so changes the caller makes to the list show only once the adapter is
     * notified.
     */
    private final List<YbVideo> ybVideoList;
    private AdapterCallbackListener adapterCallbackListener;

    public CustomViewAdapter(List<YbVideo> ybVideoList) {
        this.ybVideoList = ybVideoList;
    }

    public void setAdapterCallbackListener(AdapterCallbackListener adapterCallbackListener) {
        this.adapterCallbackListener = adapterCallbackListener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup root, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(root.getContext()).inflate(R.layout.row_video, root, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.titleTv.setText(ybVideoList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return ybVideoList.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleTv;

        VideoViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_video_title);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.iv_more_options).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // One handler serves both the row and the icon, so the passed view is what lets the
            // listener tell a row tap from an icon tap.
            adapterCallbackListener.onAdapterItemClicked(view, getAdapterPosition());
        }
    }
}
