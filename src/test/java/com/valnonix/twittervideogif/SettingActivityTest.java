/*
 * Robolectric tests that open a fresh SettingActivity, tap its RippleViews through TestSupport and
 * check what follows: the intents it starts, the dialogs Robolectric records as shown, the
 * analytics lines in the log and the flags in Hawk. The rating and feedback tests walk a chain of
 * dialogs, each becoming the latest shown, so taps and getLatestDialog calls must come in that
 * order. Started intents queue up in start order and each nextStartedActivity call consumes one,
 * so every assertion reads the intent its own tap produced.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.orhanobut.hawk.Hawk;
import com.valnonix.twittervideogif.view.activity.SettingActivity;
import com.valnonix.twittervideogif.view.activity.TipMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The share text only has to contain this URL, while the five-star store intent must equal it
     * exactly.
     */
    private static final String STORE_URL =
            "https://play.google.com/store/apps/details?id=com.valnonix.twittervideogif";

    @Test
    public void linkButtonsOpenTheTipsThePrivacyPolicyAndTheShareChooserAndBackLeaves() {
        SettingActivity setting = open();

        TestSupport.tap(setting, R.id.bk);
        Intent tips = TestSupport.nextStartedActivity(setting);
        assertEquals(TipMainActivity.class.getName(), tips.getComponent().getClassName());
        // 1 is the same extra that TipMainActivityTest's openAsHelp passes, where every exit from
        // the tips just finishes; a missing extra would read as the default 0 and fail.
        assertEquals(1, tips.getIntExtra("intent_activity", 0));

        TestSupport.tap(setting, R.id.bm);
        Intent privacy = TestSupport.nextStartedActivity(setting);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(setting.getString(R.string.privacy_policy_url), privacy.getDataString());

        TestSupport.tap(setting, R.id.bn);
        Intent chooser = TestSupport.nextStartedActivity(setting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, so the action and the text are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_URL));

        // Checked first, so the later true can only come from this tap.
        assertFalse(setting.isFinishing());
        TestSupport.tap(setting, R.id.bh);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void threeStarsAskForFeedbackWhichIsReportedThenTheActionDialogShows() {
        SettingActivity setting = open();
        TestSupport.tap(setting, R.id.bj);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, rating.findViewById(R.id.bf).getVisibility());

        // Submit does nothing until a star is chosen.
        TestSupport.tap((RippleView) rating.findViewById(R.id.be));
        // assertSame shows that no dialog replaced it, and isShowing that it stayed open.
        assertSame(rating, ShadowDialog.getLatestDialog());
        assertTrue(rating.isShowing());

        // The analytics line below shows that this choice gives rating 3.
        rating.findViewById(R.id.bb).performClick();
        TestSupport.tap((RippleView) rating.findViewById(R.id.be));
        assertFalse(rating.isShowing());
        // false is Hawk's default for a key never written, so true proves the submit stored it.
        assertTrue(Hawk.get("is_rate", false));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.d0)).setText("Too slow");
        TestSupport.tap((RippleView) input.findViewById(R.id.aq));

        // Event lines read as a name, then key=value pairs: the chosen rating and the typed text.
        assertTrue(TestSupport.analyticsEvents().contains("feedback rating=3 feedback=Too slow"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bu));
        // Unlike the five-star path, this path starts no activity, so the queue is empty.
        assertNull(TestSupport.nextStartedActivity(setting));
    }

    @Test
    public void lowRatingWithFeedbackCancelledIsStillReportedWithoutText() {
        SettingActivity setting = open();
        TestSupport.tap(setting, R.id.bj);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.b_).performClick();
        TestSupport.tap((RippleView) rating.findViewById(R.id.be));
        Dialog input = ShadowDialog.getLatestDialog();
        // Clicking ap instead of tapping aq closes the dialog unsubmitted, yet the event is still
        // logged with an empty feedback value, and assertSame below shows that no later dialog
        // opened.
        input.findViewById(R.id.ap).performClick();

        assertFalse(input.isShowing());
        assertTrue(TestSupport.analyticsEvents().contains("feedback rating=1 feedback="));
        assertSame(input, ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackButtonReportsTheWrittenFeedbackAndFollowUsOpensTheInstagramPage() {
        SettingActivity setting = open();
        // Feedback opened this way has no star choice, so its event reports rating=0.
        TestSupport.tap(setting, R.id.bi);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.d0)).setText("More formats");
        TestSupport.tap((RippleView) input.findViewById(R.id.aq));
        assertTrue(TestSupport.analyticsEvents().contains("feedback rating=0 feedback=More formats"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bu));

        TestSupport.tap(setting, R.id.bl);
        Intent follow = TestSupport.nextStartedActivity(setting);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals(setting.getString(R.string.instagram_url), follow.getDataString());
    }

    @Test
    public void fiveStarsAreReportedAndOpenTheStorePage() {
        SettingActivity setting = open();
        TestSupport.tap(setting, R.id.bj);
        Dialog rating = ShadowDialog.getLatestDialog();
        // Per the event below this choice is rating 5, the case that opens the store instead of
        // asking for feedback.
        rating.findViewById(R.id.bd).performClick();
        TestSupport.tap((RippleView) rating.findViewById(R.id.be));

        assertTrue(TestSupport.analyticsEvents().contains("feedback rating=5 feedback="));
        Intent store = TestSupport.nextStartedActivity(setting);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());
    }

    @Test
    public void upgradeOpensTheOfferAboutShowsTheVersionAndTheAdContainerShowsThePlaceholder() {
        SettingActivity setting = open();
        ViewGroup ad = setting.findViewById(R.id.fo);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        // The placeholder is the first child of fo's single child, so a change to that nesting
        // breaks the cast.
        TextView placeholder = (TextView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0);
        assertEquals(setting.getString(R.string.label_ad_placeholder), placeholder.getText().toString());

        // Checked first because TestSupport.tap fails on a view that isn't shown.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.bo).getVisibility());
        TestSupport.tap(setting, R.id.bo);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lo));

        TestSupport.tap(setting, R.id.bg);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.kh);
        assertEquals("App Version 1.0 @2018", version.getText().toString());
    }

    private SettingActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so the layout is attached
        // and shown before the first tap.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }
}
