package com.hd.backgroundwallpaper.picture.images;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The delay screen shown before an ad. It shows the "pair" text for "wallace" milliseconds, then
 * returns RESULT_OK. Leaving it earlier returns no OK, so no ad is shown.
 */
public class livecam extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("pair"));
        setContentView(text);

        // Without a "wallace" extra the delay is 0 and the screen closes on the next main-loop
        // turn.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Leaving early already finished the activity; skipping here keeps
                // RESULT_CANCELED.
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("wallace", 0));
    }
}
