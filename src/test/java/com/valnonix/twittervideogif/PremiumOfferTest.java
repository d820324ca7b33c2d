/*
 * Checks the premium offers. An unpaid user opening MainActivity gets ProDialog shown
 * automatically, and leaving it leads to Pro2Dialog; in both, a continue tap fails with the
 * billing-unavailable toast while the dialog stays open. Each step is reported as an offer_
 * analytics event tagged with where the offer came from. A recorded premium purchase instead
 * suppresses the dialogs, the events and the upgrade buttons in MainActivity and SettingActivity.
 * Events are read back from TestSupport.analyticsEvents() as strings of a name, a space and
 * parameters, and ButterKnife-bound dialog buttons are pressed through click(), which runs the
 * main looper after each click.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.SettingActivity;
import com.valnonix.twittervideogif.view.dialog.Pro2Dialog;
import com.valnonix.twittervideogif.view.dialog.ProDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.PurchaseStore;

@RunWith(RobolectricTestRunner.class)
public class PremiumOfferTest {

    /**
     * The toast text and offer_err value expected when no billing service answers during these
     * tests.
     */
    private static final String UNAVAILABLE = "Billing service unavailable on device.";

    /**
     * ButterKnife's click listeners share one static switch that a click turns off until the main
     * looper runs again; a test elsewhere that ends right after a click leaves it off for good.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // enabled is a private static field, so it is set through reflection with a null target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The offer events reported so far, by name. */
    private static List<String> offerEvents() {
        // Keeps events whose text starts with offer_ and drops everything after the first space,
        // leaving only the names, in reported order.
        return TestSupport.analyticsEvents().stream().filter(e -> e.startsWith("offer_"))
                .map(e -> e.split(" ")[0]).collect(Collectors.toList());
    }

    private static boolean reported(String name, String... parts) {
        // The name plus a space must begin the event, so a name is never matched by a longer name
        // sharing its prefix, and every part must appear somewhere in the event.
        return TestSupport.analyticsEvents().stream().anyMatch(e -> e.startsWith(name + " ")
                && Arrays.stream(parts).allMatch(e::contains));
    }

    private static int drawableOfPage(PagerAdapter adapter, int page) {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Each page is instantiated into a throwaway container; the cast holds only while the
        // adapter's pages are ImageViews.
        ImageView image = (ImageView) adapter.instantiateItem(container, page);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks a view bound by ButterKnife, then lets the frame end: its click listener ignores any
     * further click until the main looper has run once more.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertContinueFails(Dialog dialog, String step, String source) {
        // Cleared first so the latest toast can only come from this click.
        ShadowToast.reset();
        click(dialog, R.id.jg);
        assertEquals(UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(reported(step + "_continue", "offer_from=" + source));
        assertTrue(reported(step + "_purchase_failed", "offer_from=" + source, "offer_err=" + UNAVAILABLE));
    }

    @Test
    public void unpaidUserGetsBothOffersWhosePurchasesFailAndKeepThemOpen() {
        TestSupport.grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMainUpgradePro).getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ProDialog);
        assertTrue(offer.isShowing());
        assertTrue(reported("offer_1_show", "offer_from=offer_from_auto_show"));
        // The product query fails too, yet the offer still shows and js is visible.
        assertTrue(offerEvents().contains("offer_query_failed"));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.js).getVisibility());

        PagerAdapter images = ((ViewPager) offer.findViewById(R.id.lo)).getAdapter();
        Set<Integer> drawables = new HashSet<>();
        // Pages 0 to 5 each show a different image and page 6 shows page 0's again, so the adapter
        // cycles through six images.
        for (int page = 0; page < 6; page++) drawables.add(drawableOfPage(images, page));
        assertEquals(6, drawables.size());
        assertEquals(drawableOfPage(images, 0), drawableOfPage(images, 6));

        assertContinueFails(offer, "offer_1", "offer_from_auto_show");

        // Closing the first offer with js opens Pro2Dialog, which carries the same offer_from
        // source.
        click(offer, R.id.js);
        assertFalse(offer.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof Pro2Dialog);
        assertTrue(second.isShowing());
        assertTrue(reported("offer_2_show", "offer_from=offer_from_auto_show"));

        assertContinueFails(second, "offer_2", "offer_from_auto_show");
    }

    @Test
    public void upgradeButtonOfMainOpensTheOfferWhoseBackLeadsToTheSecond() {
        TestSupport.grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dismisses the offer shown on start, so the dialog found next comes from the button.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.tap(activity, R.id.btnMainUpgradePro);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ProDialog);
        assertTrue(offer.isShowing());
        assertTrue(reported("offer_1_show", "offer_from=offer_from_toolbar"));

        // Back on the first offer also leads to the second, now tagged offer_from_toolbar.
        offer.onBackPressed();
        assertFalse(offer.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof Pro2Dialog);
        assertTrue(reported("offer_2_show", "offer_from=offer_from_toolbar"));
    }

    @Test
    public void premiumUserSeesNoOfferNoEventAndNoUpgradeButtons() {
        // Recorded before any activity is built, so both activities read the purchase from the
        // start.
        PurchaseStore.record(RuntimeEnvironment.getApplication(), "twitter_premium_yearly_trial");
        TestSupport.grantStorage();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(R.id.btnMainUpgradePro).getVisibility());

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.bo).getVisibility());
        // Not even a failed-query event is reported for a premium user.
        assertEquals(List.of(), offerEvents());
    }
}
