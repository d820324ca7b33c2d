/*
 * Exercises MainActivity under Robolectric: the storage-permission panel, the tabbed pager, and
 * the back-press path through the rating, feedback and exit dialogs. Hawk's is_rate key decides
 * which back path runs. Helpers build an activity with or without the permission, feed it a
 * denial, and press back to reach the rating dialog.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.orhanobut.hawk.Hawk;
import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.DownloadConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static MainActivity startGranted() {
        TestSupport.grantStorage();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void deny(MainActivity activity, boolean rationale) {
        // The rationale flag decides which text the panel shows next. The result is fed with
        // request code 3, the code the activity's own request uses.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        activity.onRequestPermissionsResult(3, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because a folder must be empty before delete succeeds.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    private static String panelText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtMainPermission)).getText().toString();
    }

    /** Presses back on the downloader page of a fresh, unrated activity and returns the rating dialog. */
    private static Dialog rate(MainActivity activity, int star) {
        activity.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(star).performClick();
        TestSupport.tap((RippleView) rating.findViewById(R.id.be));
        return rating;
    }

    @Test
    public void withoutPermissionThePanelAsksAndFollowsTheAnswer() {
        // Built without granting storage, so the activity starts on the permission panel and
        // requests the permission itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainPermission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vpgMain).getVisibility());
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, first.requestedPermissions);
        assertEquals(3, first.requestCode);

        // With rationale allowed, the panel explains, and its button asks again, which must create
        // a new request object.
        deny(activity, true);
        assertEquals(activity.getString(R.string.permission_rationale), panelText(activity));
        TestSupport.tap(activity, R.id.btnMainPermission);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        // Without rationale, the panel sends the user to settings instead, and the button must not
        // issue another request.
        deny(activity, false);
        assertEquals(activity.getString(R.string.permission_open_settings), panelText(activity));
        ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).clearNextStartedActivities();
        TestSupport.tap(activity, R.id.btnMainPermission);
        assertSame(second, shadowOf(activity).getLastRequestedPermission());
        // The settings screen is the app details page, addressed by a package: URI for this app.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedPermissionShowsThePagerAndCreatesTheDownloadFolder() {
        // Removing the folder first means the directory check below proves that the activity
        // created it.
        deleteTree(new File(DownloadConfig.downloadPath));
        MainActivity activity = startGranted();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpgMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llMainPermission).getVisibility());
        assertTrue(new File(DownloadConfig.downloadPath).isDirectory());
    }

    private static void assertTab(MainActivity activity, int page) {
        // Page 1 is history and page 0 the downloader. The active tab shows its line at full
        // alpha; the other hides its line at alpha 0.5.
        boolean history = page == 1;
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.vpgMain)).getCurrentItem());
        assertEquals(history ? View.VISIBLE : View.GONE, activity.findViewById(R.id.imvTabHistoryLine).getVisibility());
        assertEquals(history ? View.GONE : View.VISIBLE, activity.findViewById(R.id.imvTabDownloaderLine).getVisibility());
        assertEquals(history ? 1.0f : 0.5f, activity.findViewById(R.id.imvTabHistory).getAlpha(), 0.001f);
        assertEquals(history ? 0.5f : 1.0f, activity.findViewById(R.id.imvTabDownloader).getAlpha(), 0.001f);
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndSettingsOpens() {
        MainActivity activity = startGranted();
        ViewPager pager = activity.findViewById(R.id.vpgMain);
        assertTab(activity, 0);
        // Both tab taps and direct pager changes must update the tab state, so the state follows
        // the page, not only the buttons.
        TestSupport.tap(activity, R.id.btnTabHistory);
        assertTab(activity, 1);
        TestSupport.tap(activity, R.id.btnTabDownloader);
        assertTab(activity, 0);
        pager.setCurrentItem(1);
        assertTab(activity, 1);
        pager.setCurrentItem(0);
        assertTab(activity, 0);

        TestSupport.tap(activity, R.id.btnMainSetting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHistoryReturnsToDownloaderThenLowRatingAsksFeedbackAndExitDialog() {
        MainActivity activity = startGranted();
        // This is the latest dialog right after start. It must still be the latest after back on
        // history, proving that back opened no new dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        ((ViewPager) activity.findViewById(R.id.vpgMain)).setCurrentItem(1);
        activity.onBackPressed();
        assertTab(activity, 0);
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // This rating path expects the rating dialog to close and a new dialog to open. After the
        // tap below, that dialog's typed text is reported as feedback with rating=2.
        Dialog rating = rate(activity, R.id.ba);
        assertFalse(rating.isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.d0)).setText("too slow");
        TestSupport.tap((RippleView) input.findViewById(R.id.aq));
        boolean reported = false;
        // The logged events are scanned for one named feedback that holds both the rating and the
        // typed text, the two keys AppLinkHelper.sendFeedback puts in its bundle.
        for (String event : TestSupport.analyticsEvents()) {
            reported |= event.startsWith("feedback ") && event.contains("rating=2")
                    && event.contains("feedback=too slow");
        }
        assertTrue(reported);
        // Sending feedback alone does not finish the activity. The exit dialog's tap then finishes
        // it and stores is_rate true.
        assertFalse(activity.isFinishing());

        Dialog exit = ShadowDialog.getLatestDialog();
        TestSupport.tap((RippleView) exit.findViewById(R.id.bu));
        assertTrue(activity.isFinishing());
        assertEquals(Boolean.TRUE, Hawk.get("is_rate"));
    }

    @Test
    public void ratingThreeIsStillLowAndCancelReportsItEmptyWhileFourOpensTheStore() {
        MainActivity low = startGranted();
        // rating=3 must still take the feedback path. The click below leaves the text empty, and
        // the event must still be logged.
        rate(low, R.id.bb);
        ShadowDialog.getLatestDialog().findViewById(R.id.ap).performClick();
        // The pattern needs feedback= at the end or followed by a space: an event ending in
        // feedback= matches, while one holding feedback=x does not.
        assertTrue(TestSupport.analyticsEvents().stream().anyMatch(
                e -> e.startsWith("feedback ") && e.contains("rating=3") && e.matches(".*feedback=( .*)?$")));
        assertTrue(low.isFinishing());
        assertNull(shadowOf(low).getNextStartedActivity());

        // is_rate stays stored from the first activity, so it is deleted to give the second
        // activity the unrated back path again.
        Hawk.delete("is_rate");
        MainActivity high = Robolectric.buildActivity(MainActivity.class).setup().get();
        rate(high, R.id.bc);
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This rating opens the https store listing for this app's package and finishes the
        // activity.
        assertEquals("https://play.google.com/store/apps/details?id=com.valnonix.twittervideogif",
                store.getDataString());
        assertTrue(high.isFinishing());
        assertEquals(Boolean.TRUE, Hawk.get("is_rate"));
    }

    @Test
    public void laterFinishesWithoutStoringTheRating() {
        MainActivity activity = startGranted();
        activity.onBackPressed();
        // This choice finishes at once and leaves is_rate unset, so a later back press would reach
        // the rating dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.bf).performClick();
        assertTrue(activity.isFinishing());
        assertNull(Hawk.get("is_rate"));
    }

    @Test
    public void onceRatedBackNeedsASecondPressWithinTwoSeconds() {
        // With is_rate already true, back skips the rating dialog and uses the press-twice-to-exit
        // toast.
        Hawk.put("is_rate", true);
        MainActivity activity = startGranted();
        Dialog offer = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // Worked timing: the first press is at 0 ms and the second at 2100 ms, past the two-second
        // window, so it only shows the toast again. The third press, 1900 ms later, falls inside
        // the window and finishes.
        TestSupport.idleFor(2100);
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        TestSupport.idleFor(1900);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
