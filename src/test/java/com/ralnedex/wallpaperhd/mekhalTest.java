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

/** mekhal as compressor and devaraj call it, on a screen whose settings hold no ad rules. */
@RunWith(RobolectricTestRunner.class)
public class mekhalTest {

    SharedPreferences prefs;
    Activity screen;

    @Before
    public void open() throws Exception {
        prefs = Start.settings("{'racial':9,'randy':'yes','alignment':'left'}");
        screen = Robolectric.buildActivity(devaraj.class).setup().get();
        mekhal.products(screen);
    }

    /** The AdMob primary ad shows through compressor's revision31 rule (compressorTest). */
    @Test
    public void primaryFacebookAndUnityAdsShowOnceLoaded() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            mekhal.examples("Facebook");
            mekhal.exists("placement-1", screen, 0L, "second");
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("placement-1"));

        mekhal.examples("Unity");
        mekhal.exists("game#placement-3", screen, 0L, "third");
        assertEquals(1, mekhal.sabarinathan(screen, "third"));
    }

    @Test
    public void altAdWaitsUntilShownOnceOrDestroyed() {
        mekhal.examples("AdMob");
        mekhal.radius("unit-2", screen, "fourth");
        assertTrue(mekhal.countdown(screen));
        mekhal.uploads(screen, 0, "fourth");
        assertEquals(prefs.getString("gotten", ""), prefs.getString("gamble", ""));
        assertEquals(1, mekhal.yosemite(screen, "fourth"));
        assertEquals(1, mekhal.yosemite(screen, prefs.getString("professor", "")));
        assertFalse(mekhal.countdown(screen));

        mekhal.examples("facebook");
        mekhal.radius("placement-2", screen, "fifth");
        assertTrue(mekhal.countdown(screen));
        mekhal.kill(screen);
        assertFalse(mekhal.countdown(screen));
    }

    @Test
    public void malformedUnityIdAndUnknownTypeShowGardenMessage() {
        String garden = prefs.getString("garden", "");
        mekhal.examples("unity");
        mekhal.exists("no-placement", screen, 0L, "sixth");
        assertEquals(garden, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        mekhal.examples("elsewhere");
        mekhal.radius("unit-7", screen, "seventh");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(garden, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ludwigCountsEveryCallAgainstBiddersFrequencyAndCap() {
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            calls.append(mekhal.ludwig(screen, "eighth", 2L, 3L, 5L) ? 'T' : 'f');
        }
        assertEquals("ffTffTffT", calls.toString());

        prefs.edit().putLong("ancestorsninth", 5).commit();
        assertFalse(mekhal.ludwig(screen, "ninth", 0L, 1L, 5L));
        assertTrue(mekhal.ludwig(screen, "ninth", 0L, 1L, 6L));
    }
}
