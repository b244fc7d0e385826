/*
 * Builds devaraj over sample settings and checks its heading and entry titles, the store link
 * behind each icon, the share action and the close button. It also checks the 'gamble' marker the
 * screen writes on open and the primary ad that a revision41 rule brings. Entries are checked in
 * index order, pairing each view id with the settings key that supplies its value.
 */
package com.ralnedex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class devarajTest {

    static final String NO_RULES = "{'racial':9,'randy':'yes','alignment':'left'}";
    /**
     * Index i of TITLES pairs with index i of TITLE_KEYS, and ICONS pairs with PACKAGE_KEYS the
     * same way, so each pair of arrays must keep the same length and order.
     */
    static final int[] TITLES = {R.id.firewalls, R.id.jay, R.id.prolyte, R.id.commission,
            R.id.hughes, R.id.periodic, R.id.tactic, R.id.diagnosis};
    static final String[] TITLE_KEYS = {"roofing", "tracked", "laalamani", "feat", "theses",
            "replaces", "anglican", "rough"};
    static final int[] ICONS = {R.id.foia, R.id.greg, R.id.manners, R.id.charleston,
            R.id.antibody, R.id.unmaivilambi, R.id.socially, R.id.struggling};
    static final String[] PACKAGE_KEYS = {"login", "incidents", "occupy", "madhuk", "quicktime",
            "friendship", "hold", "fastest"};

    @Test
    public void opensWithHeadingEntriesAndItsMarker() throws Exception {
        SharedPreferences prefs = Start.settings(NO_RULES);
        devaraj screen = Robolectric.buildActivity(devaraj.class).setup().get();
        assertEquals(prefs.getString("vibhore", ""),
                ((TextView) screen.findViewById(R.id.normalized)).getText().toString());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(prefs.getString(TITLE_KEYS[i], ""),
                    ((TextView) screen.findViewById(TITLES[i])).getText().toString());
        }
        assertEquals(prefs.getString("skill", ""),
                ((TextView) screen.findViewById(R.id.taruntapan)).getText().toString());
        // Opening writes the 'shoes' value as the marker, which makes compressor finish when it
        // next resumes.
        assertEquals(prefs.getString("shoes", ""), prefs.getString("gamble", ""));
    }

    @Test
    public void opensWithoutDimensionsAndShowsNoAd() throws Exception {
        // With empty dimensions, the marker is still written but no primary ad is counted under
        // the 'scottsdale' key.
        SharedPreferences prefs = Start.settings("");
        devaraj screen = Robolectric.buildActivity(devaraj.class).setup().get();
        assertEquals(prefs.getString("shoes", ""), prefs.getString("gamble", ""));
        assertEquals(0, AdHelper.getDailyCount(screen, prefs.getString("scottsdale", "")));
    }

    @Test
    public void iconOpensThatEntrysStoreLink() throws Exception {
        SharedPreferences prefs = Start.settings(NO_RULES);
        devaraj screen = Robolectric.buildActivity(devaraj.class).setup().get();
        for (int i = 0; i < ICONS.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent that its own click started.
            screen.findViewById(ICONS[i]).performClick();
            assertEquals(prefs.getString("funky", "") + prefs.getString(PACKAGE_KEYS[i], ""),
                    shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareSendsThisAppsLinkAndCloseButtonCloses() throws Exception {
        SharedPreferences prefs = Start.settings(NO_RULES);
        devaraj screen = Robolectric.buildActivity(devaraj.class).setup().get();
        // The share menu item sends plain text made of 'funky' plus this package name, with its
        // type taken from the 'yielded' value.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(prefs.getString("yielded", ""), sent.getType());
        assertEquals(prefs.getString("funky", "") + "com.ralnedex.wallpaperhd",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.graders).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void revision41ShowsPrimaryAd() throws Exception {
        // A revision41 rule with key admob and delay 0 shows the primary ad on open. This sets the
        // marker to 'gotten' and the 'scottsdale' daily count to 1.
        SharedPreferences prefs = Start.settings(
                "{'revision41':'3,0,3,0,1,5,admob,unit-41','racial':9,'randy':'yes','alignment':'left'}");
        devaraj screen = Robolectric.buildActivity(devaraj.class).setup().get();
        assertEquals(prefs.getString("gotten", ""), prefs.getString("gamble", ""));
        assertEquals(1, AdHelper.getDailyCount(screen, prefs.getString("scottsdale", "")));
    }
}
