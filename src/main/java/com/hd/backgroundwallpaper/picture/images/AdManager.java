/*
 * Picks one of three ad networks (AdMob, Facebook or Unity Ads) by comparing a lowercased network
 * name with identifiers stored in the "pulling" preferences, then loads, tracks and shows
 * interstitials for it. All state lives in static fields that every caller shares. init must run
 * before the date-keyed counters work, and setNetworkName must run before any load, readiness
 * check or show; without it each of those falls into its catch block. preloadAd fills the
 * preloaded slots for a later isAdReady and trackAndShow. loadAd fills the direct slots and, once
 * a network reports a load, hands over to trackAndShowOnLoad. Both show paths either show at once
 * or open the livecam delay screen, whose OK result comes back through onActivityResult to showAd.
 */
package com.hd.backgroundwallpaper.picture.images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Every dispatching method tests these in the same order: AdMob, then Facebook, then Unity. If
     * two held the same text, the earlier branch would always win.
     */
    private static String unityNetwork;
    private static String adMobNetwork;
    /**
     * init also treats a null facebookNetwork as the sign that it has not run yet.
     */
    private static String facebookNetwork;
    /**
     * This field and facebookInterstitialPreloaded hold the preloaded ads. showAd picks them when
     * loadTriggered is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialPreloaded;
    private static InterstitialAd facebookInterstitial;
    /**
     * Filled by preloadAd from a "gameId#placementId" string. Both are reset to "" first, so a
     * malformed id leaves them empty rather than stale.
     */
    public static String unityGameIdPreloaded = "";
    public static String unityPlacementIdPreloaded = "";
    /**
     * Placement key of the latest preloadAd call. The preloaded listeners read it when a click
     * arrives, not when the ad was requested, so a newer preloadAd moves the counts of an older ad
     * to the new key.
     */
    public static String attachmentKey;

    /**
     * This field and facebookInterstitial hold ads loaded by loadAd. showAd picks them
     * when loadTriggered is true.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private static InterstitialAd facebookInterstitialPreloaded;
    /**
     * Same pair as the preloaded Unity ids, but written by loadAd and used by showAd when
     * loadTriggered is true.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * The loadAd listeners read this static field at callback time to build click-counter keys,
     * while their show calls use the captured parameter instead.
     */
    public static String placementKey;
    public static String currentPlacement;
    /**
     * Activity of the latest loadAd or preloadAd. isAdReady and trackAndShow only proceed when the
     * caller has the same local class name, and Unity shows and the loadAd delay screen run on it.
     */
    private static Activity currentActivity;
    /**
     * Set by isAdReady and trackAndShow. Toasts from those methods and from showAd use it.
     */
    private static Context applicationContext;
    private static String placeholder;
    /**
     * Bumped by every loadAd and preloadAd call, even one that later fails. isAdReady reads zero
     * as "nothing requested yet".
     */
    private static int loadCount;
    private static String networkName;
    private static AdRequest adRequest;
    /**
     * Text from the "absorption" preference, appended to AdMob error codes and to log lines.
     */
    private static String errorSuffix;
    private static String tariffDefault;
    /**
     * Set by trackAndShowOnLoad (true) and trackAndShow (false) before any delay screen opens.
     * showAd reads it only when the ad is finally shown, so a track call made in between changes
     * which slot is shown.
     */
    private static boolean loadTriggered;
    /**
     * Passed to startActivityForResult for the delay screen and matched in onActivityResult.
     */
    private static int requestCode;
    private static Activity requestedActivity;
    public static String lastKey;
    /**
     * Nearly every method reassigns this to the "pulling" file of the activity it was given.
     * Listeners and showAd read whatever was assigned last.
     */
    private static SharedPreferences prefs;
    /**
     * Activity of the latest load or preload, used for the toasts in those listeners and for the
     * trackAndShowOnLoad intent.
     */
    private static Context appContext;
    private static String empty;
    /**
     * Set only by init. Every date key removes dashes with it, so a date-key method called before
     * init passes null to String.replace, which throws NullPointerException.
     */
    private static String dash;

    /**
     * String.equals is case-sensitive, so the stored network identifiers must be lowercase to ever
     * match. A null name throws here.
     */
    public static void setNetworkName(String name) {
        networkName = name.toLowerCase();
    }


    public static void init(Activity activity) {
        // facebookNetwork gets a non-null value on the first run, because the default passed is
        // the "" just assigned. Later calls therefore return at once.
        if (facebookNetwork == null) {
            prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("absorption", empty);
            tariffDefault = prefs.getString("baasim", empty);
            facebookNetwork = prefs.getString("driver", empty);
            adMobNetwork = prefs.getString("bodies", empty);
            unityNetwork = prefs.getString("neural", empty);
            // The stored "tariffs" text, or the "baasim" text when that is absent, must parse as
            // an integer. Otherwise NumberFormatException escapes init after facebookNetwork is
            // already set, so a retry does nothing and dash stays null.
            requestCode = Integer.parseInt(prefs.getString("tariffs", tariffDefault));
            dash = "-";
        }
    }

    /**
     * Returns today's "mainstream" count for the given placement, meaning how often trackAndShow or
     * trackAndShowOnLoad counted a show request. java.sql.Date prints yyyy-mm-dd and the dashes
     * are removed, so one day of 2024-05-17 gives the key "mainstream20240517" plus the placement.
     * Returns 0 for a day with no entries.
     */
    public static long getShowCount(Activity activity, String placement) {
        // The key is the prefix, then the day's digits, then the placement, so counts start again
        // from 0 each calendar day.
        String hashKey = "mainstream" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        return prefs.getLong(hashKey, 0l);
    }

    /**
     * Returns today's "indivar" count for the placement. It is the per-day counter bumped by the
     * click, leave-application and Unity finish callbacks, with the same key format as
     * getShowCount.
     */
    public static long getClickCount(Activity activity, String placement) {
        String hashKey = "indivar" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placement;
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        return prefs.getLong(hashKey, 0l);
    }

    // Counts this request and tells whether an ad is due: after triggerCount requests,
    // on every presentFrequency-th request, when the placement's launch roll is below showChance.
    public static Boolean shouldShow(Activity activity, String placement, Long triggerCount, Long presentFrequency, Long showChance) {
        // Every call counts, including those that return false. The stored count is the number of
        // requests so far, with this one included.
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "mound" + placement;
        Long count = prefs.getLong(key, 0l) + 1;
        editor.putLong(key, count);
        editor.apply();
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        String hashKey = "lunar" + placement;
        // tobacco writes this roll (1 to "overdrive") for each placement at launch.
        Long roll = prefs.getLong(hashKey, 0l);
        Boolean cond1 = (count > triggerCount);
        // Worked example with triggerCount 3 and presentFrequency 2: count 4 gives 0 and shows,
        // count 5 gives 1 and does not, count 6 gives 2 and shows.
        Long cdmod = (count - triggerCount) - 1;
        Boolean cond2 = cond1 && (cdmod % presentFrequency == 0);
        Boolean cond3 = cond2 && (roll < showChance);
        // cond2 already includes cond1 and cond3 includes cond2, so the result equals cond3.
        return cond1 && cond2 && cond3;
    }

    /**
     * Loads an ad into the direct slot of the active network. For AdMob and Facebook, the load
     * callback hands over to trackAndShowOnLoad, which counts the request and shows the ad or
     * opens the delay screen. Unity ads skip that step and show as soon as the placement is ready.
     */
    public static void loadAd(String loadId, final Activity activity, final Long adLoadingTime, final String placementKey) {
        // Assigned before the try block so the catch block can read the debug flag.
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            appContext = activity;
            AdManager.placementKey = placementKey;
            currentPlacement = placementKey;
            loadCount++;
            if (networkName.equals(adMobNetwork)) {
                // Each call replaces the previous direct instance. The older instance's listener
                // can still fire, and because it reads only static fields it acts on the newest
                // state.
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(loadId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The null check covers destroyAds dropping the instance before loading
                        // finished.
                        if (adMobInterstitial != null) {
                            // Uses currentActivity as it stands when the callback fires, not the
                            // activity passed in, so a later load or preload changes where the ad
                            // appears.
                            trackAndShowOnLoad(currentActivity, adLoadingTime, placementKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failures are always printed. A toast appears only when the "muhammad"
                        // preference is true, and the same rule holds in every method below.
                        System.out.println(i + errorSuffix);
                        if (prefs.getBoolean("muhammad", false)) {
                            Toast.makeText(appContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Leaving the app counts as a click. Two per-day counters are bumped: one
                        // for this placement and one for the key stored under "urls".
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String hashKey = "indivar" + dateString.replace(dash, empty) + AdManager.placementKey;
                        editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                        String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                        editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                        editor.apply();
                        // Re-read from currentActivity, which may differ from the activity that
                        // started this load.
                        prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {
                facebookInterstitial = new InterstitialAd(activity, loadId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("muhammad", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The null check covers destroyAds having destroyed the instance before
                        // the load callback arrived.
                        if (facebookInterstitial != null) {
                            // Counts the show request and displays this instance, as for AdMob.
                            trackAndShowOnLoad(currentActivity, adLoadingTime, placementKey);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String hashKey = "indivar" + dateString.replace(dash, empty) + AdManager.placementKey;
                        editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                        String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                        editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (networkName.equals(unityNetwork)) {
                // Unity ids arrive as "gameId#placementId"
                String[] array = loadId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                if (array.length == 2) {
                    unityGameId = array[0];
                    unityPlacementId = array[1];
                    // When the placement is already ready, it is shown at once.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        // initialize registers a listener. The ready callback fires for each
                        // placement that becomes ready, so the show is guarded to this load's
                        // placement.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                if (s.equals(unityPlacementId)) {
                                    // Unity shows bypass trackAndShowOnLoad, so no "mainstream"
                                    // show count is written and no delay screen opens.
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored plays both bump the "indivar" counters;
                                // skipped plays bump nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String hashKey = "indivar" + dateString.replace(dash, empty) + AdManager.placementKey;
                                    editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                                    String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                                    editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String dateString2 = new Date(System.currentTimeMillis()).toString();
                                    String hashKey3 = "indivar" + dateString2.replace(dash, empty) + AdManager.placementKey;
                                    editor2.putLong(hashKey3, 1 + prefs.getLong(hashKey3, 0l));
                                    String hashKey4 = "indivar" + dateString2.replace(dash, empty) + prefs.getString("urls", empty);
                                    editor2.putLong(hashKey4, 1 + prefs.getLong(hashKey4, 0l));
                                    editor2.apply();
                                    prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("muhammad", false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("muhammad", false));
                    } else {
                        // An already ready placement is shown at once, with no counting and no
                        // delay.
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else if (prefs.getBoolean("muhammad", false)) {
                    // Reached only for a Unity id that does not split into exactly two parts.
                    Toast.makeText(appContext, prefs.getString("dogg", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Catches SDK failures and the NullPointerException from a null networkName. The load
            // is abandoned.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad into the preloaded slot without showing it. Its listeners only report errors and
     * count clicks under attachmentKey. Showing waits for a caller to check isAdReady and then
     * call trackAndShow, which leaves loadTriggered false so showAd picks this slot.
     */
    public static void preloadAd(String loadId, final Activity activity, final String placementKey) {
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            appContext = activity;
            attachmentKey = placementKey;
            currentPlacement = placementKey;
            loadCount++;
            if (networkName.equals(adMobNetwork)) {
                // Replaces any earlier preloaded AdMob instance. showAd and isAdReady see only the
                // newest one.
                adMobInterstitialPreloaded = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialPreloaded.setAdUnitId(loadId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialPreloaded.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("renovated", i + errorSuffix);
                        if (prefs.getBoolean("muhammad", false)) {
                            Toast.makeText(appContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        // attachmentKey is read at callback time, so a later preloadAd call moves
                        // this count to its own placement.
                        String hashKey = "indivar" + dateString.replace(dash, empty) + attachmentKey;
                        editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                        String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                        editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    }
                });
                adMobInterstitialPreloaded.loadAd(adRequest);
            } else if (networkName.equals(facebookNetwork)) {
                facebookInterstitialPreloaded = new InterstitialAd(activity, loadId);
                facebookInterstitialPreloaded.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("renovated", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("muhammad", false)) {
                            Toast.makeText(appContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String dateString = new Date(System.currentTimeMillis()).toString();
                        String hashKey = "indivar" + dateString.replace(dash, empty) + attachmentKey;
                        editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                        String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                        editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitialPreloaded.loadAd();
            } else if (networkName.equals(unityNetwork)) {
                // Unity ids arrive as "gameId#placementId"
                String[] array = loadId.split("#");
                unityGameIdPreloaded = "";
                unityPlacementIdPreloaded = "";
                if (array.length == 2) {
                    unityGameIdPreloaded = array[0];
                    unityPlacementIdPreloaded = array[1];
                    // When the placement is already ready, initialize is skipped. Its ready
                    // callback does nothing either way, because showing waits for trackAndShow.
                    if (!UnityAds.isReady(unityPlacementIdPreloaded)) {
                        UnityAds.initialize(currentActivity, unityGameIdPreloaded, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dateString = new Date(System.currentTimeMillis()).toString();
                                    String hashKey = "indivar" + dateString.replace(dash, empty) + attachmentKey;
                                    editor.putLong(hashKey, 1 + prefs.getLong(hashKey, 0l));
                                    String hashKey2 = "indivar" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                                    editor.putLong(hashKey2, 1 + prefs.getLong(hashKey2, 0l));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor2 = prefs.edit();
                                    String dateString2 = new Date(System.currentTimeMillis()).toString();
                                    String hashKey3 = "indivar" + dateString2.replace(dash, empty) + attachmentKey;
                                    editor2.putLong(hashKey3, 1 + prefs.getLong(hashKey3, 0l));
                                    String hashKey4 = "indivar" + dateString2.replace(dash, empty) + prefs.getString("urls", empty);
                                    editor2.putLong(hashKey4, 1 + prefs.getLong(hashKey4, 0l));
                                    editor2.apply();
                                    prefs = currentActivity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("muhammad", false)) {
                                    Toast.makeText(appContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("muhammad", false));
                    }
                }
            } else if (prefs.getBoolean("muhammad", false)) {
                // Unlike loadAd, this message appears when networkName matches no network. A
                // malformed Unity id here is ignored without notice.
                Toast.makeText(appContext, appContext.getSharedPreferences("pulling", Context.MODE_PRIVATE).getString("dogg", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Failures go both to stdout and to the log under the "renovated" tag.
            Log.e("renovated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when all of these hold: the last load or preload came from an activity of
     * the same class as the caller, at least one load was requested, and the active network's
     * preloaded slot reports it has loaded.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        applicationContext = activity.getApplicationContext();
        // Class names are compared rather than instances, so a recreated activity of the same
        // class still passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (loadCount == 0) {
                return false;
            } else if (networkName.equals(adMobNetwork)) {
                if (adMobInterstitialPreloaded == null) {
                    return false;
                } else {
                    return adMobInterstitialPreloaded.isLoaded();
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (facebookInterstitialPreloaded == null) {
                    return false;
                } else {
                    return facebookInterstitialPreloaded.isAdLoaded();
                }
            } else if (networkName.equals(unityNetwork)) {
                // Unity readiness is checked by placement id. If preloadAd never parsed an id,
                // this checks "".
                return UnityAds.isReady(unityPlacementIdPreloaded);
            } else {
                if (prefs.getBoolean("muhammad", false)) {
                    Toast.makeText(applicationContext, prefs.getString("dogg", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("renovated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    public static void trackAndShow(Activity activity, long adLoadingTime, String placementKey) {
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        // Set before anything else, so even a mismatched or failing call leaves showAd pointed at
        // the preloaded slot.
        loadTriggered = false;
        try {
            requestedActivity = activity;
            applicationContext = requestedActivity.getApplicationContext();
            // A null currentActivity, meaning no load or preload yet, throws here and ends in the
            // catch block.
            if (currentActivity.getLocalClassName().equals(requestedActivity.getLocalClassName())) {
                lastKey = placementKey;
                SharedPreferences.Editor editor = prefs.edit();
                String dateString = new Date(System.currentTimeMillis()).toString();
                // Counts the show request on two per-day keys: one for this placement and one for
                // the key stored under "urls". getShowCount reads them back.
                String key = "mainstream" + dateString.replace(dash, empty) + placementKey;
                editor.putLong(key, 1 + prefs.getLong(key, 0l));
                String key2 = "mainstream" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
                editor.putLong(key2, 1 + prefs.getLong(key2, 0l));
                editor.apply();
                prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);

                // A non-zero adLoadingTime opens the livecam screen, passing the time as "wallace"
                // and the stored "pair" text. requestedActivity must forward its result to
                // onActivityResult for the ad to appear.
                if (adLoadingTime != 0) {
                    Intent intent = new Intent(applicationContext, livecam.class);
                    intent.putExtra("wallace", adLoadingTime);
                    intent.putExtra("pair", prefs.getString("pair", empty));
                    requestedActivity.startActivityForResult(intent, requestCode);
                } else {
                    showAd();
                }
            } else if (prefs.getBoolean("muhammad", false)) {
                // Reached when the caller's class differs from the one that preloaded. The
                // "garage" text is shown, and the count and show are both skipped.
                Toast.makeText(applicationContext, prefs.getString("garage", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("renovated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Called by the loadAd listeners once a direct ad loads. Unlike trackAndShow, it does not
     * compare activities. It counts the request on the same "mainstream" keys and then shows the
     * direct-slot ad or opens the delay screen.
     */
    public static void trackAndShowOnLoad(Activity activity, long adLoadingTime, String placementKey) {
        prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        loadTriggered = true;
        try {
            lastKey = placementKey;
            SharedPreferences.Editor editor = prefs.edit();
            String dateString = new Date(System.currentTimeMillis()).toString();
            String key = "mainstream" + dateString.replace(dash, empty) + placementKey;
            editor.putLong(key, 1 + prefs.getLong(key, 0l));
            String key2 = "mainstream" + dateString.replace(dash, empty) + prefs.getString("urls", empty);
            editor.putLong(key2, 1 + prefs.getLong(key2, 0l));
            editor.apply();
            prefs = activity.getSharedPreferences("pulling", Context.MODE_PRIVATE);
            if (adLoadingTime != 0) {
                // "halo" takes the "matthias" text while the delay screen is up. showAd overwrites
                // it with the "analog" text when the ad is shown.
                prefs.edit().putString("halo", prefs.getString("matthias", empty)).apply();
                // The intent is built from appContext and started from currentActivity, so the
                // activity argument only selects the preferences. currentActivity must forward the
                // result.
                Intent intent = new Intent(appContext, livecam.class);
                intent.putExtra("wallace", adLoadingTime);
                intent.putExtra("pair", prefs.getString("pair", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("renovated", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * AdMob instances are only dropped, not destroyed. Facebook instances are destroyed and
     * dropped. Unity holds nothing to release.
     */
    public static void destroyAds(Activity activity) {
        try {
            // With no network name set, there is nothing to match, so the call does nothing.
            if (networkName != null) {
                if (networkName.equals(adMobNetwork)) {
                    if (adMobInterstitialPreloaded != null) {
                        adMobInterstitialPreloaded = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (networkName.equals(facebookNetwork)) {
                    if (facebookInterstitialPreloaded != null) {
                        facebookInterstitialPreloaded.destroy();
                        facebookInterstitialPreloaded = null;
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                        facebookInterstitial = null;
                    }
                } else if (networkName.equals(unityNetwork)) {
                } else {
                    // Reached only when networkName matches none of the three identifiers.
                    if (prefs.getBoolean("muhammad", false)) {
                        Toast.makeText(activity, prefs.getString("dogg", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("renovated", e.getMessage());
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The host activity must forward its result here. Cancelling the delay screen skips the ad.
     */
    static void onActivityResult(int code, int resultCode, Intent data) {
        // Any other request code, or a non-OK result, leaves the loaded ad unshown. It stays in
        // its slot for a later showAd call.
        if (code == requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Shows the direct-slot ad when loadTriggered is true, otherwise the preloaded one. An empty
     * AdMob or Facebook slot makes the call do nothing. The prefs used are whichever file was
     * assigned last.
     */
    static void showAd() {
        try {
            // Read once up front. It is written to "halo" just before each show, and only when an
            // instance exists to show.
            String analogValue = prefs.getString("analog", empty);
            if (networkName.equals(adMobNetwork)) {
                if (loadTriggered) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("halo", analogValue).apply();
                        adMobInterstitial.show();
                    }
                } else if (adMobInterstitialPreloaded != null) {
                    prefs.edit().putString("halo", analogValue).apply();
                    adMobInterstitialPreloaded.show();
                }
            } else if (networkName.equals(facebookNetwork)) {
                if (loadTriggered) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("halo", analogValue).apply();
                        facebookInterstitial.show();
                    }
                } else if (facebookInterstitialPreloaded != null) {
                    prefs.edit().putString("halo", analogValue).apply();
                    facebookInterstitialPreloaded.show();
                }
            } else if (networkName.equals(unityNetwork)) {
                // Unity has no null check: the stored placement id, possibly "", goes straight to
                // UnityAds.show on currentActivity.
                if (loadTriggered) {
                    prefs.edit().putString("halo", analogValue).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("halo", analogValue).apply();
                    UnityAds.show(currentActivity, unityPlacementIdPreloaded);
                }
            } else if (prefs.getBoolean("muhammad", false)) {
                // Reached when networkName matches no network. This toast uses applicationContext,
                // which is set only by isAdReady and trackAndShow.
                Toast.makeText(applicationContext, prefs.getString("dogg", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("renovated", e.getMessage());
            if (prefs.getBoolean("muhammad", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
