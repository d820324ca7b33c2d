/*
 * Robolectric tests of SplashActivity's two starts. A first launch waits for a tap, stores
 * is_started in Hawk and opens the tips. A returning user, with is_started and is_tip already
 * stored, gets an ad whose close button works only once it has faded in. TestSupport.idleFor
 * drives the clock, with the Choreographer paused so that animations move only with it.
 */
package com.valnonix.twittervideogif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.valnonix.twittervideogif.view.activity.MainActivity;
import com.valnonix.twittervideogif.view.activity.SplashActivity;
import com.valnonix.twittervideogif.view.activity.TipMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchStartRecordsTheStartAndOpensTheTips() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both must be shown, since TestSupport.tap refuses hidden views.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.br).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bq).getVisibility());

        TestSupport.tap(splash, R.id.br);

        // false is the default for a key never written, so true proves the tap stored it.
        assertTrue(Hawk.get("is_started", false));
        assertEquals(TipMainActivity.class.getName(),
                TestSupport.nextStartedActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserSeesTheAdWhoseCloseButtonWorksAfterItsFade() {
        // While paused, frames run only as idleFor advances the clock, so the fade timings below
        // are exact.
        ShadowChoreographer.setPaused(true);
        // This first splash runs before the flags are written; only the second, built after them,
        // is checked.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Hawk.put("is_started", true);
        Hawk.put("is_tip", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.br).getVisibility());

        // h3 is still hidden at 5.9 s and shown by 6.1 s, so its switch falls between the two.
        TestSupport.idleFor(5900);
        assertEquals(View.GONE, splash.findViewById(R.id.h3).getVisibility());
        TestSupport.idleFor(200);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.h3).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.h4).getVisibility());

        View close = splash.findViewById(R.id.bp);
        // 4.0 s after that point the click is ignored, and at 5.2 s it opens MainActivity, so the
        // close button turns live between the two.
        TestSupport.idleFor(4000);
        close.performClick();
        assertNull(TestSupport.nextStartedActivity(splash));
        assertFalse(splash.isFinishing());

        TestSupport.idleFor(1200);
        close.performClick();
        assertEquals(MainActivity.class.getName(),
                TestSupport.nextStartedActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePolicyInABrowser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.bq).performClick();
        Intent intent = TestSupport.nextStartedActivity(splash);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(splash.getString(R.string.privacy_policy_url), intent.getDataString());
    }
}
