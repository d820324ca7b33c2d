/*
 * Opens PlayVideoActivity under Robolectric with either of its two inputs: a DataVideo under
 * intent_video_data for a downloaded file, or a URL with a display name. It checks the shadow
 * VideoView's source and play state, the b9 icon, and the controls that a touch hides and shows.
 * open() builds and runs the activity to resumed, iconOf() reads which drawable resource b9 holds,
 * and touch() feeds a down event straight to the activity. Timing checks advance the main looper
 * clock with TestSupport.idleFor rather than waiting.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valnonix.twittervideogif.entity.DataVideo;
import com.valnonix.twittervideogif.view.activity.PlayVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import unnamed.DownloadConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    private static final String URL = "https://video.twimg.com/ext_tw_video/100/vid/1280x720/b.mp4";

    @Test
    public void downloadedFilePlaysWithItsNameAndPlayPauseTogglesTheIcon() {
        // Only the name is set; the player builds the path from DownloadConfig.downloadPath, a
        // separator and that name, so clip.mp4 resolves to the file in the download folder.
        PlayVideoActivity player = open(new Intent().putExtra("intent_video_data",
                new DataVideo("clip.mp4", "", 0, "", "video/mp4", "", 0, ""))).get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.lu));
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.l7)).getText().toString());
        assertEquals(DownloadConfig.downloadPath + File.separator + "clip.mp4", video.getVideoPath());
        // Playback starts on open, so the icon shows pause; each click on b9 then flips both the
        // state and the icon.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, iconOf(player));

        player.findViewById(R.id.b9).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_play, iconOf(player));
        player.findViewById(R.id.b9).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, iconOf(player));
    }

    @Test
    public void urlPlaysWithItsNameATapHidesThenShowsTheControlsAndCloseReturnsOk() {
        ShadowChoreographer.setPaused(true);
        PlayVideoActivity player = open(new Intent()
                .putExtra("intent_video_url", URL).putExtra("intent_video_name", "b.mp4")).get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.lu));
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.l7)).getText().toString());
        // A URL is played as a URI rather than as a file path.
        assertEquals(URL, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        View navigation = player.findViewById(R.id.h1);
        View seekBar = player.findViewById(R.id.f_);
        touch(player);
        // After a touch the controls are still up at 400 ms and gone by 600 ms, so the hide delay
        // falls between the two; a second touch shows both h1 and f_ at once, with no clock
        // advance.
        TestSupport.idleFor(400);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        TestSupport.idleFor(200);
        assertEquals(View.GONE, navigation.getVisibility());
        assertEquals(View.GONE, seekBar.getVisibility());
        touch(player);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        // Closing finishes the activity with RESULT_OK.
        TestSupport.tap(player, R.id.b8);
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
    }

    @Test
    public void leavingPausesAndTheEndShowsTheControlsWithPlayThatRestarts() {
        ActivityController<PlayVideoActivity> controller = open(new Intent()
                .putExtra("intent_video_url", URL).putExtra("intent_video_name", "b.mp4"));
        PlayVideoActivity player = controller.get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.lu));
        // Pausing the activity pauses playback and shows the play icon; resuming starts playback
        // again with the pause icon.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_play, iconOf(player));
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, iconOf(player));

        touch(player);
        // The touch and 600 ms first hide the controls, so the completion below is seen to bring
        // them back.
        TestSupport.idleFor(600);
        // The shadow never plays to the end, so the completion listener is called by hand, with
        // null for the player.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.h1).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.f_).getVisibility());
        assertEquals(R.drawable.ic_play, iconOf(player));

        // After completion, the play button restarts playback.
        player.findViewById(R.id.b9).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, iconOf(player));
    }

    private ActivityController<PlayVideoActivity> open(Intent extras) {
        // The extras are copied onto an explicit intent for PlayVideoActivity built from the
        // application context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtras(extras);
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    private int iconOf(PlayVideoActivity player) {
        // getCreatedFromResId tells which drawable resource b9 was last given, so icons compare as
        // resource ids.
        return shadowOf(((ImageView) player.findViewById(R.id.b9)).getDrawable()).getCreatedFromResId();
    }

    private void touch(PlayVideoActivity player) {
        long now = SystemClock.uptimeMillis();
        // The event goes to the activity's onTouchEvent rather than through the view tree, at
        // point 10,10 with no meta state.
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
