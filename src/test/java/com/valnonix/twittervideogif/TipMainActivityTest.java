/*
 * Robolectric tests of TipMainActivity's three-page walkthrough and of how it ends, which depends
 * on how it was opened. Opened plainly, a tap of next on the last page shows an ad whose close
 * opens MainActivity only after its fade, and back outside the ad opens MainActivity at once.
 * Opened with intent_activity 1, the extra that SettingActivityTest sees on its tips intent, every
 * exit just finishes and starts nothing.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.SplashActivity;
import com.valnonix.twittervideogif.view.activity.TipMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;


@RunWith(RobolectricTestRunner.class)
public class TipMainActivityTest {

    @Test
    public void nextWalksThreePagesThenShowsTheAdWhoseCloseOpensMainAfterItsFade() {
        // While paused, frames advance only with idleFor, so the fade's timing is exact.
        ShadowChoreographer.setPaused(true);
        // The splash loads the "ad_start" ad, as in the app.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TipMainActivity tip = Robolectric.buildActivity(TipMainActivity.class).setup().get();
        ViewPager pager = tip.findViewById(R.id.ls);
        TextView label = tip.findViewById(R.id.l3);
        // With three pages, three taps of b5 reach the last page and then pass it.
        assertEquals(3, pager.getAdapter().getCount());
        // l3 shows e9 on pages 0 and 1 and e8 on page 2.
        assertEquals(tip.getString(R.string.e9), label.getText().toString());

        TestSupport.tap(tip, R.id.b5);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(tip.getString(R.string.e9), label.getText().toString());
        TestSupport.tap(tip, R.id.b5);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(tip.getString(R.string.e8), label.getText().toString());

        // On the last page this tap shows h5 instead of moving the pager.
        TestSupport.tap(tip, R.id.b5);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.h5).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.h6).getVisibility());
        // cta is looked up inside h7, so the ad must already be inflated there.
        assertNotNull(tip.findViewById(R.id.h7).findViewById(R.id.cta));

        // Until the close button has faded in (4.5 s delay + 0.5 s), close and back do nothing.
        View close = tip.findViewById(R.id.bv);
        TestSupport.idleFor(4000);
        close.performClick();
        tip.onBackPressed();
        // Neither the click nor back may have started anything or finished the activity.
        assertNull(TestSupport.nextStartedActivity(tip));
        assertFalse(tip.isFinishing());

        // 4.0 + 1.2 = 5.2 s, past the 5 s fade-in, so this click must act.
        TestSupport.idleFor(1200);
        close.performClick();
        assertEquals(MainActivity.class.getName(),
                TestSupport.nextStartedActivity(tip).getComponent().getClassName());
        assertTrue(tip.isFinishing());
    }

    @Test
    public void openedFromHowToUseNextOnTheLastPageCloseAndBackJustFinish() {
        TipMainActivity byNext = openAsHelp();
        TestSupport.tap(byNext, R.id.b5);
        TestSupport.tap(byNext, R.id.b5);
        TestSupport.tap(byNext, R.id.b5);
        // Opened as help, the last next shows no h5 and finishes with nothing started.
        assertEquals(View.GONE, byNext.findViewById(R.id.h5).getVisibility());
        assertNull(TestSupport.nextStartedActivity(byNext));
        assertTrue(byNext.isFinishing());

        // Each exit gets a fresh activity, since the one before has already finished.
        TipMainActivity byClose = openAsHelp();
        byClose.findViewById(R.id.bv).performClick();
        assertNull(TestSupport.nextStartedActivity(byClose));
        assertTrue(byClose.isFinishing());

        TipMainActivity byBack = openAsHelp();
        byBack.onBackPressed();
        assertNull(TestSupport.nextStartedActivity(byBack));
        assertTrue(byBack.isFinishing());
    }

    @Test
    public void backOutsideTheAdOpensMain() {
        TipMainActivity backed = Robolectric.buildActivity(TipMainActivity.class).setup().get();
        // Before any ad shows, back opens MainActivity at once, unlike back during the ad's fade
        // above.
        backed.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                TestSupport.nextStartedActivity(backed).getComponent().getClassName());
        assertTrue(backed.isFinishing());
    }

    private TipMainActivity openAsHelp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipMainActivity.class)
                .putExtra("intent_activity", 1);
        return Robolectric.buildActivity(TipMainActivity.class, intent).setup().get();
    }
}
