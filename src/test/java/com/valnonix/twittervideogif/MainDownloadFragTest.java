/*
 * Drives MainActivity's downloader page end to end against a local Twitter API server started
 * before every test. Links enter the field from the clipboard, the paste button or a share intent.
 * Tapping download loads either the options or a prompt, and an option starts a DownloadManager
 * request that the test completes or fails itself. Robolectric's DownloadManager shadow keeps
 * every request, so tests address them by id in enqueue order: 0 for the first, 1 for the second.
 * Helpers pump the main looper until the app reacts.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.orhanobut.hawk.Hawk;
import com.valnonix.twittervideogif.entity.OptionVideoView;
import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.PlayVideoActivity;
import com.valnonix.twittervideogif.view.activity.TipMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import twitterapi.TwitterApiServer;
import unnamed.DownloadConfig;

@RunWith(RobolectricTestRunner.class)
public class MainDownloadFragTest {
    /**
     * Fixed tweet links. The server's answers for these status ids decide what the dialogs show.
     */
    private static final String VIDEO = "https://twitter.com/a/status/100";
    private static final String GIF = "https://twitter.com/a/status/200";

    private TwitterApiServer server;

    @Before
    public void setUp() throws Exception {
        // Storage is granted first so MainActivity opens on the pager rather than the permission
        // panel.
        TestSupport.grantStorage();
        server = TestSupport.startTwitterApi();
    }

    @After
    public void tearDown() {
        // Stopped after every test so each test starts its own server.
        server.stop();
    }

    @Test
    public void clipboardPasteButtonAndSharedLinkFillTheField() {
        // The clipboard is filled before the activity is built, so the field holds the link right
        // after setup.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", VIDEO));
        MainActivity activity = start(null);
        assertEquals(VIDEO, text(activity.findViewById(R.id.d1)));
        assertEquals(activity.getString(R.string.c4), text(activity.findViewById(R.id.l0)));

        clipboard().setPrimaryClip(ClipData.newPlainText("link", GIF));
        TestSupport.tap(activity, R.id.b0);
        assertEquals(GIF, text(activity.findViewById(R.id.d1)));
        assertEquals(activity.getString(R.string.c1), text(activity.findViewById(R.id.l0)));

        // Cleared so the link below can only come from the shared text; the field must get just
        // the link, without the sentence around it.
        clipboard().clearPrimaryClip();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look at this Tweet: " + VIDEO);
        activity = start(share);
        assertEquals(activity.getString(R.string.cs), text(activity.findViewById(R.id.l0)));
        assertEquals(VIDEO, text(activity.findViewById(R.id.d1)));
    }

    @Test
    public void downloadWithoutUsableTweetShowsThePromptsAndConfirmOpensTheTips() throws Exception {
        MainActivity activity = start(null);

        // Status 999 gets a prompt whose b7 view is gone. The two other cases below keep it and
        // lead to the tips screen.
        Dialog prompt = download(activity, "https://twitter.com/a/status/999");
        assertPrompt(prompt, R.string.bn, R.string.bi);
        assertEquals(View.GONE, prompt.findViewById(R.id.b7).getVisibility());
        prompt.dismiss();

        prompt = download(activity, "hello");
        assertPrompt(prompt, R.string.bm, R.string.bk);
        confirmOpensTheTips(activity, prompt);

        prompt = download(activity, "https://twitter.com/a/status/300");
        assertPrompt(prompt, R.string.bm, R.string.bl);
        confirmOpensTheTips(activity, prompt);
    }

    @Test
    public void videoTweetListsItsMp4VariantsBySizeAndGifTweetOneOption() throws Exception {
        MainActivity activity = start(null);

        // The VIDEO tweet yields two options ordered by size, smaller first. The GIF tweet yields
        // a single option with the b4 label.
        LinearLayout options = download(activity, VIDEO).findViewById(R.id.f5);
        assertEquals(2, options.getChildCount());
        assertEquals("320x180", optionLabel(options, 0));
        assertEquals("1280x720", optionLabel(options, 1));

        options = download(activity, GIF).findViewById(R.id.f5);
        assertEquals(1, options.getChildCount());
        assertEquals(activity.getString(R.string.b4), optionLabel(options, 0));
    }

    @Test
    public void optionDownloadsIntoTheFolderKeepsTheLinkAndHistoryButtonTurnsThePage()
            throws Exception {
        MainActivity activity = start(null);
        Dialog progress = downloadFirstOption(activity, VIDEO, 0, "100.mp4");

        // Request 0 carries the first option's URL, the 320x180 variant. The moved file holds the
        // bytes that finish wrote there.
        assertEquals("https://video.twimg.com/ext_tw_video/100/pu/vid/320x180/a.mp4", shadowOf(shadowOf(
                activity.getSystemService(DownloadManager.class)).getRequest(0)).getUri().toString());
        File moved = new File(DownloadConfig.downloadPath, "100.mp4");
        assertEquals("video", new String(Files.readAllBytes(moved.toPath())));
        // The tweet link is stored in Hawk under key_url_hawk plus the file name, here
        // key_url_hawk100.mp4.
        assertEquals(VIDEO, Hawk.get("key_url_hawk100.mp4"));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.f6).getVisibility());

        // After the tap below, the pager must be on page 1, the history page.
        TestSupport.tap((RippleView) progress.findViewById(R.id.an));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vpgMain)).getCurrentItem());
    }

    @Test
    public void finishedDownloadKeepsTheLinkOfItsOwnTweetAfterAnotherTweetIsLoaded()
            throws Exception {
        MainActivity activity = start(null);
        // The VIDEO download is still open when the GIF tweet loads. The stored link therefore
        // proves the link is taken when the download starts, not when it ends.
        Dialog progress = tapFirstOption(activity, VIDEO);
        download(activity, GIF);
        finish(activity, 0);
        // finish targets request 0, the VIDEO download, since loading the GIF tweet starts no new
        // request.
        awaitMonitorWhile(() -> !Hawk.contains("key_url_hawk100.mp4"));
        assertEquals(VIDEO, Hawk.get("key_url_hawk100.mp4"));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.f6).getVisibility());
    }

    @Test
    public void failedOrCancelledDownloadEndsTheProgressWithAFailureToast()
            throws Exception {
        MainActivity activity = start(null);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);

        Dialog progress = tapFirstOption(activity, VIDEO);
        // A failed status on request 0 must close the progress dialog and show the failure toast.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        awaitMonitorWhile(progress::isShowing);
        assertFalse(progress.isShowing());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());

        // Reset so the second check sees only the toast of the second attempt.
        ShadowToast.reset();
        progress = tapFirstOption(activity, VIDEO);
        // Removing request 1 from the manager, as a cancel does, must end the same way.
        manager.remove(1);
        awaitMonitorWhile(progress::isShowing);
        assertFalse(progress.isShowing());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsSortAscendingEvenWhenTheirSortKeysDifferByMoreThanAnInt() {
        // The keys differ by 3,000,000,000, more than Integer.MAX_VALUE. An int cast of that
        // difference gives -1,294,967,296, which would sort the pair backwards.
        OptionVideoView earlier = new OptionVideoView(null, VIDEO, 1_700_000_000_000L);
        OptionVideoView later = new OptionVideoView(null, GIF, 1_703_000_000_000L);
        List<OptionVideoView> options = new ArrayList<>(List.of(later, earlier));
        Collections.sort(options);
        assertEquals(List.of(earlier, later), options);
    }

    @Test
    public void openButtonSendsTheFileToTwitterOrItsStorePage() throws Exception {
        // With activity checks on, startActivity throws when no installed activity handles the
        // intent, so each expected intent must resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        // At first only the store is installed, so the open button must fall back to the market
        // page for the Twitter package.
        install("com.android.vending", store);
        MainActivity activity = start(null);

        TestSupport.tap((RippleView) downloadFirstOption(activity, VIDEO, 0, "100.mp4").findViewById(R.id.ao));
        Intent view = TestSupport.nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.twitter.android", view.getDataString());

        // Once com.twitter.android handles video sends, the second download, request 1, must be
        // shared to it as a content URI from the app's provider.
        install("com.twitter.android", IntentFilter.create(Intent.ACTION_SEND, "video/*"));
        TestSupport.tap((RippleView) downloadFirstOption(activity, GIF, 1, "clip.mp4").findViewById(R.id.ao));
        Intent send = TestSupport.nextStartedActivity(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.valnonix.twittervideogif.provider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/clip.mp4"));
    }

    @Test
    public void watchOpensThePlayerAndComingBackShowsThePlayerAd() throws Exception {
        MainActivity activity = start(null);
        // Tapping am on the GIF tweet's dialog must start PlayVideoActivity for a result, passing
        // the mp4 URL.
        TestSupport.tap((RippleView) download(activity, GIF).findViewById(R.id.am));

        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://video.twimg.com/tweet_video/clip.mp4",
                player.getStringExtra("intent_video_url"));

        // Returning RESULT_OK and idling the main looper lets the activity react. It must then
        // show a dialog containing ah.
        shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNotNull(ad.findViewById(R.id.ah));
    }

    /**
     * A null intent builds the activity with Robolectric's default intent, which carries no shared
     * text.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static ClipboardManager clipboard() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Enters the link, taps download, waits while the choice dialog loads; returns the last dialog. */
    private static Dialog download(MainActivity activity, String link) throws Exception {
        ((EditText) activity.findViewById(R.id.d1)).setText(link);
        TestSupport.tap(activity, R.id.b1);
        Dialog shown = ShadowDialog.getLatestDialog();
        View loading = shown.findViewById(R.id.g4);
        // Waits at most 20 looper tasks. It stops early once a new dialog replaces this one or the
        // g4 view is no longer visible.
        for (int i = 0; i < 20 && shown == ShadowDialog.getLatestDialog() && loading != null
                && loading.getVisibility() == View.VISIBLE; i++) {
            TestSupport.awaitMainLooperTask();
        }
        // The latest dialog is returned, which may be a prompt that replaced the choice dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void assertPrompt(Dialog prompt, int headline, int body) {
        assertTrue(prompt.isShowing());
        assertEquals(prompt.getContext().getString(headline), text(prompt.findViewById(R.id.l5)));
        assertEquals(prompt.getContext().getString(body), text(prompt.findViewById(R.id.l4)));
    }

    private static void confirmOpensTheTips(MainActivity activity, Dialog prompt) {
        TestSupport.tap((RippleView) prompt.findViewById(R.id.b7));
        Intent tips = TestSupport.nextStartedActivity(activity);
        assertEquals(TipMainActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals(1, tips.getIntExtra("intent_activity", 0));
        assertFalse(prompt.isShowing());
    }

    private static String optionLabel(LinearLayout options, int index) {
        return text(options.getChildAt(index).findViewById(R.id.l_));
    }

    /**
     * Taps the link's first option, checks the progress dialog, then marks download downloadId
     * done with a file at its local_uri and waits until the app reports it and stores the link.
     */
    private static Dialog downloadFirstOption(MainActivity activity, String link, long downloadId,
            String fileName) throws Exception {
        Dialog progress = tapFirstOption(activity, link);
        View status = progress.findViewById(R.id.kv);
        finish(activity, downloadId);

        String done = activity.getString(R.string.b3);
        // Waits until the status shows b3 and the Hawk key for fileName exists, for 5 s at most.
        // The assert after it catches a timeout.
        awaitMonitorWhile(() -> !(done.equals(text(status)) && Hawk.contains("key_url_hawk" + fileName)));
        assertEquals(done, text(status));
        return progress;
    }

    /** Taps the link's first option and returns the progress dialog, which starts at 0%. */
    private static Dialog tapFirstOption(MainActivity activity, String link) throws Exception {
        LinearLayout options = download(activity, link).findViewById(R.id.f5);
        TestSupport.tap((RippleView) options.getChildAt(0).findViewById(R.id.al));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bd) + " 0% ... ", text(progress.findViewById(R.id.kv)));
        return progress;
    }

    /** Puts a file where download downloadId was to be saved and marks the download done. */
    private static void finish(MainActivity activity, long downloadId) throws Exception {
        var request = shadowOf(shadowOf(
                activity.getSystemService(DownloadManager.class)).getRequest(downloadId));
        // The file goes exactly where the request asked, with missing folders created, so the app
        // finds it at the download's local path.
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "video".getBytes());
        // Marking the request successful last means the app never sees a finished download without
        // its file.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    /** Waits (up to 5 s) while busy holds, running what the download's monitor thread posts. */
    private static void awaitMonitorWhile(BooleanSupplier busy) throws InterruptedException {
        // At most 50 rounds of 100 ms, 5 s in all. A timeout ends quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 50 && busy.getAsBoolean(); i++) {
            // The sleep lets the monitor thread run; idling the main looper then runs what it
            // posted.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void install(String pkg, IntentFilter filter) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity name is the package plus .Main. Only the package matters to the intents
        // checked here.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        // CATEGORY_DEFAULT is needed for an implicit intent passed to startActivity to resolve to
        // this activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }
}
