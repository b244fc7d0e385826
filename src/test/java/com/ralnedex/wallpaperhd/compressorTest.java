/*
 * Builds compressor over sample settings and checks which mode it opens in, which texts and
 * buttons it shows, where its buttons lead and when it closes on return. Each test writes settings
 * with Start.settings before opening, because the tests expect the screen to take its state from
 * them during setup. The 'dimensions' JSON chooses the ad rules, and extra keys such as
 * 'furnishing', 'liberation' and 'gently' choose the mode. Results are read back from views,
 * started intents and the shared 'gamble' marker.
 */
package com.ralnedex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class compressorTest {

    /**
     * These dimensions hold no revision entries, so no ad rule applies.
     */
    static final String NO_RULES = "{'racial':9,'randy':'yes','alignment':'left'}";

    ActivityController<compressor> controller;

    /**
     * Keeps the controller so that a test can later pause and resume the same screen.
     */
    compressor open() {
        controller = Robolectric.buildActivity(compressor.class).setup();
        return controller.get();
    }

    static String text(compressor screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensInRatingModeAndHidesSecondButtonWhenCountsSaySo() throws Exception {
        // With 'racial' 2 and 'liberation' false, the screen opens in rating mode. It shows the
        // 'gangeya' text, shows solve, hides nipple, centres auditorium, and leaves the
        // 'vegetation' counter at 1 after one open.
        SharedPreferences prefs = Start.settings("{'racial':2,'randy':'yes','alignment':'left'}",
                "liberation", false);
        compressor screen = open();
        assertEquals(prefs.getString("gangeya", ""), text(screen, R.id.appetite));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.solve).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nipple).getVisibility());
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) screen.findViewById(R.id.auditorium).getLayoutParams();
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, prefs.getLong("vegetation", 0));
    }

    @Test
    public void opensInPlainModeWithTextsAndLabelsFromSettings() throws Exception {
        // Setting 'furnishing' to 1 gives the plain mode, with solve hidden and nipple shown.
        SharedPreferences prefs = Start.settings(NO_RULES, "furnishing", 1L);
        compressor screen = open();
        assertEquals(prefs.getString("advertiser", ""), text(screen, R.id.appetite));
        assertEquals(prefs.getString("aadidev", ""), text(screen, R.id.daarun));
        assertEquals(prefs.getString("already", ""), text(screen, R.id.crate));
        assertEquals(prefs.getString("insulated", ""), text(screen, R.id.auditorium));
        assertEquals(prefs.getString("harshavardhan", ""), text(screen, R.id.nipple));
        assertEquals(View.GONE, screen.findViewById(R.id.solve).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nipple).getVisibility());
    }

    @Test
    public void opensWithAdRulesShowingPrimaryAdAndPreloadingAltAd() throws Exception {
        // Rule '3,0,3,0,1,5,admob,unit-1' parses to limitA 3, delayA 0, limitB 3, countA 0, countB
        // 1, countC 5, key admob and value unit-1. With revision31 the primary ad shows on open,
        // and with revision32 the alternate ad is preloaded.
        SharedPreferences prefs = Start.settings("{'revision31':'3,0,3,0,1,5,admob,unit-1',"
                + "'revision32':'3,0,3,0,1,5,admob,unit-2','racial':9,'randy':'yes','alignment':'left'}");
        compressor screen = open();
        assertEquals(prefs.getString("gotten", ""), prefs.getString("gamble", ""));
        assertEquals(1, AdHelper.getDailyCount(screen, prefs.getString("custom", "")));
        assertEquals(prefs.getString("advertiser", ""), text(screen, R.id.appetite));
        assertTrue(AdHelper.isAdReady(screen));
    }

    @Test
    public void primaryButtonRatesThisAppThroughTheStore() throws Exception {
        SharedPreferences prefs = Start.settings(NO_RULES);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse(prefs.getString("ranch", "") + "com.ralnedex.wallpaperhd"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreDetails";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = prefs.getString("lego", "");
        compressor screen = open();
        // The store app is registered on the screen's package manager. The click then resolves the
        // link to 'StoreDetails' in the package named by 'lego' and starts that component
        // directly.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(link, store);
        screen.findViewById(R.id.auditorium).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(link.getData(), started.getData());
        assertEquals(new ComponentName(prefs.getString("lego", ""), "StoreDetails"), started.getComponent());
        // The click also sets 'furnishing' to 1, the value that opens plain mode in the test
        // above.
        assertEquals(1, prefs.getLong("furnishing", 0));
    }

    @Test
    public void primaryButtonOpensDetailsLinkOrMoreApps() throws Exception {
        // With 'furnishing' at 1, alignment 'RIGHT' makes the button open the link built from
        // 'propecia' and 'bhanudas' and set the marker to 'jaipal'. With 'left', the button opens
        // devaraj instead.
        SharedPreferences prefs = Start.settings(
                "{'racial':9,'randy':'yes','alignment':'RIGHT'}", "furnishing", 1L);
        compressor screen = open();
        screen.findViewById(R.id.auditorium).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(prefs.getString("propecia", "") + prefs.getString("bhanudas", ""),
                started.getDataString());
        assertEquals(prefs.getString("jaipal", ""), prefs.getString("gamble", ""));

        Start.settings(NO_RULES, "furnishing", 1L);
        screen = open();
        screen.findViewById(R.id.auditorium).performClick();
        assertEquals(devaraj.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensAndLeadsOnWithoutDimensions() throws Exception {
        // An empty dimensions string still opens, here with solve visible. The button still leads
        // to devaraj once 'furnishing' is 1.
        SharedPreferences prefs = Start.settings("", "gently", 1L);
        assertEquals(View.VISIBLE, open().findViewById(R.id.solve).getVisibility());
        prefs.edit().putLong("furnishing", 1L).commit();
        compressor screen = open();
        screen.findViewById(R.id.auditorium).performClick();
        assertEquals(devaraj.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondButtonWithoutAdRuleAndCloseButtonClose() throws Exception {
        Start.settings(NO_RULES);
        compressor screen = open();
        // Without a revision32 rule, the second button closes the screen at once and starts no
        // waiting screen.
        screen.findViewById(R.id.nipple).performClick();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.findViewById(R.id.dialogue).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnStaysOnlyWhenMarkerMatches() throws Exception {
        SharedPreferences prefs = Start.settings(NO_RULES);
        compressor screen = open();
        // On resume, only the 'glad' marker keeps the screen open, and it is then replaced by
        // 'dragons'. The 'shoes' marker, which devaraj writes on open, makes the screen finish.
        prefs.edit().putString("gamble", prefs.getString("glad", "")).commit();
        controller.pause().resume();
        assertFalse(screen.isFinishing());
        assertEquals(prefs.getString("dragons", ""), prefs.getString("gamble", ""));

        prefs.edit().putString("gamble", prefs.getString("shoes", "")).commit();
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
