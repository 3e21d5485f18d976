/*
 * Drives the video section through its screens: the terms dialog on the video tile, playing a
 * tapped video in YoutubeActivity, adding a video to a playlist from its more-options chooser, and
 * managing playlists from the drawer. Each action is followed by idle(), so posted work runs
 * before the checks. openVideos records consent through SharedPrefWrapper before tapping the tile,
 * so no terms dialog appears. nameNewPlaylist builds on choose and expects item 0 of the chooser
 * to open the naming dialog.
 */
package bhojpuri.movie.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import base.functions.util.SharedPrefWrapper;

import bhojpuri.movie.app.fragments.DashboardFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yb.video.YoutubeActivity;
import yb.video.database.YbDatabaseWrapper;
import yb.video.fragment.PlaylistFragment;
import yb.video.fragment.ViewPagerFragment;

public class VideoTest extends AppTest {

    /**
     * Returns the item view at an adapter position of rv_videos; findViewHolderForAdapterPosition
     * gives null for a row that is not laid out.
     */
    private View row(int position) {
        RecyclerView list = activity.findViewById(yb.video.R.id.rv_videos);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapVideoTile() {
        activity.findViewById(R.id.ll_bhojpuri_video_songs).performClick();
        idle();
    }

    private void openVideos() {
        activity = start();
        SharedPrefWrapper.userAgreedYbPolicy();
        tapVideoTile();
    }

    /** Picks an item of the latest playlist chooser, the framework's or AppCompat's. */
    private static void choose(int which) {
        // An AppCompat dialog is not an android.app.AlertDialog, so it is clicked through its list
        // view instead of through ShadowAlertDialog.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(which);
        } else {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        }
        idle();
    }

    private static void nameNewPlaylist(String name) {
        choose(0);
        // Choosing item 0 must have opened the naming dialog, which is now the latest dialog.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(yb.video.R.id.et_playlist_name)).setText(name);
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void videoTileAsksForTheTermsOnlyUntilTheyAreAgreed() {
        activity = start();
        tapVideoTile();
        android.app.AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        // Declining leaves the stored consent at 0 and keeps the dashboard showing.
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, SharedPrefWrapper.getUserAgreedPolicy());
        assertTrue(shown() instanceof DashboardFragment);

        tapVideoTile();
        // Accepting stores 1 and opens the video pager.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, SharedPrefWrapper.getUserAgreedPolicy());
        assertTrue(shown() instanceof ViewPagerFragment);

        activity.onBackPressed();
        idle();
        // After the reset, a null latest dialog shows that the third tap opened no terms dialog.
        ShadowAlertDialog.reset();
        tapVideoTile();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shown() instanceof ViewPagerFragment);
    }

    @Test
    public void aTappedVideoPlaysInTheYoutubeActivity() {
        openVideos();
        TabLayout tabs = activity.findViewById(yb.video.R.id.fragment_tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Bhojpuri", tabs.getTabAt(0).getText().toString());
        assertEquals(5, ((RecyclerView) activity.findViewById(yb.video.R.id.rv_videos)).getAdapter().getItemCount());
        // A row reads as its title, the "Add to playlist" label and an empty text, joined by " |
        // ".
        assertEquals("भोजपुरी गाना 2 | Add to playlist | ", texts(row(1)));

        row(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), play.getComponent().getClassName());
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, play).setup().get();
        WebView page = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The player loads the embed address built from row 1's video id, "bhojpuri-02".
        assertEquals("https://www.youtube.com/embed/bhojpuri-02", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void moreOptionsAddsTheVideoToANewOrAnExistingPlaylist() {
        openVideos();
        row(0).findViewById(yb.video.R.id.iv_more_options).performClick();
        // An empty name stores no playlist and shows the playlist_not_created toast.
        nameNewPlaylist("");
        assertEquals(activity.getString(R.string.playlist_not_created), ShadowToast.getTextOfLatestToast());
        assertEquals(0, YbDatabaseWrapper.getInstance().getVideoPlaylist().size());

        row(0).findViewById(yb.video.R.id.iv_more_options).performClick();
        nameNewPlaylist("Chhath");
        row(0).findViewById(yb.video.R.id.iv_more_options).performClick();
        nameNewPlaylist("Holi");
        // Item 0 adds a playlist, so item 2 is the second playlist.
        row(2).findViewById(yb.video.R.id.iv_more_options).performClick();
        choose(2);
        assertEquals(activity.getString(R.string.added), ShadowToast.getTextOfLatestToast());
        // The empty attempt stored nothing, so Chhath and Holi take ids 1 and 2; row 2's video,
        // "bhojpuri-03", lands in Holi only.
        assertEquals(0, YbDatabaseWrapper.getInstance().getVideosFromPlaylist(1).size());
        assertEquals("bhojpuri-03", YbDatabaseWrapper.getInstance().getVideosFromPlaylist(2).get(0).getVideoId());
    }

    @Test
    public void drawerPlaylistCreatesOpensPlaysRemovesAndDeletes() {
        activity = start();
        select(R.id.play_list);
        nameNewPlaylist("Chhath");
        select(R.id.play_list);
        nameNewPlaylist("Holi");
        // Videos are put in Chhath directly through the database, bypassing the chooser.
        YbDatabaseWrapper.getInstance().addVideoToPlayList(1, "bhojpuri-01");
        YbDatabaseWrapper.getInstance().addVideoToPlayList(1, "bhojpuri-02");
        select(R.id.play_list);
        nameNewPlaylist("Chhath"); // a name already taken keeps that playlist and its videos

        select(R.id.play_list);
        // Item 2 opens the empty Holi playlist, so the empty message shows.
        choose(2);
        assertTrue(shown() instanceof PlaylistFragment);
        assertEquals(View.VISIBLE, activity.findViewById(yb.video.R.id.tv_empty_playlist_msg).getVisibility());

        select(R.id.play_list);
        // Item 1 opens Chhath, which holds its two videos, so the message is hidden.
        choose(1);
        assertEquals(View.GONE, activity.findViewById(yb.video.R.id.tv_empty_playlist_msg).getVisibility());
        assertEquals("bhojpuri-01 | Remove | ", texts(row(0)));
        row(0).performClick();
        assertEquals(YoutubeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Removing row 0 moves "bhojpuri-02" up to row 0 and leaves one video stored.
        row(0).findViewById(yb.video.R.id.iv_remove_video).performClick();
        idle();
        assertEquals("bhojpuri-02 | Remove | ", texts(row(0)));
        assertEquals(1, YbDatabaseWrapper.getInstance().getVideosFromPlaylist(1).size());

        // Deleting asks for confirmation; once confirmed, Chhath and its videos are gone, only
        // Holi remains, and the dashboard returns.
        activity.findViewById(yb.video.R.id.iv_delete_playlist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, YbDatabaseWrapper.getInstance().getVideosFromPlaylist(1).size());
        assertEquals("Holi", YbDatabaseWrapper.getInstance().getVideoPlaylist().get(0).getName());
        assertEquals(1, YbDatabaseWrapper.getInstance().getVideoPlaylist().size());
        assertTrue(shown() instanceof DashboardFragment);
    }
}
