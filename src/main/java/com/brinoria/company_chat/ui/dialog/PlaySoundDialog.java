/*
 * Shows a modal player for a voice clip that comes from a remote URL, cached on external storage,
 * or from a local path. If the cached file exists, show() plays it at once; otherwise it downloads
 * the file asynchronously, writes it to the cache and posts an event that onEventMainThread
 * handles by starting playback. The MediaPlayer and the EventBus registration both live from
 * onStart to onStop, so play() works only between them. A Handler-driven runnable rewrites the
 * hint text each second during playback, and exit, completion and onStop all remove it.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.TimeHelper;
import com.xianrui.lite_common.litesuits.android.log.Log;
import com.xianrui.lite_common.litesuits.common.io.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class PlaySoundDialog extends Dialog {

    String remoteUrl;
    String localPath;
    MediaPlayer player;

    // Local cache path for a remote sound file: <external files dir>/sound/<last URL segment>
    public static String getLocalPath(String remoteUrl) {
        String[] split = remoteUrl.split("/");
        String fileName = split[split.length - 1];
        File soundDir = new File(MyApplication.instance.getExternalFilesDir(null).toString() + File.separator + "sound");
        // The directory is created on first use, so callers can write straight to the returned
        // path.
        if (!soundDir.exists()) {
            soundDir.mkdirs();
        }
        return soundDir.getAbsolutePath() + File.separator + fileName;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    TextView hint;
    TextView exitButton;
    LinearLayout buttonListLayout;
    Handler handler = new Handler();
    /**
     * Counts progressUpdater ticks since the last play(), which resets it to 0.
     */
    int elapsedSeconds = 0;
    // Updates the "elapsed/total" playback text once per second
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds are turned into milliseconds for the formatter, while getDuration
            // already returns milliseconds; for example, 5 ticks into a 12000 ms clip formats as 5
            // s over 12 s.
            String current = "播放中 " + TimeHelper.minuteSecondFormat.format(new Date(elapsedSeconds * 1000)) + "/" + TimeHelper.minuteSecondFormat.format(new Date(player.getDuration()));
            hint.setText(current);
            elapsedSeconds++;
            // Reposts itself, so the loop runs until removeCallbacks is called on exit, on
            // completion or in onStop.
            handler.postDelayed(this, 1000);
        }
    };

    public PlaySoundDialog(Context context, int theme) {
        super(context, theme);
    }

    public PlaySoundDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Requires onStart to have run, because player is created there; reset() lets the same player
     * take a new source.
     */
    public void play(String path) {
        try {
            elapsedSeconds = 0;
            // reset returns the player to the idle state, so setDataSource is allowed even after
            // an earlier clip.
            player.reset();
            player.setDataSource(path);
            // prepareAsync returns at once; start and the progress loop begin only in the prepared
            // callback below.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    handler.postDelayed(progressUpdater, 0);
                    Log.d("sounddev", "mPlayer.getDuration(); " + player.getDuration());
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("sounddev", "mPlayer onError " + what);
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // stops the player and closes the dialog.
                    return false;
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion closes the dialog the same way the exit button does.
                    mp.stop();
                    dismiss();
                    handler.removeCallbacks(progressUpdater);
                }
            });
        } catch (IOException e) {
            // A bad path only prints the stack trace; the dialog stays open with its current hint.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the dialog is showing, so playback continues without the
        // screen sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.pop_dl_play_sound);
        // Fills hint, exitButton and buttonListLayout through the generated injector; they are
        // null before this call.
        ButterKnife.inject(this);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stop();
                dismiss();
                handler.removeCallbacks(progressUpdater);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // A new player is made on each start because onStop releases the previous one.
        this.player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * However the dialog closes (exit, completion, back key), it stops hearing downloads, stops
     * the progress text and lets the player go; show() makes a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressUpdater);
        player.release();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show and onStart every time, so the views and
        // the player exist before play is called below.
        super.show();
        // remoteUrl takes precedence; localPath is used only when no remote URL is set.
        if (!TextUtils.isEmpty(remoteUrl)) {
            File soundFile = new File(getLocalPath(remoteUrl));
            if (soundFile.exists()) {
                buttonListLayout.setVisibility(View.VISIBLE);
                hint.setText("播放中");
                play(getLocalPath(remoteUrl));
            } else {
                buttonListLayout.setVisibility(View.INVISIBLE);
                hint.setText("语音文件下载中");
                // Download to the local cache, then play once the finish event arrives
                API.getAsync(remoteUrl, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // OkHttp calls back on a background thread, so the text change is posted
                        // through the handler created with the dialog.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hint.setText("语音文件下载失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // an error reply is not the sound, so it is not cached
                        if (!response.isSuccessful()) {
                            // null stands in for the exception because onFailure only updates the
                            // hint.
                            onFailure(response.request(), null);
                            return;
                        }
                        InputStream inputStream = response.body().byteStream();
                        // The body is written here on the callback thread, and playback is handed
                        // to the main thread through the event.
                        FileUtils.copyInputStreamToFile(inputStream, new File(getLocalPath(remoteUrl)));
                        // Only a dialog that is currently registered, meaning started, receives
                        // this event.
                        EventBus.getDefault().post(new onDownloadVideoFinishEvent());
                    }
                });
            }
        } else if (!TextUtils.isEmpty(localPath)) {
            play(localPath);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed; it plays the file
     * that is now cached.
     */
    public void onEventMainThread(onDownloadVideoFinishEvent event) {
        buttonListLayout.setVisibility(View.VISIBLE);
        hint.setText("播放中");
        play(getLocalPath(remoteUrl));
    }

    /**
     * Carries no fields; its class alone routes the download-finished signal to onEventMainThread.
     */
    public class onDownloadVideoFinishEvent {

    }
}
