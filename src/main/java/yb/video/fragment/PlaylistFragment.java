/*
 * Shows the videos saved in one playlist and lets the user delete that playlist. newInstance
 * stores the playlist id in the fragment arguments. When the view is set up, onViewManaged reads
 * the id back and loads the playlist's videos from the database wrapper before the list adapter is
 * built. An empty playlist reveals a message view. The delete icon opens a confirmation dialog;
 * Yes removes the playlist and its mappings and pops the back stack.
 */
package yb.video.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.fragment.BaseFragment;
import base.functions.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

import yb.video.R;
import yb.video.adapter.PlaylistVideosAdapter;
import yb.video.database.YbDatabaseWrapper;
import yb.video.model.YbVideo;

public class PlaylistFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the playlist id and onViewManaged reads it back.
     */
    public static final String PLAYLIST_ID = "playListId";

    public static PlaylistFragment newInstance(int playListId) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PLAYLIST_ID, playListId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<YbVideo> ybVideoList = new ArrayList<>();
    private PlaylistVideosAdapter mPlaylistVideosAdapter;
    private int playListId;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_playlist_video_list;
    }

    @Override
    public void onViewManaged(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, playListId stays 0 and the list stays empty. With arguments,
            // getInstance must already be set by YbDatabaseWrapper.init.
            playListId = bundle.getInt(PLAYLIST_ID);
            // The videos come from the mapping table, so each one carries only its video id.
            this.ybVideoList = YbDatabaseWrapper.getInstance().getVideosFromPlaylist(playListId);
        }
        initViews(view);
    }

    private void initViews(View view) {
        // The adapter gets the playlist id as well as the list.
        mPlaylistVideosAdapter = new PlaylistVideosAdapter(ybVideoList);
        mPlaylistVideosAdapter.setPlaylistId(playListId);
        RecyclerView videoList = view.findViewById(R.id.rv_videos);
        videoList.setLayoutManager(new LinearLayoutManager(getContext()));
        videoList.setAdapter(mPlaylistVideosAdapter);
        view.findViewById(R.id.iv_delete_playlist).setOnClickListener(this);
        if(ybVideoList != null){
            // The empty message appears only when the playlist has no videos.
            if(ybVideoList.size() == 0) {
                TextView emptyPlaylist = view.findViewById(R.id.tv_empty_playlist_msg);
                if (emptyPlaylist != null) {
                    emptyPlaylist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the delete icon is wired to this listener in initViews.
        if(view.getId() == R.id.iv_delete_playlist){
            areYouSure();
        }
    }


    private void areYouSure(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(ResUtil.getInstance().getString(R.string.delete_playlist));
        builder.setPositiveButton(ResUtil.getInstance().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deletePlaylist removes the playlist row and all of its video mappings.
                YbDatabaseWrapper.getInstance().deletePlaylist(playListId);
                Toast.makeText(getContext(), "Deleted", Toast.LENGTH_SHORT).show();
                // Returns to the previous screen, since this playlist no longer exists.
                getAppFragmentManager().popBackStack();
            }
        });
        builder.setNegativeButton(ResUtil.getInstance().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }
}
