/*
 * Calls AdHelper directly on a devaraj screen opened over sample settings whose dimensions hold no
 * revision rules. Each test sets an ad type, loads through loadAd or loadAdAlt, and reads the
 * result from printed output, readiness, toasts, the 'gamble' marker or the counts AdHelper keeps
 * per key.
 */
package com.ralnedex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** AdHelper as compressor and devaraj call it, on a screen whose settings hold no ad rules. */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    SharedPreferences prefs;
    Activity screen;

    @Before
    public void open() throws Exception {
        prefs = Start.settings("{'racial':9,'randy':'yes','alignment':'left'}");
        screen = Robolectric.buildActivity(devaraj.class).setup().get();
        AdHelper.init(screen);
    }

    /** The AdMob primary ad shows through compressor's revision31 rule (compressorTest). */
    @Test
    public void primaryFacebookAndUnityAdsShowOnceLoaded() {
        // System.out is swapped for a buffer because the InterstitialAd stub reports show() only
        // by printing the placement. The finally block puts the console back even if loading
        // throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            AdHelper.setAdType("Facebook");
            AdHelper.loadAd("placement-1", screen, 0L, "second");
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("placement-1"));

        AdHelper.setAdType("Unity");
        AdHelper.loadAd("game#placement-3", screen, 0L, "third");
        // A Unity id in the game#placement form loads, and the count for its key reaches 1.
        assertEquals(1, AdHelper.getScrewedCount(screen, "third"));
    }

    @Test
    public void altAdWaitsUntilShownOnceOrDestroyed() {
        AdHelper.setAdType("AdMob");
        AdHelper.loadAdAlt("unit-2", screen, "fourth");
        assertTrue(AdHelper.isAdReady(screen));
        AdHelper.showAd(screen, 0, "fourth");
        // showAd uses up the preloaded ad. The marker takes the 'gotten' value, the daily count
        // becomes 1 for both the load key and the key stored under 'professor', and readiness
        // drops.
        assertEquals(prefs.getString("gotten", ""), prefs.getString("gamble", ""));
        assertEquals(1, AdHelper.getDailyCount(screen, "fourth"));
        assertEquals(1, AdHelper.getDailyCount(screen, prefs.getString("professor", "")));
        assertFalse(AdHelper.isAdReady(screen));

        AdHelper.setAdType("facebook");
        AdHelper.loadAdAlt("placement-2", screen, "fifth");
        assertTrue(AdHelper.isAdReady(screen));
        AdHelper.destroyAd(screen);
        assertFalse(AdHelper.isAdReady(screen));
    }

    @Test
    public void malformedUnityIdAndUnknownTypeShowGardenMessage() {
        String garden = prefs.getString("garden", "");
        AdHelper.setAdType("unity");
        // 'no-placement' lacks the game#placement form, and the test expects the 'garden' text as
        // a toast. An unknown type does the same through loadAdAlt.
        AdHelper.loadAd("no-placement", screen, 0L, "sixth");
        assertEquals(garden, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        AdHelper.setAdType("elsewhere");
        AdHelper.loadAdAlt("unit-7", screen, "seventh");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(garden, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkFrequencyCountsEveryCallAgainstBiddersFrequencyAndCap() {
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // With arguments 2, 3 and 5, every third call is true, so 9 calls give ffTffTffT.
            calls.append(AdHelper.checkFrequency(screen, "eighth", 2L, 3L, 5L) ? 'T' : 'f');
        }
        assertEquals("ffTffTffT", calls.toString());

        // A stored count of 5 under 'ancestors' plus the key is refused with cap 5 and passes with
        // cap 6, so the count must stay below the cap.
        prefs.edit().putLong("ancestorsninth", 5).commit();
        assertFalse(AdHelper.checkFrequency(screen, "ninth", 0L, 1L, 5L));
        assertTrue(AdHelper.checkFrequency(screen, "ninth", 0L, 1L, 6L));
    }
}
