/*
 * Drives MainActivity under Robolectric to check its downloaded-files list. It covers the empty
 * and refresh states, newest-first order, each row's play, delete, share, view-tweet,
 * open-in-Twitter and info actions, and reloading on download events. Each test writes fake .gif
 * files into DownloadConfig.downloadPath with gif(), which also registers shadow media metadata
 * and a frame for that path, then calls start(), which builds the activity and waits in
 * awaitLoad() for the background load to finish. Files written after start() appear only after
 * swipeToRefresh() or a successful DownloadCompleteEvent. Row helpers act on the view holder at
 * adapter position 0, so that row must be bound before tapRow or row is used.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.orhanobut.hawk.Hawk;
import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.PlayVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;

import unnamed.DownloadCompleteEvent;
import unnamed.DownloadConfig;
import unnamed.VideoAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainHistoryFragTest {
    /**
     * Fixed modification time that gif() gives every file, so the info dialog's date can be
     * computed in the test and two files differ in age only where a test sets it; for example T0 +
     * 60_000 makes a file one minute newer.
     */
    private static final long T0 = 1_600_000_000_000L;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Granted before any test builds the activity; mkdirs creates the download folder so gif()
        // can write there, and its false result when the folder already exists is ignored.
        TestSupport.grantStorage();
        new File(DownloadConfig.downloadPath).mkdirs();
    }

    @Test
    public void emptyFolderShowsPlaceholderAndSwipeListsFilesNewestFirst() throws Exception {
        start();
        // With no files, the load ends with f8 shown and the list hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f8).getVisibility());
        assertEquals(View.GONE, list().getVisibility());

        // Both files get T0 from gif(), so only the change below sets their order.
        gif("a.gif", "65000");
        gif("b.gif", "65000");
        // the folder lists the older first: only sorting puts the newer first
        File[] listed = new File(DownloadConfig.downloadPath).listFiles();
        // Picks a file by its place in the listing rather than by name, so the check holds
        // whichever name listFiles returns second: that file gets the later time and must land in
        // row 0, with the other in row 1.
        listed[1].setLastModified(T0 + 60_000);
        swipeToRefresh();

        assertEquals(View.GONE, activity.findViewById(R.id.f8).getVisibility());
        assertEquals(listed[1].getName(), text(row(0), R.id.txtItemName));
        assertEquals(listed[0].getName(), text(row(1), R.id.txtItemName));
        // 65000 ms is 65 seconds, shown as minutes and seconds: 01:05.
        assertEquals("01:05", text(row(1), R.id.txtItemDuration));
    }

    @Test
    public void playOpensThePlayerWithThatVideo() throws Exception {
        gif("a.gif", "1000");
        start();
        tapRow(R.id.imvItemThumb);

        // The shadow records the start instead of launching anything, so the intent can be handed
        // to a real PlayVideoActivity below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotEquals(-1, started.requestCode); // for a result (the fragment's 4 maps to a registry code)
        assertEquals(PlayVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // the player reads the DataVideo under intent_video_data
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, started.intent).setup().get();
        assertEquals("a.gif", text(player.getWindow().getDecorView(), R.id.l7));
    }

    @Test
    public void deleteAsksThenRemovesFileThumbnailRowAndCachedEntry() throws Exception {
        File file = gif("a.gif", "1000");
        start();
        // The thumbnail path is read from the adapter's first item before deleting, since the item
        // is gone afterwards.
        File thumb = new File(((VideoAdapter) list().getAdapter()).getItems().get(0).getPathThumbInternal());

        tapRow(R.id.btnItemDelete);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.b1), text(ask, R.id.ki));
        // Tapping ai must leave the file on disk; only aj, after a second tap on delete, removes
        // anything.
        TestSupport.tap((RippleView) ask.findViewById(R.id.ai));
        assertTrue(file.exists());

        tapRow(R.id.btnItemDelete);
        TestSupport.tap((RippleView) ShadowDialog.getLatestDialog().findViewById(R.id.aj));
        assertFalse(file.exists());
        // One confirmed delete removes the file, its thumbnail, the row and the Hawk entry keyed
        // by VIDEO_ plus the name, and the emptied list brings f8 back.
        assertFalse(thumb.exists());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f8).getVisibility());
        assertFalse(Hawk.contains("VIDEO_a.gif"));

        // Re-creating the same name with 7000 ms must show 00:07, proving no stale entry still
        // supplies the old 1000 ms.
        gif("a.gif", "7000");
        swipeToRefresh();
        assertEquals("00:07", text(row(0), R.id.txtItemDuration));
    }

    @Test
    public void shareStartsAChooserWithTheFilesContentUri() throws Exception {
        File file = gif("a.gif", "1000");
        start();
        tapRow(R.id.btnItemShare);

        Intent chooser = TestSupport.nextStartedActivity(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; the file's content URI sits in
        // that inner intent's EXTRA_STREAM.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valnonix.twittervideogif.provider", uri.getAuthority());
        // Querying the URI through the provider checks that it points at the file: the first
        // column must hold the name and the second the byte length, 2 MiB here.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a.gif", c.getString(0));
            assertEquals(file.length(), c.getLong(1));
        }
    }

    @Test
    public void viewTweetOpensTheStoredLinkOrToastsWhenNone() throws Exception {
        // a name DownloadManager made unique ("-1") reads the link of the original name
        gif("clip-1.gif", "1000");
        Hawk.put("key_url_hawk" + "clip.gif", "https://twitter.com/someone/status/100");
        start();

        tapRow(R.id.btnItemViewTweet);
        Intent view = TestSupport.nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://twitter.com/someone/status/100", view.getDataString());

        Hawk.delete("key_url_hawk" + "clip.gif");
        tapRow(R.id.btnItemViewTweet);
        // With no stored link nothing is started, and the string et is toasted instead.
        assertNull(TestSupport.nextStartedActivity(activity));
        assertEquals(activity.getString(R.string.et), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openInTwitterSendsTheFileOrOpensTheStorePageWhenTwitterIsMissing() throws Exception {
        gif("a.gif", "1000");
        start();
        // Makes Robolectric resolve started intents against installed activities, so an intent
        // nothing handles fails as on a device; that failure is what leads to the store page.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        // Only the store is installed at first, so the tap opens the market page for the Twitter
        // package.
        installActivity("com.android.vending", store);

        tapRow(R.id.btnItemOpenTwitter);
        assertEquals("market://details?id=com.twitter.android", TestSupport.nextStartedActivity(activity).getDataString());

        // Once a Twitter activity accepts ACTION_SEND of any type, the same tap sends the file to
        // that package through the provider.
        installActivity("com.twitter.android", new IntentFilter(Intent.ACTION_SEND, "*/*"));
        tapRow(R.id.btnItemOpenTwitter);
        Intent send = TestSupport.nextStartedActivity(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valnonix.twittervideogif.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/a.gif"));
    }

    @Test
    public void infoShowsTheVideosDetails() throws Exception {
        gif("a.gif", "1000");
        start();
        tapRow(R.id.btnItemInfo);

        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("a.gif", text(info, R.id.km));
        assertEquals(DownloadConfig.downloadPath, text(info, R.id.kn));
        // Both sides format with the JVM's default zone and locale, so the check does not depend
        // on where the test runs.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(T0), text(info, R.id.kk));
        assertEquals("2.0", text(info, R.id.kp));
        assertEquals("2000", text(info, R.id.kj));
        assertEquals("image/gif", text(info, R.id.kl));
        String resolution = text(info, R.id.ko);
        // Only the two ends are checked, which leaves the separator between width and height free.
        assertTrue(resolution, resolution.startsWith("640") && resolution.endsWith("360"));
    }

    @Test
    public void successfulDownloadEventReloadsWhileStartedOthersDoNot() throws Exception {
        ActivityController<MainActivity> controller = start();
        gif("a.gif", "1000");
        EventBus.getDefault().post(new DownloadCompleteEvent()); // delivered at once (MAIN, posted on main)
        // An event without success set starts no reload, so the file written after start() stays
        // unlisted.
        assertFalse(swipe().isRefreshing());
        assertEquals(0, list().getAdapter().getItemCount());

        DownloadCompleteEvent done = new DownloadCompleteEvent();
        done.setSuccess(true);
        EventBus.getDefault().post(done);
        // A successful event starts a background load, so the count is read only after
        // awaitLoad().
        awaitLoad();
        assertEquals(1, list().getAdapter().getItemCount());

        // Once paused and stopped, the same successful event no longer starts a refresh.
        controller.pause().stop();
        EventBus.getDefault().post(done);
        assertFalse(swipe().isRefreshing());
    }

    /**
     * setup() takes the activity through create, start and resume; the first load starts then and
     * runs off the main thread, hence the wait.
     */
    private ActivityController<MainActivity> start() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        awaitLoad();
        return controller;
    }

    /** A 2 MiB .gif, with the metadata and frame the host's media framework reads from it. */
    private File gif(String name, String durationMs) throws Exception {
        File file = new File(DownloadConfig.downloadPath, name);
        // Writes the GIF89a header and then sets the length to 2 * 1024 * 1024 = 2,097,152 bytes.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write("GIF89a".getBytes());
            raf.setLength(2 * 1024 * 1024);
        }
        // Every file starts at T0; tests that need a different age change it afterwards.
        assertTrue(file.setLastModified(T0));
        String path = file.getPath(); // the path VideoListLoader reads
        String[] values = {"2048000", durationMs, "image/gif", "640", "360"};
        // Each key is registered with the value at the same index, so both arrays must keep the
        // same length and order; durationMs is the only value that varies per call.
        int[] keys = {20, 9, 12, 18, 19};
        for (int i = 0; i < keys.length; i++) ShadowMediaMetadataRetriever.addMetadata(path, keys[i], values[i]);
        // The 4x4 frame at time 1 is what the shadow retriever returns for this path when a frame
        // is requested.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** VideoListLoader runs on a real background thread: waits (bounded) until its result shows. */
    private void awaitLoad() throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds of real time; each round runs the main
        // looper so the loader's result, posted there from its thread, can end the refresh.
        for (int i = 0; i < 200 && swipe().isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails instead of hanging when the loader never reports back.
        assertFalse("list still loading", swipe().isRefreshing());
        // Advances the clock a further 50 ms so that work the list posts after loading has run
        // before the assertions.
        TestSupport.idleFor(50);
    }

    /** As a completed pull (which can't complete here: its view animation never advances). */
    private void swipeToRefresh() throws InterruptedException {
        // Reads SwipeRefreshLayout's private listener field by name, so this helper breaks if the
        // library renames that field; calling onRefresh directly skips the gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe(), "mListener");
        listener.onRefresh();
        awaitLoad();
    }

    private void installActivity(String pkg, IntentFilter filter) throws Exception {
        // The activity name is arbitrary; only the package and the filter decide resolution.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // Implicit intents started with startActivity resolve only to filters carrying
        // CATEGORY_DEFAULT, so it is added to every filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private SwipeRefreshLayout swipe() {
        return activity.findViewById(R.id.ip);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.gc);
    }

    private void tapRow(int id) {
        row(0).findViewById(id).performClick();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null, making this throw, unless that position
        // has a bound view holder; start() and awaitLoad() lay the list out first.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
