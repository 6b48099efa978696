package com.brinoria.company_chat.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.brinoria.company_chat.R;

/**
 * Plays the parsed segment URLs one after another in a VideoView, under the video's title. A ku6
 * "ffconcat" list arrives as one local path and is handed to the VideoView as it is.
 */
public class VideoActivity extends Activity {

    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_TITLE = "title";

    VideoView videoView;
    TextView titleText;
    TextView backButton;

    String[] urls;
    /**
     * Stays -1 until playAt(0) runs at the end of onCreate.
     */
    int currentIndex = -1;

    public static void start(Context context, String[] urls, String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoView = findViewById(R.id.video_view);
        titleText = findViewById(R.id.video_title);
        backButton = findViewById(R.id.video_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));

        // playAt(0) below reads urls[0], so the extra must hold at least one path.
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNext();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A broken segment is skipped rather than ending the whole video.
                playNext();
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor also calls the completion listener.
                return true;
            }
        });
        playAt(0);
    }

    /**
     * Moves to the next segment; after the last one playback simply stops.
     */
    void playNext() {
        // An error on the last segment also ends here, with nothing further queued.
        if (currentIndex + 1 < urls.length) {
            playAt(currentIndex + 1);
        }
    }

    void playAt(int index) {
        currentIndex = index;
        // setVideoPath replaces the previous source. Calling start() before preparation is
        // allowed: VideoView begins once the player is prepared.
        videoView.setVideoPath(urls[index]);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, so no completion or error callback can advance to another segment
        // afterwards.
        videoView.stopPlayback();
    }
}
