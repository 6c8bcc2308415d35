/*
 * Exercises the ad flow end to end through tobacco and AdManager. Each test writes a config whose
 * hope21 or hope22 string AdSettings parses, then launches the activity. It then drives the delay
 * screen, gallery selections or lifecycle, and checks the per-placement show and click counters,
 * the ad objects AdManager keeps in private static fields, and toasts. Those ad objects are read
 * by reflection through field(), so the tests depend on the field names.
 */
package com.hd.backgroundwallpaper.picture.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class AdsTest extends AppTest {
    /**
     * Parses as network admob, adId ca-gallery, 5 shows and 5 clicks a day, trigger 0, frequency
     * 1, showChance 101 and loadingTime 0.
     */
    static final String GALLERY_AD = "admob,ca-gallery,5,5,0,1,101,0";

    @Test
    public void launchAdShowsThroughDelayScreenOnceItLoads() throws Exception {
        // A loadingTime of 3000 makes the launch ad go through the livecam delay screen, which
        // tobacco starts for a result. Robolectric only records that intent, so the test builds
        // the screen from it itself.
        tobacco activity = launchWithLaunchAd("admob,ca-launch,5,5,0,1,101,3000").get();
        ShadowActivity.IntentForResult delay = shadowOf(activity).getNextStartedActivityForResult();
        livecam screen = Robolectric.buildActivity(livecam.class, delay.intent).setup().get();
        InterstitialAd ad = (InterstitialAd) field("adMobInterstitial");

        assertEquals("Loading ad...", ((TextView) screen.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).getText());
        assertTrue(ad.isLoaded());
        // livecam posts its RESULT_OK after the "wallace" delay, so only advancing the main looper
        // by the full 3000 ms finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Handing the OK result back to tobacco is what shows the ad. Afterwards the ad no longer
        // reports loaded, and both the launch counter and the "all" counter reach 1.
        shadowOf(activity).receiveResult(delay.intent, Activity.RESULT_OK, null);

        assertFalse(ad.isLoaded());
        assertEquals(1, AdManager.getShowCount(activity, "launch"));
        assertEquals(1, AdManager.getShowCount(activity, "all"));
    }

    @Test
    public void leavingDelayScreenEarlyShowsNoAd() throws Exception {
        tobacco activity = launchWithLaunchAd("admob,ca-launch,5,5,0,1,101,3000").get();
        ShadowActivity.IntentForResult delay = shadowOf(activity).getNextStartedActivityForResult();
        livecam screen = Robolectric.buildActivity(livecam.class, delay.intent).setup().get();

        // Backing out finishes the screen first, so its delayed runnable sees isFinishing() and
        // never sets RESULT_OK. The CANCELED code passed back leaves the ad loaded and unshown.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        shadowOf(activity).receiveResult(delay.intent, shadowOf(screen).getResultCode(), null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(((InterstitialAd) field("adMobInterstitial")).isLoaded());
    }

    @Test
    public void galleryAdShowsAfterTestsPlusFiveCellsThenEverySheetsCells() {
        // With tests 0 and sheets 2, the first two selections after launch only keep the preloaded
        // ad ready. The third selection shows it, counting one gallery show and one moundgallery,
        // and three more selections show it again.
        AppConfig config = config("live");
        config.tests = 0L;
        config.sheets = 2L;
        config.hope22 = GALLERY_AD;
        remote(200, config);
        ActivityController<tobacco> controller = launch();
        tobacco activity = controller.get();
        InterstitialAd preloaded = AdManager.adMobInterstitialPreloaded;

        select(activity, 1, 2);
        assertTrue(preloaded.isLoaded());
        select(activity, 0);
        assertFalse(preloaded.isLoaded());
        assertEquals(1, AdManager.getShowCount(activity, "gallery"));
        assertEquals(1, pulling(activity).getLong("moundgallery", 0));
        select(activity, 1, 2, 0);
        assertEquals(2, pulling(activity).getLong("moundgallery", 0));

        // Resuming after the preloaded ad was used replaces it with a new instance that is already
        // loaded.
        controller.pause().resume();
        settle();
        assertNotSame(preloaded, AdManager.adMobInterstitialPreloaded);
        assertTrue(AdManager.adMobInterstitialPreloaded.isLoaded());
    }

    @Test
    public void resumeKeepsReadyGalleryAdAndDestroyReleasesIt() {
        AppConfig config = config("live");
        config.hope22 = GALLERY_AD;
        remote(200, config);
        ActivityController<tobacco> controller = launch();
        // This preloaded ad is never shown, so a resume must keep the same instance rather than
        // load another, and destroy then clears the static reference.
        InterstitialAd preloaded = AdManager.adMobInterstitialPreloaded;
        assertTrue(preloaded.isLoaded());

        controller.pause().resume();
        settle();
        assertSame(preloaded, AdManager.adMobInterstitialPreloaded);

        controller.pause().stop().destroy();
        assertNull(AdManager.adMobInterstitialPreloaded);
    }

    @Test
    public void placementAtItsDailyCapShowsNothingMore() throws Exception {
        // A maxShows of 1 lets the first launch show once. The second launch finds the cap reached
        // and creates no new AdMob ad, so the old instance stays in the field and the count stays
        // at 1. The gallery counter is separate and stays 0.
        tobacco first = launchWithLaunchAd("admob,ca-launch,1,5,0,1,101,0").get();
        Object shown = field("adMobInterstitial");
        assertEquals(1, AdManager.getShowCount(first, "launch"));
        assertEquals(0, AdManager.getShowCount(first, "gallery"));

        tobacco second = launch().get();

        assertSame(shown, field("adMobInterstitial"));
        assertEquals(1, AdManager.getShowCount(second, "launch"));
    }

    @Test
    public void facebookLaunchAdShowsOnLoad() throws Exception {
        launchWithLaunchAd("facebook,fb-launch,5,5,0,1,101,0");

        // This InterstitialAd clears its loaded flag only in show() or destroy(), so after launch
        // settles the check is that no loaded, unshown ad is left waiting.
        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd) field("facebookInterstitial");
        assertNotNull(ad);
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void unityLaunchAdShowsWhenReadyAndItsFinishCountsAsClick() {
        // The "game1#launchslot" id is used with the unity network; finishing that ad is counted
        // as a click both for launch and for "all".
        tobacco activity = launchWithLaunchAd("unity,game1#launchslot,5,5,0,1,101,0").get();

        assertEquals(1, AdManager.getClickCount(activity, "launch"));
        assertEquals(1, AdManager.getClickCount(activity, "all"));
    }

    @Test
    public void unityLoadAdShowsItsPlacementOnceReadyOrAtOnceWhenAlreadyReady() {
        tobacco activity = launchWithLaunchAd("unity,game1#launchslot,5,5,0,1,101,0").get();
        UnityAds.isReady("readyslot");

        // Right after loadAd the other placement is not yet ready. Once settle() runs the queued
        // work, it shows and finishes, raising the launch click count from 1 to 2. The readyslot
        // load then raises it to 3.
        AdManager.loadAd("game1#nextslot", activity, 0L, "launch");
        assertFalse(AdManager.isAdReady(activity));
        settle();
        assertEquals(2, AdManager.getClickCount(activity, "launch"));

        AdManager.loadAd("game1#readyslot", activity, 0L, "launch");
        settle();
        assertEquals(3, AdManager.getClickCount(activity, "launch"));
    }

    @Test
    public void unityGalleryAdFinishCountsUnderGallery() {
        // A Unity gallery ad counts both its show and its click under "gallery"; with tests 0,
        // three selections reach the show.
        AppConfig config = config("live");
        config.tests = 0L;
        config.hope22 = "unity,game1#galleryslot,5,5,0,1,101,0";
        remote(200, config);
        tobacco activity = launch().get();

        select(activity, 1, 2, 0);

        assertEquals(1, AdManager.getShowCount(activity, "gallery"));
        assertEquals(1, AdManager.getClickCount(activity, "gallery"));
    }

    @Test
    public void unknownNetworkInDebugModeToasts() {
        // In debug mode an unrecognised network name is reported by a toast on resume; after the
        // second pause and resume, three toasts have been shown in all.
        AppConfig config = config("debug");
        config.hope22 = "mopub,m-gallery,5,5,0,1,101,0";
        remote(200, config);
        ActivityController<tobacco> controller = launch();

        controller.pause().resume();
        settle();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        settle();
        assertEquals(3, ShadowToast.shownToastCount());
    }

    /**
     * Puts the given string in hope21 of a live config at remote version 200 and launches, so the
     * launch placement uses it.
     */
    private ActivityController<tobacco> launchWithLaunchAd(String hope21) {
        AppConfig config = config("live");
        config.hope21 = hope21;
        remote(200, config);
        return launch();
    }

    /**
     * Settles after each selection so the preview decode and any gallery ad step finish before the
     * next selection.
     */
    private void select(tobacco activity, int... positions) {
        for (int position : positions) {
            activity.<Gallery>findViewById(R.id.bahuleya).setSelection(position);
            settle();
        }
    }

    /**
     * Reads a private static field of AdManager by name; because the field is static, the target
     * object passed to get() is null.
     */
    private static Object field(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
