/*
 * The screen that AdHelper opens before an ad. It shows the "exits" text, waits the "outgoing"
 * delay in seconds, then returns RESULT_OK, which the screen that started it hands to
 * AdHelper.onActivityResult to show the ad. Leaving it earlier returns no OK, so no ad shows.
 */
package com.ralnedex.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class mckenzie extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mckenzie);

        ((TextView) findViewById(R.id.notice)).setText(getIntent().getStringExtra("exits"));
        long delay = getIntent().getLongExtra("outgoing", 0);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, delay * 1000);
    }
}
