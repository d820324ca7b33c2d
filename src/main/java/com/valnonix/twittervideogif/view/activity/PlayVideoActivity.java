/*
 * Plays one video full screen, either a downloaded file named by a DataVideo extra or a remote
 * URL. A Handler loop samples the VideoView position into a seek bar and a time label. The loop is
 * started in onResume, stopped in onPause and on completion, and restarted by the play button
 * after completion. The saved position lets playback resume where it was paused. Touching the
 * screen fades the seek bar and navigation bar in or out.
 */
package com.valnonix.twittervideogif.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.entity.DataVideo;

import java.io.File;

import unnamed.AdManager;
import unnamed.DownloadConfig;
import unnamed.AppUtils;
import unnamed.ContextHelper;

public class PlayVideoActivity extends AppCompatActivity {
    @BindView(R.id.b8)
    RippleView btnPlayerClose;
    @BindView(R.id.l7)
    TextView txtPlayerNameVideo;
    @BindView(R.id.lu)
    VideoView vvPlayer;
    @BindView(R.id.b9)
    ImageView btnPlayerPlayVideo;
    @BindView(R.id.f_)
    LinearLayout llPlayerSeekBar;
    @BindView(R.id.h1)
    RelativeLayout rlPlayerNavigation;
    @BindView(R.id.he)
    SeekBar sbPlayerVideo;
    @BindView(R.id.l8)
    TextView txtPlayerTimes;
    @BindView(R.id.l6)
    TextView txtPlayerDuration;

    /**
     * Length in milliseconds, set in onPrepared. It stays 0 until then, which the progress loop
     * checks before dividing.
     */
    private int videoDuration;
    private Handler progressHandler;
    private Runnable progressRunnable;
    /**
     * Updated by the progress loop and passed to seekTo in startPlayback, so a resume continues
     * from the last sampled position. It starts at 0.
     */
    private int playbackPosition = 0;
    /**
     * Set on completion. It tells the play button that the progress loop was stopped and must be
     * posted again.
     */
    private boolean playbackCompleted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);

        showPlayerAd();
        bindControls();

        // Below API level M, the seek bar thumb is replaced and set to alpha 0, which leaves it
        // invisible.
        if (!AppUtils.isMarshmallowOrAbove()) {

            Drawable thumb = getResources().getDrawable(R.drawable.seekbar_thumb);
            thumb = AppUtils.toOnePixelDrawable(this, thumb);
            sbPlayerVideo.setThumb(thumb);
            sbPlayerVideo.getThumb().setAlpha(0);
        }
        Intent intent = getIntent();
        // Without a URL extra, the activity expects a DataVideo extra and plays the file of that
        // name in the download directory. For example, the name clip.mp4 gives
        // downloadPath/clip.mp4.
        if(intent.getStringExtra("intent_video_url") == null){
            DataVideo dataVideo = (DataVideo) intent.getSerializableExtra("intent_video_data");
            showLocalVideo(dataVideo.getName(), DownloadConfig.downloadPath + File.separator + dataVideo.getName());
        } else {
            showRemoteVideo(intent.getStringExtra("intent_video_name"), intent.getStringExtra("intent_video_url"));
        }


    }

    /**
     * On touch down, if either bar is hidden, both become visible and fade in over 500 ms.
     * Otherwise both fade out and are set to GONE after a matching 500 ms delay, so the animation
     * finishes before they vanish. Every touch event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();
        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                if (llPlayerSeekBar.getVisibility() == View.GONE || rlPlayerNavigation.getVisibility() == View.GONE) {
                    llPlayerSeekBar.setVisibility(View.VISIBLE);
                    rlPlayerNavigation.setVisibility(View.VISIBLE);
                    ViewAnimator.animate(llPlayerSeekBar, rlPlayerNavigation)
                            .alpha(0f, 1f)
                            .duration(500)
                            .start();
                } else {
                    ViewAnimator.animate(llPlayerSeekBar, rlPlayerNavigation)
                            .alpha(1f, 0f)
                            .duration(500)
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llPlayerSeekBar.setVisibility(View.GONE);
                            rlPlayerNavigation.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate has set the video source.
        startPlayback();

    }

    @Override
    public void onPause() {
        // progressHandler is always set here, because startPlayback runs in onResume before any
        // onPause.
        vvPlayer.pause();
        btnPlayerPlayVideo.setImageResource(R.drawable.ic_play);
        progressHandler.removeCallbacks(progressRunnable);
        super.onPause();
    }

    private void startPlayback() {
        vvPlayer.start();
        btnPlayerPlayVideo.setImageResource(R.drawable.ic_pause);
        // On first start the position is 0. After a pause, it is the last position the progress
        // loop sampled.
        vvPlayer.seekTo(playbackPosition);

        // The listeners are replaced on each resume, not added again.
        vvPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoDuration = mediaPlayer.getDuration();
                // The millisecond duration is converted to seconds for formatting. For example,
                // 95,000 ms becomes 95 seconds, shown after a slash.
                String duration = "/" + AppUtils.formatSeconds(videoDuration / 1000);
                txtPlayerDuration.setText(duration);
            }
        });

        // A new Handler is created on each resume. The callbacks of the previous one were removed
        // in onPause.
        progressHandler = new Handler();
        progressHandler.post(progressRunnable = new Runnable() {
            @Override
            public void run() {
                playbackPosition = vvPlayer.getCurrentPosition();
                int progress;
                // Progress is expressed in thousandths of the duration. For example, 30,000 ms
                // into a 120,000 ms video gives 250.
                if (videoDuration > 0) progress = playbackPosition * 1000 / videoDuration;
                else progress = 0;

                int time = playbackPosition / 1000;
                sbPlayerVideo.setProgress(progress);
                txtPlayerTimes.setText(AppUtils.formatSeconds(time));
                // The runnable re-posts itself after 1 ms, so it keeps running until
                // removeCallbacks in onPause or onCompletion stops it.
                progressHandler.postDelayed(progressRunnable, 1);
            }
        });

        vvPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Stops the loop, switches to the play icon and brings both bars into view.
                progressHandler.removeCallbacks(progressRunnable);
                btnPlayerPlayVideo.setImageResource(R.drawable.ic_play);
                playbackCompleted = true;
                ViewAnimator.animate(llPlayerSeekBar, rlPlayerNavigation)
                        .alpha(0f, 1f)
                        .duration(100)
                        .start();
                llPlayerSeekBar.setVisibility(View.VISIBLE);
                rlPlayerNavigation.setVisibility(View.VISIBLE);
            }
        });

        sbPlayerVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value reported, including updates made by the progress loop, which
            // onStopTrackingTouch reads.
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean b) {
                progress = p;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar position back to milliseconds. For example, progress 250 with max
                // 1000 and a 120,000 ms duration gives 30,000.
                int seekableDuration = progress * videoDuration / seekBar.getMax();
                vvPlayer.seekTo(seekableDuration);
            }
        });

    }

    private void showLocalVideo(String nameVideo, String pathVideo) {
        txtPlayerNameVideo.setText(nameVideo);
        vvPlayer.setVideoPath(pathVideo);
        vvPlayer.requestFocus();
        btnPlayerPlayVideo.setImageResource(R.drawable.ic_pause);
    }

    private void showRemoteVideo(String nameVideo, String urlVideo) {
        txtPlayerNameVideo.setText(nameVideo);
        Uri video = Uri.parse(urlVideo);
        vvPlayer.setVideoURI(video);
        vvPlayer.requestFocus();
        btnPlayerPlayVideo.setImageResource(R.drawable.ic_pause);
        // Remote playback starts here and is started again by startPlayback in onResume.
        vvPlayer.start();
    }

    private void bindControls() {

        btnPlayerClose.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onBackPressed();
            }
        });

        btnPlayerPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.fadeView(btnPlayerPlayVideo);
                // The pause icon is set first. It is changed to the play icon only in the pause
                // branch.
                btnPlayerPlayVideo.setImageResource(R.drawable.ic_pause);
                if (playbackCompleted) {
                    playbackCompleted = false;
                    vvPlayer.start();
                    // After completion, playback starts again and the progress loop, which
                    // completion removed, is posted again.
                    progressHandler.postDelayed(progressRunnable, 1);
                } else if (!vvPlayer.isPlaying()) {
                    vvPlayer.start();
                    btnPlayerPlayVideo.setImageResource(R.drawable.ic_pause);
                } else {
                    vvPlayer.pause();
                    btnPlayerPlayVideo.setImageResource(R.drawable.ic_play);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether the user leaves by the close button or by back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    private void showPlayerAd() {
        // Shown under the placement key ad_player before the controls are bound.
        AdManager.show(this, "ad_player");
    }
}
