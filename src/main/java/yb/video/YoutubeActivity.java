package yb.video;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import base.functions.util.BaseUtils;

import yb.video.model.YbVideo;

/**
 * Plays one video, passed as JSON in the extra VIDEO_JSON.
 * Stand-in for the YouTube player, which cannot be had here: it shows the video's embed page in
 * the framework's WebView.
 */
public class YoutubeActivity extends AppCompatActivity {

    /** The intent extra that carries the video, as JSON. */
    public static final String VIDEO_JSON = "ybVideJson";
    public static final String EMBED_URL = "https://www.youtube.com/embed/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YbVideo ybVideo = BaseUtils.getGson().fromJson(getIntent().getStringExtra(VIDEO_JSON), YbVideo.class);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(EMBED_URL + ybVideo.getVideoId());
    }
}
