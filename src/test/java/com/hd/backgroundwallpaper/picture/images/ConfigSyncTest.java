/*
 * Checks how launch reconciles the local config with the remote node. An empty remote receives the
 * local defaults at version 100, while another version such as 200 is downloaded, stored in the
 * "refrain" preference and applied. A remote at 999 leaves the local config in place, and an
 * offline launch uses the stored copy without writing anything. It also checks preference flags
 * that follow from jackson and lacks.
 */
package com.hd.backgroundwallpaper.picture.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ConfigSyncTest extends AppTest {
    static final String LAUNCH_AD = "admob,ca-launch,5,5,0,1,101,0";

    @Test
    public void emptyRemoteGetsDefaultsPushedAndApplied() {
        // After launch, guardians holds 100 and the remote holds version 100 with the live config
        // (tests 10), the same config the activity applied; muhammad is false for live.
        tobacco activity = launch().get();

        SharedPreferences prefs = pulling(activity);
        assertEquals(100, prefs.getLong("guardians", 0));
        VersionedConfig pushed = readRemote();
        assertEquals(Long.valueOf(100), pushed.benson);
        assertEquals("live", pushed.leon.jackson);
        assertEquals(Long.valueOf(10), pushed.leon.tests);
        assertEquals("live", activity.config.jackson);
        assertFalse(prefs.getBoolean("muhammad", true));
    }

    @Test
    public void otherRemoteVersionIsDownloadedStoredAndApplied() {
        AppConfig config = config("live");
        config.hope21 = LAUNCH_AD;
        // Version 200 differs from the local 100, so launch stores it, records 200 in guardians
        // and shows the launch ad once.
        remote(200, config);

        tobacco activity = launch().get();

        SharedPreferences prefs = pulling(activity);
        assertEquals(200, prefs.getLong("guardians", 0));
        assertTrue(prefs.getString("refrain", "").contains(LAUNCH_AD));
        assertEquals(1, AdManager.getShowCount(activity, "launch"));
    }

    @Test
    public void remoteAt999KeepsLocalConfig() {
        // A remote version of 999 is not taken: guardians stays at 100 and the debug config never
        // reaches the activity.
        remote(999, config("debug"));

        tobacco activity = launch().get();

        SharedPreferences prefs = pulling(activity);
        assertEquals(100, prefs.getLong("guardians", 0));
        assertEquals("live", activity.config.jackson);
        assertFalse(prefs.getBoolean("muhammad", true));
    }

    @Test
    public void offlineAppliesLocalConfigAndPushesNothing() {
        AppConfig config = config("live");
        config.hope21 = LAUNCH_AD;
        // The first launch stores version 200 locally; then the remote is cleared and the network
        // removed. The second launch must show the launch ad from the stored config, giving 2
        // shows, while the remote stays empty.
        remote(200, config);
        launch();
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(null);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        tobacco activity = launch().get();

        assertEquals(2, AdManager.getShowCount(activity, "launch"));
        assertNull(readRemote());
    }

    @Test
    public void debugConfigTurnsOnToastsAndSkipsAds() {
        // A debug config sets muhammad true, and no launch ad shows even though hope21 holds one.
        AppConfig config = config("debug");
        config.hope21 = LAUNCH_AD;
        remote(200, config);

        tobacco activity = launch().get();

        assertTrue(pulling(activity).getBoolean("muhammad", false));
        assertEquals(0, AdManager.getShowCount(activity, "launch"));
    }

    @Test
    public void rollAboveLacksTurnsPitbullOff() {
        AppConfig config = config("live");
        // With lacks 0, launch turns pitbull off.
        config.lacks = 0L;
        remote(200, config);

        tobacco activity = launch().get();

        assertFalse(pulling(activity).getBoolean("pitbull", true));
    }

    private VersionedConfig readRemote() {
        // One-element array, because the anonymous listener can only write through an effectively
        // final reference.
        final VersionedConfig[] node = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(REMOTE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                node[0] = dataSnapshot.getValue(VersionedConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Runs the listener's callback on the main looper; the result stays null when the node
        // holds no data.
        ShadowLooper.idleMainLooper();
        return node[0];
    }
}
