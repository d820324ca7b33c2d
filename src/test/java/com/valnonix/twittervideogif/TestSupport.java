/*
 * Helpers the Robolectric tests share. Taps go through real touch events and drawn frames, with
 * the main looper's clock stepped by idleFor; results are read back as started intents and as
 * AnalyticsLogger log lines. grantStorage and startTwitterApi set up the host: storage under the
 * fixed download folder, and a local Twitter API whose URL reaches the stubbed TwitterCore through
 * the twitter.api.url system property, which is read afresh on each getApiClient call.
 */
package com.valnonix.twittervideogif;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.andexert.library.RippleView;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import twitterapi.TwitterApiServer;
import unnamed.DownloadConfig;

/**
 * What the tests share: the host's answers (permission, clock) and the Twitter API stand-in.
 */
public class TestSupport {

    /**
     * Grants storage, on a device whose storage stays put: DownloadConfig.downloadPath is fixed at
     * its first use in the JVM, while Robolectric gives each test new external storage, which
     * FileProvider's roots follow. The download folder starts empty.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage root is moved to the download folder's parent, so paths built from the new
        // root agree with the fixed downloadPath.
        File downloads = new File(DownloadConfig.downloadPath);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File[] files = downloads.listFiles();
        // listFiles gives null when the folder doesn't exist yet, and then there is nothing to
        // clear.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Runs the main looper's tasks and animation frames due within the next ms milliseconds, in
     * steps of one frame so that animations advance with the clock.
     */
    public static void idleFor(long ms) {
        // idleFor(25) runs 10, 10, then min(10, 5) = 5 ms, exactly the 25 asked for; 0 or less
        // runs nothing.
        for (long step = 0; step < ms; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - step)));
        }
    }

    /** Starts the stubs/ Twitter API on this machine, serving src/test/resources/tweets, and points the app at it. */
    public static TwitterApiServer startTwitterApi() throws IOException {
        TwitterApiServer server = TwitterApiServer.start(new File("src/test/resources/tweets"), 0);
        System.setProperty("twitter.api.url", server.getBaseUrl());
        return server;
    }

    /** Waits (up to 5 s) for the Twitter client's answer to reach the main looper, then runs it. */
    public static void awaitMainLooperTask() throws InterruptedException {
        // While the looper is still idle, Retrofit's callback has not been posted yet. 100 polls
        // of 50 ms give the 5 s limit, after which idle() runs whatever is queued, possibly
        // nothing.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The analytics events logged so far, one line each: name, then key=value pairs. */
    public static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsLogger")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Taps a RippleView as a finger would: its listener fires once the ripple has been drawn to
     * its end, so the view is drawn frame by frame until then.
     */
    public static void tap(RippleView view) {
        // isShown is false if the view or any ancestor isn't visible, so tapping a hidden button
        // fails the test instead of firing.
        Assert.assertTrue("a finger can't tap a view that isn't shown", view.isShown());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view that was never laid out still gets a 1×1 bitmap, since createBitmap rejects a
        // zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        // 60 frames of 10 ms give the ripple 600 ms of drawing and clock to reach its end.
        for (int frame = 0; frame < 60; frame++) {
            view.draw(canvas);
            idleFor(10);
        }
    }

    public static void tap(Activity activity, int id) {
        tap((RippleView) activity.findViewById(id));
    }

    /**
     * Removes and returns the oldest intent not yet read, or null when none is left, so successive
     * calls see successive starts.
     */
    public static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
