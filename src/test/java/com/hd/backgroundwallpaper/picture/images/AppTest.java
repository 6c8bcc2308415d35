/*
 * Base for the Robolectric tests. Before each test, newProcess() resets every static field of
 * AdManager and UnityAds and empties the remote node. launch() builds tobacco through setup() and
 * settles, while config(), remote() and pulling() build the remote config and read the app's
 * preferences. AsyncTask work goes to a paused executor, so it runs only inside settle().
 */
package com.hd.backgroundwallpaper.picture.images;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * Launches tobacco as Android does, each test as a new process: the static fields of AdManager and
 * of the Unity stand-in and the remote config node start empty, and background work runs when
 * settle() is called.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Database path of the versioned config node that remote() writes and newProcess() clears.
     */
    static final String REMOTE = "config/hdwallpapers";
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void newProcess() throws Exception {
        // Routes AsyncTask work to the paused executor so the tests decide when background jobs
        // run.
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (Class<?> holder : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : holder.getDeclaredFields()) {
                field.setAccessible(true);
                // Static final fields cannot be reassigned, so they are cast to collections and
                // emptied in place. Other static fields are reset by type: int to 0, boolean to
                // false, anything else to null.
                if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (Modifier.isStatic(field.getModifiers())) {
                    Class<?> type = field.getType();
                    field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
                }
            }
        }
        // The reset above left these Unity id fields null; they start each test as empty strings
        // instead.
        AdManager.unityGameId = AdManager.unityPlacementId = "";
        AdManager.unityGameIdPreloaded = AdManager.unityPlacementIdPreloaded = "";
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(null);
    }

    ActivityController<tobacco> launch() {
        ActivityController<tobacco> controller = Robolectric.buildActivity(tobacco.class).setup();
        settle();
        return controller;
    }

    void settle() {
        // Loops because main-thread callbacks can queue more background work; it stops only once a
        // pass leaves the executor with nothing queued.
        do {
            background.runAll();
            ShadowLooper.idleMainLooper();
        } while (background.hasQueuedTasks());
    }

    /** A config as the remote database holds it: every launch clears lacks, no ads. */
    static AppConfig config(String jackson) {
        // Tests override tests, sheets, lacks and the hope strings on the returned object before
        // passing it to remote().
        AppConfig config = new AppConfig();
        config.lacks = 100L;
        config.ekana = 0L;
        config.tests = 10L;
        config.sheets = 20L;
        config.signals = 0L;
        config.jackson = jackson;
        config.hope21 = config.hope22 = "";
        return config;
    }

    static void remote(long version, AppConfig config) {
        // Wraps the config with its version the way the database stores it: benson holds the
        // version and leon the config.
        VersionedConfig node = new VersionedConfig();
        node.benson = version;
        node.leon = config;
        FirebaseDatabase.getInstance().getReference(REMOTE).setValue(node);
    }

    static SharedPreferences pulling(Context context) {
        return context.getSharedPreferences("pulling", Context.MODE_PRIVATE);
    }

    static int previewColor(tobacco activity) {
        // The preview's drawable must be a BitmapDrawable; tests compare its pixel at (0,0) with
        // the colours in GalleryTest.
        Bitmap shown = ((BitmapDrawable) activity.<ImageView>findViewById(R.id.easy).getDrawable()).getBitmap();
        return shown.getPixel(0, 0);
    }
}
