/*
 * Shows a scrolling list of videos passed in as JSON. Tapping a row starts the player for that
 * video, and the more-options icon adds the video to a playlist. newInstance serializes the list
 * into the arguments with Gson, and onCreate parses it back before the view is built. The adapter
 * reports clicks through onAdapterItemClicked. The playlist chooser's first entry opens a dialog
 * that creates a new playlist, and any other entry maps the video into an existing one.
 */
package yb.video.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.fragment.BaseFragment;
import base.functions.util.AdapterCallbackListener;
import base.functions.util.Logger;
import base.functions.util.ResUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import yb.video.R;
import yb.video.YoutubeActivity;
import yb.video.adapter.CustomViewAdapter;
import yb.video.database.YbDatabaseWrapper;
import yb.video.model.YbVideo;
import yb.video.model.YbVideoPlaylist;

public class VideoListFragment extends BaseFragment implements AdapterCallbackListener {


    private static final String TAG = "VideoListFragment";

    /**
     * Bundle key for the JSON form of the video list.
     */
    private static final String YB_LIST = "YoutubeList";

    private RecyclerView mRecyclerView;
    /**
     * Index of the last tapped row; onAdapterItemClicked sets it before buttonClicked reads it.
     */
    private int position = 0;

    public static VideoListFragment newInstance(List<YbVideo> ybVideoList) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        // The list becomes one JSON String so it fits in the Bundle; initData parses it back.
        bundle.putString(YB_LIST, new Gson().toJson(ybVideoList));
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    private static final int TOP_SPACE = 40;

    private List<YbVideo> ybVideoList = new ArrayList<>();
    private CustomViewAdapter mCustomViewAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        String ybListJson;
        if (bundle != null) {
            ybListJson = bundle.getString(YB_LIST);
            // The TypeToken keeps the generic element type, so Gson builds YbVideo objects rather
            // than untyped maps. Without arguments, the list stays the empty ArrayList.
            Type type = new TypeToken<List<YbVideo>>() {
            }.getType();
            ybVideoList = new Gson().fromJson(ybListJson, type);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void onViewManaged(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_videos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With 24, every row gets 48 on the left and right and 24 below, and only the first row
        // gets 24 above.
        mRecyclerView.addItemDecoration(new MarginItemDecoration(24));
        mCustomViewAdapter = new CustomViewAdapter(ybVideoList);
        mCustomViewAdapter.setAdapterCallbackListener(this);
        mRecyclerView.setAdapter(mCustomViewAdapter);
        // setOnScrollChangeListener on a View exists only from API 23, the M release, hence the
        // version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mRecyclerView.setOnScrollChangeListener(new RecyclerView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // canScrollVertically(-1) is false only at the very top, so the list is
                    // selected exactly while it is scrolled down.
                    mRecyclerView.setSelected(mRecyclerView.canScrollVertically(-1));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAdapterItemClicked(View view, int position) {
        // The more-options icon opens the playlist chooser; a tap anywhere else on the row plays
        // the video.
        if (view.getId() == R.id.iv_more_options) {
            showPlaylistOptions(ybVideoList.get(position).getVideoId(), getActivity());
        } else {
            this.position = position;
            buttonClicked();
        }
    }

    private void showPlaylistOptions(String videoId, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final List<YbVideoPlaylist> playLists = YbDatabaseWrapper.getInstance().getVideoPlaylist();
        List<String> playListNames = new ArrayList<>();
        // The "add a playlist" entry sits at index 0, so the chooser's indexes are offset by one
        // from the playlist list.
        playListNames.add(ResUtil.getInstance().getString(R.string.add_a_playlist));
        for (int i = 0; i < playLists.size(); i++) {
            playListNames.add(playLists.get(i).getName());
        }
        final CharSequence[] charSequences = playListNames.toArray(new CharSequence[playListNames.size()]);
        builder.setTitle(ResUtil.getInstance().getString(R.string.choose_a_playlist));
        builder.setItems(charSequences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first item creates a new playlist; the rest map to existing playlists
                if (which == 0) {
                    // This only creates a playlist; the tapped video is not added to it.
                    openPlayListFragment(context);
                } else {
                    // With playlists A and B, the items are ["add", A, B], so tapping index 2
                    // picks playLists.get(1), which is B.
                    YbDatabaseWrapper.getInstance().addVideoToPlayList(playLists.get(which - 1).getId(), videoId);
                    Toast.makeText(context, ResUtil.getInstance().getString(R.string.added), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create();
        builder.show();
    }

    public void openPlayListFragment(Context context) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // The context is cast to Activity to reach its layout inflater, so callers must pass an
        // Activity, as onAdapterItemClicked does with getActivity().
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.create_new_playlist, null);
        builder.setView(v);
        final EditText playlistET = v.findViewById(R.id.et_playlist_name);
        builder.setTitle(ResUtil.getInstance().getString(R.string.add_a_playlist));
        // The dialog cannot be cancelled from outside it, so only Done or Cancel closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(ResUtil.getInstance().getString(R.string.done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name is rejected. Whitespace-only names pass this check, and a name
                // that already exists keeps that playlist.
                if (TextUtils.isEmpty(playlistET.getText().toString())) {
                    Toast.makeText(context, ResUtil.getInstance().getString(R.string.playlist_not_created), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed only after a non-empty name is saved.
                    YbDatabaseWrapper.getInstance().addNewPlayList(playlistET.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(ResUtil.getInstance().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        try {
            // The keyboard opens as soon as the dialog shows. getWindow can be null, and that case
            // is logged instead of thrown.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (NullPointerException e) {
            Logger.error(TAG, e.getMessage());
        }
        dialog.show();
    }

    private void buttonClicked() {
        Intent playerIntent = new Intent(getContext(), YoutubeActivity.class);
        // The player receives the selected video as JSON under its VIDEO_JSON key.
        playerIntent.putExtra(YoutubeActivity.VIDEO_JSON, new Gson().toJson(ybVideoList.get(position)));
        // Reads position as set by the most recent row tap.
        getContext().startActivity(playerIntent);
    }

    /**
     * Spaces the rows: equal margins on both sides and a gap below each row.
     */
    class MarginItemDecoration extends RecyclerView.ItemDecoration {

        private int dimen;

        private MarginItemDecoration(int dimen) {
            this.dimen = dimen;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only adapter position 0 gets a top margin, so the gap between two rows is just the
            // bottom margin of the upper one, not twice it.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = dimen;
            }
            outRect.left = dimen * 2;
            outRect.right = dimen * 2;
            outRect.bottom = dimen;
        }
    }
}
