/*
 * Follows the second button's path from compressor through the waiting screen mckenzie and back,
 * using a revision32 rule whose delay field holds 5. The test plays the host's part by hand: it
 * reads the started intent, builds mckenzie from it, advances the main looper and hands the result
 * back to compressor.
 */
package com.ralnedex.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class mckenzieTest {

    @Test
    public void secondButtonWaitsInMckenzieThenShowsAltAd() throws Exception {
        SharedPreferences prefs = Start.settings("{'revision32':'3,5,3,0,1,5,facebook,placement-32',"
                + "'racial':9,'randy':'yes','alignment':'left'}");
        ActivityController<compressor> controller = Robolectric.buildActivity(compressor.class).setup();
        compressor screen = controller.get();
        screen.findViewById(R.id.nipple).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(mckenzie.class.getName(), intent.getComponent().getClassName());
        // Field 1 of the rule, delayA 5, reaches mckenzie as the 'outgoing' extra in seconds.
        assertEquals(5, intent.getLongExtra("outgoing", 0));
        controller.pause();

        mckenzie waiting = Robolectric.buildActivity(mckenzie.class, intent).setup().get();
        assertEquals(prefs.getString("exits", ""),
                ((TextView) waiting.findViewById(R.id.notice)).getText().toString());
        // The post is delayed 5 × 1000 = 5000 ms, so at 4 s the screen is still waiting, and one
        // more second finishes it with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());

        // The OK result makes the Facebook ad show and sets the marker to 'gotten'. With that
        // marker, the resume then finishes compressor.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(prefs.getString("gotten", ""), prefs.getString("gamble", ""));
        controller.resume();
        assertTrue(screen.isFinishing());
    }
}
