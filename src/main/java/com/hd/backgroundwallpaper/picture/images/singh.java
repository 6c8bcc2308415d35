package com.hd.backgroundwallpaper.picture.images;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows the outcome of the last action: the "nationals" message from the "pulling" preferences.
 */
public class singh extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // A missing message shows an empty screen; "nationals" must be written before this
        // activity starts.
        text.setText(getSharedPreferences("pulling", Context.MODE_PRIVATE).getString("nationals", ""));
        setContentView(text);
    }
}
