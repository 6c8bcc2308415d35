/*
 * Shows bundled images in a horizontal gallery with a large preview, and lets the user set the
 * selected image as wallpaper, save it to the downloads folder or share it. onCreate first decodes
 * a bundled raw resource into string settings in the "pulling" preferences, then reads those
 * settings into fields, resets per-launch counters and rolls, and builds the views. Next it
 * compares a locally stored versioned config with a version held in the remote database and stores
 * defaults, downloads or keeps the local copy before calling applyConfig(). applyConfig(),
 * showGalleryAd(), the adapter's getView and onResume all read that stored config and use its
 * limits to gate `AdManager` calls for two placements.
 */
package com.hd.backgroundwallpaper.picture.images;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Gallery-based wallpaper picker. It loads string settings from a bundled resource into the
 * "pulling" preferences, syncs a config object with the remote database, and gates extra
 * `AdManager` actions on counters and thresholds from that config.
 */
public class tobacco extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * The selected position indexes both rawIds and drawableIds, and every button action reads it.
     */
    private Gallery gallery;
    /**
     * Receives each bitmap decoded by WallpaperLoader. previewBitmap keeps the one on screen so
     * the next decode can recycle it.
     */
    private ImageView previewView;
    private Bitmap previewBitmap;


    /**
     * The decode task for the current selection. onItemSelected replaces it, onPostExecute clears
     * it and onDestroy cancels it.
     */
    private WallpaperLoader loadTask;
    /**
     * When true, selecting an item starts no decode and the preview keeps its last image.
     */
    boolean loadingDisabled;

    /**
     * drawableIds holds the thumbnails shown in gallery rows. rawIds holds the full images used
     * for preview, wallpaper, sharing and download, at the same positions.
     */
    private ArrayList<Integer> drawableIds;
    private ArrayList<Integer> rawIds;


    /**
     * Every string here is read from the "pulling" preferences in onCreate, with empty as the
     * fallback for a missing key.
     */
    String empty, numberDefault, skates, janav, stanton, varying, launchPlacement, galleryPlacement, birbal, joiner, imageName, athena;
    String bedrooms, resourceType, mimeTypeColumn, dateColumn, dataColumn, debugMarker, downloadExtension, dot, chooserTitle, imageType, dull;
    String pathSeparator, tasty, shareExtension, compute, warwick, rave, motorcycle, primarily, configFolder, tonga, gentle, defaultMarker, shareFolder, lancaster;

    /**
     * Stays 0 until the first gallery gate fires in getView. It decides whether the next gate
     * waits for the tests-based or the sheets-based view count.
     */
    long galleryGateCount = 0;


    /**
     * Counts onResume calls since onCreate. Only the second and later calls run the gallery check.
     */
    long resumeCount;
    long plaza,defaultVersion;

    /**
     * Set false before the version query and true when either of its callbacks runs.
     */
    boolean loaded;
    /**
     * Built fresh by pushDefaultConfig() and storeDefaultConfig() from default strings in the
     * preferences.
     */
    AppConfig localConfig;
    /**
     * Holds the config parsed from "refrain" together with its stored version from "guardians".
     */
    VersionedConfig remoteState;

    /**
     * Drawn once per launch in onCreate and compared with config.lacks in applyConfig().
     */
    long randomRoll;
    int rollRange;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    DatabaseReference databaseRef;
    VersionedConfig patanjali;
    VersionedConfig remoteValue;
    /**
     * Set only from JSON parsed out of "refrain" or from a downloaded copy, and stays null until
     * one of those parses runs.
     */
    AppConfig config;
    /**
     * remoteVersion comes from the "benson" child in the database, and localVersion from
     * "guardians" or defaultVersion.
     */
    Long remoteVersion, localVersion;

    boolean honorary;
    FirebaseDatabase database;
    AppConfig mLocalConfig;

    /**
     * Counts getView calls since the last gallery gate. setUpViews() and each gate reset it to 0.
     */
    int viewCounter = 0;

    /**
     * Passed as the request code to requestPermissions. onRequestPermissionsResult does not check
     * it and relies on pendingAction instead.
     */
    int permissionRequestCode;
    int pendingAction;   // 1 - download, 2 - share

    /**
     * The order of steps matters here: settings are decoded first, then read into fields, then
     * per-launch state is written, then views are built and finally the config is synced.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both counters restart on every creation, so a recreated activity treats its next resume
        // as the first.
        resumeCount = 0;

        galleryGateCount = 0;

        // This editor is replaced inside loadSettings(), which writes the decoded keys through a
        // new one.
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Every getString call below reads keys written here. Without this call each field would
        // fall back to empty.
        loadSettings();

        // Any key missing from the decoded settings leaves its field equal to empty.
        empty = "";
        numberDefault = prefs.getString("baasim", empty);
        skates = prefs.getString("buckle", empty);
        janav = prefs.getString("shower", empty);
        stanton = prefs.getString("streamline", empty);
        varying = prefs.getString("lock", empty);
        birbal = prefs.getString("asians", empty);
        launchPlacement = prefs.getString("celebs", empty);
        galleryPlacement = prefs.getString("humans", empty);
        dull = prefs.getString("flagstaff", empty);
        compute = prefs.getString("assumed", empty);
        warwick = prefs.getString("carp", empty);
        rave = prefs.getString("britain", empty);
        motorcycle = prefs.getString("olympus", empty);
        primarily = prefs.getString("freedom", empty);
        configFolder = prefs.getString("advocacy", empty);
        tonga = prefs.getString("analog", empty);
        gentle = prefs.getString("matthias", empty);
        debugMarker = prefs.getString("east", empty);
        defaultMarker = prefs.getString("samarendu", empty);
        athena = prefs.getString("absorption", empty);
        imageType = prefs.getString("developing", empty);
        shareFolder = prefs.getString("torture", empty);
        dot = prefs.getString("nixon", empty);
        joiner = prefs.getString("fighter", empty);
        tasty = prefs.getString("mateo", empty);
        pathSeparator = prefs.getString("whispered", empty);
        shareExtension = prefs.getString("helicopter", empty);
        downloadExtension = prefs.getString("swami", empty);
        dataColumn = prefs.getString("inferior", empty);
        dateColumn = prefs.getString("nishith", empty);
        mimeTypeColumn = prefs.getString("squad", empty);

        // Used as the row count bound elsewhere in this class only through the adapter lists, not
        // directly.
        bedrooms = prefs.getString("apps", empty);

        // Resource type passed to getIdentifier when resolving image names, both in addImageIds()
        // and downloadImage().
        resourceType = prefs.getString("pepsi", empty);
        chooserTitle = prefs.getString("aides", empty);
        // These parses throw NumberFormatException if the key is absent and numberDefault is not
        // numeric. onCreate would then fail before the layout is set.
        defaultVersion = Long.parseLong(prefs.getString("overdrive", numberDefault));
        plaza = Long.parseLong(prefs.getString("basketball", numberDefault));
        // rollRange bounds every Random.nextInt below and must be positive. A value of 0 or less
        // makes nextInt throw IllegalArgumentException.
        rollRange = Integer.parseInt(prefs.getString("overdrive", numberDefault));


        // Reset here and again in setUpViews(), so the adapter's first gate counts from zero.
        viewCounter = 0;

        // Runs before any config path can call other `AdManager` methods.
        AdManager.init(this);

        // Gives a value from 1 to rollRange inclusive. With rollRange = 100 the range is 1..100.
        // applyConfig() compares it with config.lacks.
        randomRoll = new Random().nextInt(rollRange) + 1;

        // A fresh editor collects the per-launch values below, which are written together by
        // apply().
        editor = prefs.edit();
        // Copies the "asians" setting into "halo" on every launch.
        editor.putString("halo", birbal);
        // "listserv" grows by one on each onCreate and is never reset here, so it counts launches.
        editor.putLong("listserv", prefs.getLong("listserv", 0) + 1);

        // Per-launch counters are reset here. reportWallpaperSet() and reportDownload() increment
        // them.
        editor.putLong("flint", 0);
        editor.putLong("outcome", 0);
        editor.putLong("pushpak", 0);


        int roll;
        // Each keyed entry gets its own independent roll from 1 to rollRange. The key is "lunar"
        // plus the stored name.
        roll = new Random().nextInt(rollRange) + 1;
        // For example, if stanton held "abc", the roll would be stored under "lunarabc". If two
        // names are equal, the later put overwrites the earlier roll.
        editor.putLong("lunar" + stanton, roll);

        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + varying, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + launchPlacement, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + galleryPlacement, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + compute, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + warwick, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + motorcycle, roll);
        roll = new Random().nextInt(rollRange) + 1;
        editor.putLong("lunar" + primarily, roll);

        // "pitbull" starts true on every launch. applyConfig() may turn it off for this launch.
        editor.putBoolean("pitbull", true);
        // "muhammad" enables the error toasts below. applyConfig() turns it on when the config's
        // jackson matches debugMarker.
        editor.putBoolean("muhammad", false);

        // Copies the "acyutaraya" setting into "pair" on every launch.
        editor.putString("pair", prefs.getString("acyutaraya", empty));


        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the reads below already see these values.
        editor.apply();

        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        // Builds the UI. It must run after loadSettings(), because the adapter and resource
        // lookups use resourceType and other loaded strings.
        setUpViews();

        // Gson turns the stored JSON under "refrain" back into an AppConfig.
        Gson gson = new Gson();
        String json = prefs.getString("refrain", empty);
        remoteState = new VersionedConfig();

        // localVersion holds the config version stored locally. A value of 0 means no stored
        // config.
        localVersion = 0L;
        // An empty "refrain" means nothing was stored, so remoteState keeps no config and
        // localVersion stays 0.
        if (!json.equals(empty)) {
            remoteState.leon = gson.fromJson(json, AppConfig.class);
            localVersion = prefs.getLong("guardians", 0);
            remoteState.benson = localVersion;
        }
        // With no stored config, the defaults are written locally and stamped with version
        // defaultVersion.
        if (localVersion == 0) {
            storeDefaultConfig();
            localVersion = defaultVersion;
        }

        // Without an active network connection the remote check is skipped and the local config is
        // applied if its version is high enough.
        if (isOnline()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    // Cleared so onDataChange sees only the value it reads itself.
                    remoteVersion = null;
                    database = FirebaseDatabase.getInstance();
                    // The config node is addressed by configFolder followed by the "soleil"
                    // setting. Its "benson" child holds the version number alone.
                    databaseRef = database.getReference(configFolder + prefs.getString("soleil", empty)).child("benson");
                    loaded = false;
                    // A single-value listener fires once and then detaches, so this comparison
                    // runs once per launch.
                    databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            loaded = true;
                            // Reads the version as a Long. It is null when the node or child does
                            // not exist.
                            remoteVersion = dataSnapshot.getValue(Long.class);
                            // A missing remote version means the remote config is absent. The
                            // defaults are then pushed, and the remote is treated as being at
                            // version defaultVersion.
                            if (remoteVersion == null) {
                                pushDefaultConfig();
                                remoteVersion = defaultVersion;
                            }
                            // Long.equals compares by value. For example, local 5 and remote 5
                            // apply the stored copy without downloading.
                            if (remoteVersion.equals(localVersion)) {
                                applyConfig();

                            } else {

                                // A remote version of 999 leaves the local config in use, provided
                                // the local version is at least defaultVersion. Any other mismatch
                                // downloads the remote config.
                                if ((remoteVersion == 999L) && (localVersion >= defaultVersion)) {
                                    applyConfig();
                                } else {
                                    downloadConfig();
                                }

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            // The query counts as finished even when cancelled, so the flag does
                            // not show success.
                            loaded = true;

                            if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                                Toast.makeText(tobacco.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // On a cancelled query the local copy is used only if its version is
                            // at least defaultVersion. Otherwise nothing is applied this launch.
                            if (localVersion >= defaultVersion) {
                                applyConfig();

                            }

                        }

                    });

                } else {


                    // The "neat" toast appears only when Play Services are unavailable and error
                    // toasts are enabled.
                    if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                        Toast.makeText(tobacco.this, "neat", Toast.LENGTH_LONG).show();
                    }

                    // Same local fallback as for a cancelled query.
                    if (localVersion >= defaultVersion) {
                        applyConfig();
                    }


                }

            } catch (Exception ex) {

                if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                    Toast.makeText(tobacco.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localVersion >= defaultVersion) {
                    applyConfig();
                }

            }
        } else {
            // Offline launches use the same local fallback rule.
            if (localVersion >= defaultVersion) {
                applyConfig();

            }

        }


    }


    /**
     * The result arrives in onRequestPermissionsResult. Callers set pendingAction first so the
     * right action runs when the permission is granted.
     */
    private void requestStoragePermission() {

        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        ActivityCompat.requestPermissions(tobacco.this, perms, permissionRequestCode);


    }


    // Writes the default config to the remote database.
    private void pushDefaultConfig() {

        // Long.parseLong throws NumberFormatException when a default key is missing, because its
        // fallback is empty. The database write would then not happen.
        localConfig = new AppConfig();
        localConfig.lacks = Long.parseLong(prefs.getString("playful", empty));
        // ekana always starts at 0 in the default config.
        localConfig.ekana = 0L;
        localConfig.tests = Long.parseLong(prefs.getString("serenity", empty));
        localConfig.sheets = Long.parseLong(prefs.getString("ulhas", empty));
        localConfig.signals = Long.parseLong(prefs.getString("dharmaditya", empty));
        localConfig.science = prefs.getString("alhad", empty);
        localConfig.syllabus = prefs.getString("adequacy", empty);
        localConfig.nazi = prefs.getString("bharadwaj", empty);
        // The default jackson is defaultMarker, so the debug branch in applyConfig() runs only
        // when defaultMarker equals debugMarker.
        localConfig.jackson = defaultMarker;
        localConfig.hope11 = empty;
        localConfig.hope12 = empty;
        localConfig.hope21 = empty;
        localConfig.hope22 = empty;
        localConfig.hope31 = empty;
        localConfig.hope32 = empty;
        localConfig.hope41 = empty;
        localConfig.hope42 = empty;

        // benson carries the version and leon the config, the same shape that downloadConfig()
        // reads back.
        VersionedConfig build = new VersionedConfig();
        build.benson = defaultVersion;
        build.leon = localConfig;
        // Replaces the whole node at this path with version defaultVersion and the default config.
        database.getReference(configFolder + prefs.getString("soleil", empty)).setValue(build);


    }

    // Stores the default config in the preferences.
    private void storeDefaultConfig() {

        // Builds the same defaults as pushDefaultConfig(), but stores them locally as JSON under
        // "refrain" with version defaultVersion under "guardians".
        localConfig = new AppConfig();
        localConfig.lacks = Long.parseLong(prefs.getString("playful", empty));
        localConfig.ekana = 0L;
        localConfig.tests = Long.parseLong(prefs.getString("serenity", empty));
        localConfig.sheets = Long.parseLong(prefs.getString("ulhas", empty));
        localConfig.signals = Long.parseLong(prefs.getString("dharmaditya", empty));
        localConfig.science = prefs.getString("alhad", empty);
        localConfig.syllabus = prefs.getString("adequacy", empty);
        localConfig.nazi = prefs.getString("bharadwaj", empty);
        localConfig.jackson = defaultMarker;
        localConfig.hope11 = empty;
        localConfig.hope12 = empty;
        localConfig.hope21 = empty;
        localConfig.hope22 = empty;
        localConfig.hope31 = empty;
        localConfig.hope32 = empty;
        localConfig.hope41 = empty;
        localConfig.hope42 = empty;
        Gson gson2 =new Gson();
        String json2 = gson2.toJson(localConfig);

        // Storing the version here lets the next launch read a non-zero localVersion and skip this
        // step.
        editor.putLong("guardians", defaultVersion);

        editor.putString("refrain", json2);
        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

    }


    // Fetches the remote config and stores it in the preferences.
    private void downloadConfig() {
        // Fetches the whole node, both version and config, not just the "benson" child.
        database.getReference(configFolder + prefs.getString("soleil", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteValue = null;
                // The value is null when the node is absent. Nothing is then stored and
                // applyConfig() is not called.
                remoteValue = dataSnapshot.getValue(VersionedConfig.class);
                if (remoteValue != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteValue.leon);
                    editor.putString("refrain", json);
                    // The downloaded version is stored so the next launch's comparison matches and
                    // no download is repeated.
                    editor.putLong("guardians", remoteValue.benson);
                    editor.apply();
                    prefs = tobacco.this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    // Runs only after the new JSON is in the preferences, because applyConfig()
                    // reads "refrain" again.
                    applyConfig();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This toast is shown whether or not error toasts are enabled.
                Toast.makeText(tobacco.this, "jeanne", Toast.LENGTH_LONG).show();

            }

        });
    }


    /**
     * Reads the config from "refrain", so every caller must store the wanted config first.
     * onCreate ensures some config is stored before any call.
     */
    private void applyConfig() {
        Gson gson2 = new Gson();
        String json2 = prefs.getString("refrain", empty);
        config = gson2.fromJson(json2, AppConfig.class);
        // Turns "pitbull" off when the launch roll is above lacks. For example, with rollRange 100
        // and lacks 30, about 70% of launches clear it.
        if (randomRoll > config.lacks) {
            // Written through the shared editor, so later checks of "pitbull" in this launch see
            // false.
            editor.putBoolean("pitbull", false);
            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        }


        // A jackson value equal to debugMarker only enables the error toasts. Both `AdManager`
        // blocks are then skipped.
        if (config.jackson.equals(debugMarker)) {

            editor.putBoolean("muhammad", true);

            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        } else {

            // AdSettings is built from a non-null string, so a missing field is replaced with
            // empty.
            if (config.hope21 == null) {
                config.hope21 = "";
            }

            // AdSettings turns the hope21 string into the limits and ad details used below.
            AdSettings launchAd = new AdSettings(config.hope21);


            // All four checks must pass: two `AdManager` counters under the config limits,
            // "remember" below 1, and "pitbull" still set.
            if (AdManager.getShowCount(this, launchPlacement) < launchAd.maxShows) {

                if (AdManager.getClickCount(this, launchPlacement) < launchAd.maxClicks) {

                    if (prefs.getLong("remember", 0) < 1) {

                        if (prefs.getBoolean("pitbull", false)) {

                            // The network name is set before loadAd so the load uses this
                            // placement's network.
                            if (AdManager.shouldShow(this, launchPlacement, launchAd.trigger, launchAd.frequency, launchAd.showChance)) {
                                AdManager.setNetworkName(launchAd.network);
                                AdManager.loadAd(launchAd.adId, this, launchAd.loadingTime, launchPlacement);
                            }
                        }
                    }
                }
            }

            if (config.hope22 == null) {
                config.hope22 = "";
            }

            // The gallery placement is only preloaded here. showGalleryAd() or onResume show or
            // reload it later.
            AdSettings galleryAd = new AdSettings(config.hope22);


            if (AdManager.getShowCount(this, galleryPlacement) < galleryAd.maxShows) {

                if (AdManager.getClickCount(this, galleryPlacement) < galleryAd.maxClicks) {

                    // "remember" is read with a default of 0, so a missing key passes this check.
                    if (prefs.getLong("remember", 0) < 1) {

                        if (prefs.getBoolean("pitbull", false)) {

                            AdManager.setNetworkName(galleryAd.network);
                            AdManager.preloadAd(galleryAd.adId, this, galleryPlacement);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the write permission is checked, and granting it is the sole condition for the storage
     * actions.
     */
    public boolean hasStoragePermission() { //check permissions
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static helpers that WallpaperLoader uses to update the activity it was created for.
     */
    static void setPreviewBitmap(tobacco activity, Bitmap previewBitmap) {
        activity.previewBitmap = previewBitmap;
    }

    static void clearLoadTask(tobacco activity, WallpaperLoader wallpaperLoader) {
        activity.loadTask = wallpaperLoader;
    }


    /**
     * Streams the full raw image straight into setWallpaper. RESULT_OK and reportWallpaperSet()
     * happen only when no IOException occurs. A failure is only logged under "gates".
     */
    private void applyWallpaper(int wallpaperPreviewIndex) {
        try {
            InputStream wallpaper = getResources().openRawResource(rawIds.get(wallpaperPreviewIndex));
            setWallpaper(wallpaper);
            wallpaper.close();
            setResult(RESULT_OK);
            reportWallpaperSet();
        } catch (IOException e) {
            Log.e("gates", e.getMessage());
        }
    }


    /**
     * The same gate as in applyConfig() for hope22. This variant calls trackAndShow only when
     * isAdReady() reports true. getView triggers it.
     */
    private void showGalleryAd() {

        // Re-reads the stored config on each call, so a config downloaded after launch takes
        // effect here.
        config = new Gson().fromJson(prefs.getString("refrain", empty), AppConfig.class);


        if (config.hope22 == null) {
            config.hope22 = "";
        }

        AdSettings galleryAd = new AdSettings(config.hope22);


        if (AdManager.getShowCount(this, galleryPlacement) < galleryAd.maxShows) {

            if (AdManager.getClickCount(this, galleryPlacement) < galleryAd.maxClicks) {

                if (prefs.getLong("remember", 0) < 1) {

                    if (prefs.getBoolean("pitbull", false)) {

                        // Both conditions must hold. An ad that is not ready is simply skipped,
                        // with no preload from this method.
                        if (AdManager.shouldShow(this, galleryPlacement, galleryAd.trigger, galleryAd.frequency, galleryAd.showChance))
                            if (AdManager.isAdReady(this)) {
                                AdManager.trackAndShow(this, galleryAd.loadingTime, galleryPlacement);


                            }

                    }
                }
            }
        }
    }


    /**
     * Resolves names from two string arrays into resource ids of type resourceType. Names that do
     * not resolve give 0 and are skipped. Gallery positions index both lists, so the two arrays
     * must resolve to the same count and order.
     */
    private void addImageIds(final Resources res, final String packageName, int images, int drawables) {
        // Names from the images array fill rawIds and names from the drawables array fill
        // drawableIds, each in array order.
        final String[] extras = res.getStringArray(images);
        for (String extra : extras) {
            int resourceId = res.getIdentifier(extra, resourceType, packageName);
            if (resourceId != 0) {
                rawIds.add(resourceId);
            }
        }
        final String[] thumbs = res.getStringArray(drawables);
        for (String extra : thumbs) {
            int resourceId = res.getIdentifier(extra, resourceType, packageName);
            if (resourceId != 0) {
                drawableIds.add(resourceId);
            }
        }
    }

    private void loadImageIds() {
        // Capacity 24 is only a starting size, and the lists grow to fit any number of resolved
        // names.
        drawableIds = new ArrayList<Integer>(24);
        rawIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        final String packageName = getApplication().getPackageName();
        // Both lists are rebuilt on each call, so repeated calls do not append duplicates.
        addImageIds(res, packageName, R.array.subsidies, R.array.agnikumara);
    }

    /**
     * Copies "dolls" into "nationals", raises the per-launch "flint" and the lasting "amature"
     * counts by one, and then opens singh.
     */
    public void reportWallpaperSet() {
        editor = prefs.edit();
        editor.putString("nationals", prefs.getString("dolls", empty));
        editor.putLong("flint", prefs.getLong("flint", 0) + 1);
        editor.putLong("amature", prefs.getLong("amature", 0) + 1);

        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        // The values are applied before singh starts, so it can read them from the same
        // preferences.
        startActivity(new Intent(this, singh.class));

    }


    /**
     * "nationals" gets "tulsa" followed by the same name parts downloadImage() uses after the
     * folder. It must run after downloadImage(), which sets imageName.
     */
    public void reportDownload(){
        editor = prefs.edit();
        editor.putString("nationals", prefs.getString("tulsa", empty)+prefs.getString("handle", empty)+joiner + imageName +
                dot + downloadExtension );


        // "outcome" is reset each launch in onCreate, while "assemble" keeps growing across
        // launches.
        editor.putLong("outcome", prefs.getLong("outcome", 0) + 1);
        editor.putLong("assemble", prefs.getLong("assemble", 0) + 1);


        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        startActivity(new Intent(this, singh.class));
    }

    /**
     * Each button acts on the gallery's currently selected position.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.reminds:


                applyWallpaper(gallery.getSelectedItemPosition());
                break;


            case R.id.decatur:

                // From Android 6.0 storage permission is granted at runtime. On older versions it
                // is granted at install, so the action runs directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (downloadImage(gallery.getSelectedItemPosition())) {
                            reportDownload();
                        }
                    } else {
                        // Remembers a download so onRequestPermissionsResult can repeat it once
                        // permission is granted.
                        pendingAction = 1;

                        requestStoragePermission();
                    }

                } else {
                    if (downloadImage(gallery.getSelectedItemPosition())) {
                        reportDownload();
                    }
                }

                break;

            case R.id.vests:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        // Remembers a share for the same reason.
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;

        }


    }

    // Saves the selected image to the cache and shares it.
    private void shareImage(int wallpaperPreviewIndex) {


        // The full image is decoded into memory so it can be written out again as PNG.
        InputStream rawImage = getResources().openRawResource(rawIds.get(wallpaperPreviewIndex));
        Bitmap image = BitmapFactory.decodeStream(rawImage);


        try {
            rawImage.close();
            // The PNG is written to the path formed by joining cachePath with pathSeparator and the
            // name parts. The share URI below is built from cachePath plus only
            // imageType+dot+shareExtension. The two agree only if pathSeparator supplies the path
            // separator.
            File cachePath = new File(this.getCacheDir(), shareFolder);
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + pathSeparator + imageType + dot + shareExtension);
            // For PNG the quality argument is ignored, so rollRange has no effect here.
            image.compress(Bitmap.CompressFormat.PNG, rollRange, stream);
            stream.close();
        } catch (IOException e)
        {
            // Nothing is shared when the cached copy could not be written.
            e.printStackTrace();
            return;
        }


        // The shared file is looked up by folder and name again.
        File imagePath = new File(this.getCacheDir(), shareFolder);

        File newFile = new File(imagePath, imageType + dot + shareExtension);
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.backgroundwallpaper.picture.images", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read this one URI without holding storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // chooserTitle, read from the settings, is shown as the chooser heading.
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }


    }

    @Override
    protected void onDestroy() {
        // `AdManager` releases its ads before the activity's own teardown runs.
        AdManager.destroyAds(this);

        super.onDestroy();
        // cancel(true) keeps onPostExecute from running, so a late decode cannot update a
        // destroyed activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A running decode for an earlier selection is cancelled, so its bitmap is dropped in
        // onPostExecute rather than shown.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancelDecode();
            }
        }
        if (!loadingDisabled) {
            // Each selection starts its own task for that position, and its reference replaces the
            // old one.
            loadTask = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {


        super.onResume();

        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        // The first resume follows onCreate directly and does nothing more than count.
        resumeCount = resumeCount + 1;

        Boolean isFirstTime = false;

        // From the second resume on, the gallery placement is checked again with the stored
        // limits.
        if (resumeCount > 1) {

            if (resumeCount == 2) {

                isFirstTime = true;

            }

            if (resumeCount > 2) {

                isFirstTime = true;

            }


            if (isFirstTime) {


                // config is set only by applyConfig(), showGalleryAd() or getView. If none ran yet,
                // this line throws NullPointerException.
                if (config.hope22 == null) {
                    config.hope22 = "";
                }

                AdSettings galleryAd = new AdSettings(config.hope22);


                if (AdManager.getShowCount(this, galleryPlacement) < galleryAd.maxShows) {

                    if (AdManager.getClickCount(this, galleryPlacement) < galleryAd.maxClicks) {

                        if (prefs.getLong("remember", 0) < 1) {

                            if (prefs.getBoolean("pitbull", false)) {


                                // A ready ad already attached to galleryPlacement is left as it
                                // is. An ad attached elsewhere is torn down and reloaded for this
                                // placement.
                                if (AdManager.isAdReady(this)) {

                                    // When `AdManager`'s attachmentKey already equals
                                    // galleryPlacement, nothing is redone. Otherwise it is
                                    // released first with destroyAds() and then set up again.
                                    if (AdManager.attachmentKey.equals(galleryPlacement)) {
                                    } else {

                                        AdManager.destroyAds(this);
                                        AdManager.setNetworkName(galleryAd.network);
                                        AdManager.preloadAd(galleryAd.adId, this, galleryPlacement);


                                    }

                                } else {

                                    // With no ad ready, one is preloaded for the gallery placement
                                    // so a later check can show it.
                                    AdManager.setNetworkName(galleryAd.network);
                                    AdManager.preloadAd(galleryAd.adId, this, galleryPlacement);


                                }

                            }


                        }


                    }


                }


            }

            if (!isFirstTime) {

                finish();
            }


        }


    }


    /**
     * The storage actions resume here after the system permission dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {


        // Only the first result is checked. The pending action is resumed once, according to
        // pendingAction.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // The same download then report sequence as in onClick.
            if (pendingAction == 1) {
                if (downloadImage(gallery.getSelectedItemPosition())) {
                    reportDownload();
                }

            }
            if (pendingAction == 2) {
                shareImage(gallery.getSelectedItemPosition());

            }

        }

    }


    /**
     * Decodes one full image off the main thread at 32 bits per pixel and shows it in the preview
     * when done.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {

        BitmapFactory.Options options;
        tobacco access;

        WallpaperLoader(tobacco a) {
            access = a;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets options.mCancel and asks a decode in progress to stop.
         * cancel(true) marks the task cancelled as well.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts returns at once without decoding.
            if (isCancelled()) return null;
            try {
                // Decodes the image at the position given to execute().
                return BitmapFactory.decodeResource(access.getResources(), rawIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                // An out-of-memory decode gives null, and onPostExecute then leaves the current
                // preview in place.
                return null;
            }
        }


        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) return;

            // Both flags are checked because cancelDecode() sets each one separately.
            if (!isCancelled() && !options.mCancel) {

                // Help the GC
                if (access.previewBitmap != null) {
                    // The old bitmap is recycled before the new one is set, so only one full image
                    // stays in memory.
                    access.previewBitmap.recycle();
                }

                final ImageView view = access.previewView;
                view.setImageBitmap(b);

                // The new bitmap is remembered so the next decode can recycle it.
                setPreviewBitmap(tobacco.this, b);

                final Drawable drawable = view.getDrawable();
                // Filtering and dithering make the scaled preview look smoother.
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clears the finished task so onItemSelected finds nothing to cancel.
                clearLoadTask(tobacco.this, null);
            } else {
                // A bitmap from a cancelled decode is freed at once instead of being shown.
                b.recycle();
            }
        }


    }

    /**
     * Feeds the gallery one thumbnail per drawableIds entry and counts views to trigger the
     * gallery ad gate.
     */
    private class ImageAdapter extends BaseAdapter {


        tobacco access;

        private LayoutInflater inflater;

        ImageAdapter(tobacco access) {

            this.access = access;
            inflater = access.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Rows come from drawableIds, so rawIds needs at least as many entries for each row's
            // actions.
            return drawableIds.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as both item and id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCounter = viewCounter + 1;

            // Re-parses the config for every row shown. The view counter starts the showGalleryAd()
            // gate after tests + 5 views the first time, then after every sheets views. For
            // example, tests 10 triggers on view 16.
            config = new Gson().fromJson(prefs.getString("refrain", empty), AppConfig.class);


            if (config != null) {

                if (galleryGateCount == 0) {

                    // For example, with tests 10 the first gate fires on view 16, because 16 - 5 >
                    // 10.
                    if (access.viewCounter - 5 > config.tests) {

                        access.showGalleryAd();
                        access.viewCounter = 0;
                        galleryGateCount+=1;
                    }


                } else {

                    // After the first gate, a gate fires when more than sheets views have passed
                    // since the previous one.
                    if (access.viewCounter > config.sheets) {

                        access.showGalleryAd();
                        access.viewCounter = 0;
                        galleryGateCount+=1;

                    }

                }
            }


            ImageView image;
            // A recycled row view is reused instead of inflating a new one.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.additive, parent, false);
            } else {
                image = (ImageView) convertView;
            }


            // The thumbnail at this position is set as the row's image.
            final int thumbRef = drawableIds.get(position);
            image.setImageResource(thumbRef);
            Drawable thumbDrawable = image.getDrawable();
            // A thumbnail that gives no drawable is logged instead of dithered.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("mentions", String.format("stretch", thumbRef, position));
            }

            return image;

        }
    }


    // Copies the selected image into the public downloads folder, and tells whether it was saved.
    private boolean downloadImage(int wallpaperPreviewIndex) {

        BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(wallpaperPreviewIndex)));

        // Indexing the string array by gallery position matches rawIds only when every name in it
        // resolved in addImageIds().
        imageName = getResources().getStringArray(R.array.subsidies)[wallpaperPreviewIndex];
        // The target is the public Downloads folder, then pathSeparator, then the "handle"
        // setting, joiner, imageName, dot and downloadExtension, in that order.
        File downloadPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator
                + prefs.getString("handle", empty) + joiner + imageName + dot + downloadExtension);


        // The raw resource is opened again by name and copied unchanged, so the saved file keeps
        // the original bytes.
        InputStream myInput = getResources().openRawResource(getResources().getIdentifier(imageName, resourceType, getPackageName()));
        try {
            copyToFile(myInput, downloadPath);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns false, and callers then skip reportDownload().
            return false;
        }
        return true;


    }

    public void copyToFile(final InputStream fis, final File destFile) throws IOException {
        // Missing parent folders are created first. createNewFile leaves an existing file as it
        // is.
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        // Replaces an earlier copy, so downloading the same image twice leaves one copy.
        final OutputStream fos = new FileOutputStream(destFile);
        final byte[] buffer = new byte[1024];
        int offset;
        // read returns -1 at the end of the stream, which stops the loop. Each pass writes only
        // the bytes read.
        while ((offset = fis.read(buffer)) > 0) {
            fos.write(buffer, 0, offset);
        }
        fis.close();
        fos.close();

        // Registration happens only after both streams are closed and the file is complete.
        addToMediaStore(destFile);
    }

    // Registers the saved image with the media store.
    private void addToMediaStore(File imageFile) {

        ContentValues contentValues = new ContentValues();
        // The column name is formed by joining joiner and dataColumn.
        contentValues.put(joiner + dataColumn, imageFile.getAbsolutePath());
        contentValues.put(mimeTypeColumn, imageType + "/*");
        contentValues.put(dateColumn, System.currentTimeMillis());
        // The entry goes into the external images collection so gallery apps can find the file.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

    }

    /**
     * Returns true when the folder already exists or is created, and false when mkdirs fails.
     */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e("malhar :: ", "nonlinear");
                return false;
            }

        }

        return true;
    }

    /**
     * Any result other than SUCCESS, including services that need an update, counts as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }


    // Decodes the bundled config resource and stores its key/value pairs in the preferences.
    private String loadSettings() {

        // Kept outside the try so the finally block can close it.
        BufferedReader reader = null;
        try {
            InputStream ips = getResources().openRawResource(R.raw.cliff);
            reader = new BufferedReader(new InputStreamReader(ips));
            // The buffer is sized by ips.available() and filled by one read call.
            char[] buf = new char[ips.available()];
            reader.read(buf);
            reader.close();
            String line = new String(buf);
            String first = "com.hd.backgroundwallpaper.picture.imagesgoogle";
            String second = "segami.erutcip.repapllawdnuorgkcab.dh.moc";


            // The key is the hex XOR of two fixed strings. xorFromHex then XORs the resource with
            // that key.
            line = xorFromHex( line, xorToHex(first, second));
            editor = prefs.edit();
            String delims = "\n";
            // Each line is one setting. Splitting on quotes puts the key at index 1 and the value
            // at index 3.
            String[] tokens = line.split(delims);
            for (int i = 0; i < tokens.length; i++) {
                String inTokens[] = tokens[i].split("\"");
                // For example, the line "a":"b" splits into "", a, : and b, four parts, so key a
                // gets value b. Lines with fewer parts are skipped.
                if (inTokens.length > 3) {
                    String k = inTokens[1];
                    String v = inTokens[3];
                    editor.putString(k,v);
                }


            }
            // Every decoded pair is applied at once, before onCreate reads any of them.
            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            // On a read error nothing is stored, and every setting later falls back to empty.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";

    }


    /**
     * Builds the gallery and buttons. It runs after loadSettings() because resolving the image ids
     * uses resourceType.
     */
    private void setUpViews(){
        viewCounter = 0;
        // The layout is set before loadImageIds() and again after. The view lookups below need it
        // set either way.
        setContentView(R.layout.directed);
        loadImageIds();
        setContentView(R.layout.directed);

        gallery = findViewById(R.id.bahuleya);
        // The adapter reads drawableIds, which loadImageIds() has filled just before.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks wait until a fling stops, so one decode starts per final position
        // instead of one per item passed.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.reminds).setOnClickListener(this);
        findViewById(R.id.decatur).setOnClickListener(this);
        findViewById(R.id.vests).setOnClickListener(this);

        // The preview view receives each decoded bitmap from WallpaperLoader.
        previewView = findViewById(R.id.easy);

    }

    // XORs the hex-encoded text with the repeated secret.
    private static String xorFromHex(String hex, String secret) {
        StringBuilder output = new StringBuilder();
        // The secret is doubled until it covers one character per hex pair. For example, 8 hex
        // digits need 4 characters, so "ab" becomes "abab".
        while (secret.length() < (hex.length() / 2)) {
            secret = secret + secret;
        }

        // Each pair of hex digits is parsed as one byte value and XORed with the secret character
        // at half the pair's offset.
        for (int j = 0; j < hex.length(); j += 2) {
            String s = hex.substring(j, j + 2);
            int value = Integer.parseInt(s, 16);
            char character = secret.charAt(j / 2);
            value = value ^ character;
            output.append(Character.toString((char) value));
        }
        return output.toString();
    }

    // XORs the message with the repeated secret and returns it hex-encoded.
    private static String xorToHex(String message, String secret) {
        String encrypted = "";
        // The secret is doubled until it is at least as long as the message.
        while (secret.length() < message.length()) {
            secret = secret + secret;
        }

        for (int j = 0; j < message.length(); j++) {

            // Each message character is XORed with the secret character at the same index and
            // written in hex.
            String result = Integer.toHexString(message.charAt(j) ^ secret.charAt(j));

            // Single-digit results get a leading zero, so 0x5 becomes "05" and each value takes
            // two digits.
            if (result.length() < 2) {
                result = "0" + result;  //pad with leading zero if needed
            }

            if (j == 0) {
                encrypted = result;
            } else {
                encrypted += result;
            }

        }
        return encrypted;
    }


    /**
     * True only when an active network exists and reports connected. No network gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to `AdManager` without calling super.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

}
