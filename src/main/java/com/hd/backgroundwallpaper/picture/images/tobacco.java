package com.hd.backgroundwallpaper.picture.images;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
    private Gallery gallery;
    private ImageView previewView;
    private Bitmap previewBitmap;


    private WallpaperLoader loadTask;
    boolean loadingDisabled;

    private ArrayList<Integer> drawableIds;
    private ArrayList<Integer> rawIds;


    String sparc, chevrolet, skates, janav, stanton, varying, thrilled, lisbon, birbal, divx, diagram, athena;
    String bedrooms, supporter, migration, motivate, fasteners, corners, much, bunny, upgrade, camel, dull;
    String ottawa, tasty, cartridges, compute, warwick, rave, motorcycle, primarily, roxy, tonga, gentle, nomination, resigned, lancaster;

    long sore = 0;


    long resumeCount;
    long plaza,provider;

    boolean loaded;
    AppConfig localConfig;
    VersionedConfig remoteState;

    long randomRoll;
    int overdrive;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    DatabaseReference databaseRef;
    VersionedConfig patanjali;
    VersionedConfig remoteValue;
    AppConfig config;
    Long remoteTimestamp, settle;

    boolean honorary;
    FirebaseDatabase database;
    AppConfig mLocalConfig;

    int viewCounter = 0;

    int permissionRequestCode;
    /**
     * Remembers which action was waiting on the storage permission, so onRequestPermissionsResult
     * can resume it.
     */
    int immunology;   // 1 - download, 2 - share

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        sore = 0;

        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before any prefs.getString below. Every key read afterwards is written by this
        // call, so reordering it leaves all those fields at their empty default.
        chandramohan();

        // Empty default for every lookup. Later code compares against it to detect "not set".
        sparc = "";
        chevrolet = prefs.getString("baasim", sparc);
        skates = prefs.getString("buckle", sparc);
        janav = prefs.getString("shower", sparc);
        stanton = prefs.getString("streamline", sparc);
        varying = prefs.getString("lock", sparc);
        birbal = prefs.getString("asians", sparc);
        thrilled = prefs.getString("celebs", sparc);
        lisbon = prefs.getString("humans", sparc);
        dull = prefs.getString("flagstaff", sparc);
        compute = prefs.getString("assumed", sparc);
        warwick = prefs.getString("carp", sparc);
        rave = prefs.getString("britain", sparc);
        motorcycle = prefs.getString("olympus", sparc);
        primarily = prefs.getString("freedom", sparc);
        roxy = prefs.getString("advocacy", sparc);
        tonga = prefs.getString("analog", sparc);
        gentle = prefs.getString("matthias", sparc);
        corners = prefs.getString("east", sparc);
        nomination = prefs.getString("samarendu", sparc);
        athena = prefs.getString("absorption", sparc);
        camel = prefs.getString("developing", sparc);
        resigned = prefs.getString("torture", sparc);
        bunny = prefs.getString("nixon", sparc);
        divx = prefs.getString("fighter", sparc);
        tasty = prefs.getString("mateo", sparc);
        ottawa = prefs.getString("whispered", sparc);
        cartridges = prefs.getString("helicopter", sparc);
        much = prefs.getString("swami", sparc);
        fasteners = prefs.getString("inferior", sparc);
        motivate = prefs.getString("nishith", sparc);
        migration = prefs.getString("squad", sparc);
        // Reads "buckle" a second time into skates. The result is the same as the earlier read.
        skates = prefs.getString("buckle", sparc);

        bedrooms = prefs.getString("apps", sparc);

        supporter = prefs.getString("pepsi", sparc);
        upgrade = prefs.getString("aides", sparc);
        // These parses throw NumberFormatException if the key is absent and chevrolet is not
        // numeric. onCreate would then fail before the layout is set.
        provider = Long.parseLong(prefs.getString("overdrive", chevrolet));
        plaza = Long.parseLong(prefs.getString("basketball", chevrolet));
        // overdrive bounds every Random.nextInt below and must be positive. A value of 0 or less
        // makes nextInt throw IllegalArgumentException.
        overdrive = Integer.parseInt(prefs.getString("overdrive", chevrolet));
        overdrive = Integer.parseInt(prefs.getString("overdrive", chevrolet));


        try {

            PackageInfo pInfo = null;

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            int versionid = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        viewCounter = 0;

        AdManager.init(this);

        // Gives a value from 1 to overdrive inclusive. With overdrive = 100 the range is 1..100.
        // ocean() compares it with config.lacks.
        randomRoll = new Random().nextInt(overdrive) + 1;

        editor = prefs.edit();
        editor.putString("halo", birbal);
        // "listserv" counts onCreate calls and grows by 1 each time.
        editor.putLong("listserv", prefs.getLong("listserv", 0) + 1);

        // Per-launch counters are reset here. edwards() and vans() increment them.
        editor.putLong("flint", 0);
        editor.putLong("outcome", 0);
        editor.putLong("pushpak", 0);


        int lunarZeus;
        // Each keyed entry gets its own independent roll from 1 to overdrive. The key is "lunar"
        // plus the stored name.
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + stanton, lunarZeus);

        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + varying, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + thrilled, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + lisbon, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + compute, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + warwick, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + motorcycle, lunarZeus);
        lunarZeus = new Random().nextInt(overdrive) + 1;
        editor.putLong("lunar" + primarily, lunarZeus);

        // "pitbull" starts true on every launch. ocean() may turn it off for this launch.
        editor.putBoolean("pitbull", true);
        // "muhammad" enables the error toasts below. ocean() turns it on when the config's jackson
        // matches corners.
        editor.putBoolean("muhammad", false);

        editor.putString("pair", prefs.getString("acyutaraya", sparc));


        editor.apply();

        // Re-fetches the preferences after apply(). The same pattern follows every write in this
        // class.
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        // Builds the UI. It must run after chandramohan(), because the adapter and resource
        // lookups use supporter and other loaded strings.
        muthu();

        Gson gson = new Gson();
        String json = prefs.getString("refrain", sparc);
        remoteState = new VersionedConfig();

        // settle holds the config version stored locally. A value of 0 means no stored config.
        settle = (long) 0;
        if (!json.equals(sparc)) {
            remoteState.leon = gson.fromJson(json, AppConfig.class);
            settle = prefs.getLong("guardians", 0);
            remoteState.benson = settle;
        }
        // With no stored config, the defaults are written locally and stamped with version
        // provider.
        if (settle == 0) {
            licensors();
            settle = provider;
        }

        if (sweat()) {
            try {
                if (alibris(this)) {
                    remoteTimestamp = null;
                    database = FirebaseDatabase.getInstance();
                    // The same path is built again on the next line. databaseRef itself is not
                    // read afterwards.
                    databaseRef = database.getReference(roxy + prefs.getString("soleil", sparc)).child("benson");
                    loaded = false;
                    database.getReference(roxy + prefs.getString("soleil", sparc)).child("benson").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            loaded = true;
                            remoteTimestamp = dataSnapshot.getValue(Long.class);
                            // A missing remote version means the remote config is absent. The
                            // defaults are then pushed, and the remote is treated as being at
                            // version provider.
                            if (remoteTimestamp == null) {
                                quake();
                                remoteTimestamp = (new Long(provider));
                            }
                            // Matching versions mean the local copy is current, so it is applied
                            // without a download.
                            if (remoteTimestamp.equals(settle)) {
                                ocean();

                            } else {

                                // A remote version of 999 leaves the local config in use, provided
                                // the local version is at least provider. Any other mismatch
                                // downloads the remote config.
                                if ((remoteTimestamp == (long) 999) && (settle >= provider)) {
                                    ocean();
                                } else {
                                    orgy();
                                }

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                            loaded = true;

                            if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                                Toast.makeText(tobacco.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // On a failed read, the cached config is applied only if it is at
                            // least as new as the bundled default version.
                            if (settle >= provider) {
                                ocean();

                            }

                        }

                    });

                } else {


                    if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                        Toast.makeText(tobacco.this, "neat", Toast.LENGTH_LONG).show();
                    }

                    // The same fallback applies when Play Services is unavailable, and in the
                    // catch and offline branches below.
                    if (settle >= provider) {
                        ocean();
                    }


                }

            } catch (Exception ex) {

                if (getSharedPreferences("pulling", Context.MODE_PRIVATE).getBoolean("muhammad", false)) {
                    Toast.makeText(tobacco.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (settle >= provider) {
                    ocean();
                }

            }
        } else {
            if (settle >= provider) {
                ocean();

            }

        }


    }


    private void velcro() {

        // The array lists WRITE_EXTERNAL_STORAGE twice. onRequestPermissionsResult checks only
        // grantResults[0].
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        ActivityCompat.requestPermissions(tobacco.this, perms, permissionRequestCode);


    }


    // Writes the default config to the remote database.
    private void quake() {

        localConfig = new AppConfig();
        localConfig.lacks = Long.parseLong(prefs.getString("playful", sparc));
        localConfig.ekana = (long) 0;
        localConfig.tests = Long.parseLong(prefs.getString("serenity", sparc));
        localConfig.sheets = Long.parseLong(prefs.getString("ulhas", sparc));
        localConfig.signals = Long.parseLong(prefs.getString("dharmaditya", sparc));
        localConfig.science = prefs.getString("alhad", sparc);
        localConfig.syllabus = prefs.getString("adequacy", sparc);
        localConfig.nazi = prefs.getString("bharadwaj", sparc);
        localConfig.jackson = nomination;
        localConfig.hope11 = sparc;
        localConfig.hope12 = sparc;
        localConfig.hope21 = sparc;
        localConfig.hope22 = sparc;
        localConfig.hope31 = sparc;
        localConfig.hope32 = sparc;
        localConfig.hope41 = sparc;
        localConfig.hope42 = sparc;

        VersionedConfig build = new VersionedConfig();
        build.benson = provider;
        build.leon = localConfig;
        // Replaces the whole node at this path with version provider and the default config.
        database.getReference(roxy + prefs.getString("soleil", sparc)).setValue(build);


    }

    // Stores the default config in the preferences.
    private void licensors() {

        localConfig = new AppConfig();
        localConfig.lacks = Long.parseLong(prefs.getString("playful", sparc));
        localConfig.ekana = (long) 0;
        localConfig.tests = Long.parseLong(prefs.getString("serenity", sparc));
        localConfig.sheets = Long.parseLong(prefs.getString("ulhas", sparc));
        localConfig.signals = Long.parseLong(prefs.getString("dharmaditya", sparc));
        localConfig.science = prefs.getString("alhad", sparc);
        localConfig.syllabus = prefs.getString("adequacy", sparc);
        localConfig.nazi = prefs.getString("bharadwaj", sparc);
        localConfig.jackson = nomination;
        localConfig.hope11 = sparc;
        localConfig.hope12 = sparc;
        localConfig.hope21 = sparc;
        localConfig.hope22 = sparc;
        localConfig.hope31 = sparc;
        localConfig.hope32 = sparc;
        localConfig.hope41 = sparc;
        localConfig.hope42 = sparc;
        Gson gson2 =new Gson();
        String json2 = gson2.toJson(localConfig);

        editor.putLong("guardians", provider);

        editor.putString("refrain", json2);
        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

    }


    // Fetches the remote config and stores it in the preferences.
    private void orgy() {
        database.getReference(roxy + prefs.getString("soleil", sparc)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteValue = null;
                remoteValue = dataSnapshot.getValue(VersionedConfig.class);
                if (remoteValue != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteValue.leon);
                    editor.putString("refrain", json);
                    editor.putLong("guardians", remoteValue.benson);
                    editor.apply();
                    prefs = tobacco.this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
                    ocean();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(tobacco.this, "jeanne", Toast.LENGTH_LONG).show();

            }

        });
    }


    /**
     * Applies the stored config. It throws NullPointerException if "refrain" is empty, because
     * fromJson then returns null; callers reach it only after a config is stored.
     */
    private void ocean() {
        prefs.getString("refrain", sparc);
        Gson gson2 = new Gson();
        String json2 = prefs.getString("refrain", sparc);
        config = gson2.fromJson(json2, AppConfig.class);
        // Turns "pitbull" off when the launch roll is above lacks. For example, with overdrive 100
        // and lacks 30, about 70% of launches clear it.
        if (randomRoll > config.lacks) {
            editor.putBoolean("pitbull", false);
            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);
        }


        // A jackson value equal to corners only enables the error toasts. Both `AdManager` blocks
        // are then skipped.
        if (config.jackson.equals(corners)) {

            editor.putBoolean("muhammad", true);

            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        } else {

            // AdSettings is built from a non-null string, so a missing field is replaced with empty.
            if (config.hope21 == null) {
                config.hope21 = "";
            }

            AdSettings auraHumans = new AdSettings(config.hope21);


            // All four checks must pass: two `AdManager` counters under the config limits,
            // "remember" below 1, and "pitbull" still set.
            if (AdManager.getShowCount(this, thrilled) < auraHumans.maxShows) {

                if (AdManager.getClickCount(this, thrilled) < auraHumans.maxClicks) {

                    if (prefs.getLong("remember", 0) < 1) {

                        if (prefs.getBoolean("pitbull", false)) {

                            if (AdManager.shouldShow(this, thrilled, auraHumans.trigger, auraHumans.frequency, auraHumans.showChance)) {
                                AdManager.setNetworkName(auraHumans.network);
                                AdManager.loadAd(auraHumans.adId, this, auraHumans.loadingTime, thrilled);
                            }
                        }
                    }
                }
            }

            if (config.hope22 == null) {
                config.hope22 = "";
            }

            AdSettings auraHumans2 = new AdSettings(config.hope22);


            if (AdManager.getShowCount(this, lisbon) < auraHumans2.maxShows) {

                if (AdManager.getClickCount(this, lisbon) < auraHumans2.maxClicks) {

                    if (prefs.getLong("remember", 0) < 1) {

                        if (prefs.getBoolean("pitbull", false)) {

                            AdManager.setNetworkName(auraHumans2.network);
                            AdManager.preloadAd(auraHumans2.adId, this, lisbon);
                        }
                    }
                }
            }
        }
    }

    public boolean leadership() { //check permissions
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static setters let the nested loader change the activity's fields.
     */
    static void setPreviewBitmap(tobacco activity, Bitmap previewBitmap) {
        activity.previewBitmap = previewBitmap;
    }

    static void clearLoadTask(tobacco activity, WallpaperLoader wallpaperLoader) {
        activity.loadTask = wallpaperLoader;
    }


    private void teas(int wallpaperPreviewIndex) {
        try {
            // Sets the full-size raw resource as the wallpaper, then records the action and opens
            // singh.
            InputStream wallpaper = getResources().openRawResource(rawIds.get(wallpaperPreviewIndex));
            setWallpaper(wallpaper);
            wallpaper.close();
            setResult(RESULT_OK);
            edwards();
        } catch (IOException e) {
            Log.e("gates", e.getMessage());
        }
    }


    /**
     * The same gate as in ocean() for hope22. This variant calls trackAndShow only when isAdReady()
     * reports true. getView triggers it.
     */
    private void comics() {

        config = new Gson().fromJson(prefs.getString("refrain", sparc), AppConfig.class);


        if (config.hope22 == null) {
            config.hope22 = "";
        }

        AdSettings auraHumans2 = new AdSettings(config.hope22);


        if (AdManager.getShowCount(this, lisbon) < auraHumans2.maxShows) {

            if (AdManager.getClickCount(this, lisbon) < auraHumans2.maxClicks) {

                if (prefs.getLong("remember", 0) < 1) {

                    if (prefs.getBoolean("pitbull", false)) {

                        if (AdManager.shouldShow(this, lisbon, auraHumans2.trigger, auraHumans2.frequency, auraHumans2.showChance))
                            if (AdManager.isAdReady(this)) {
                                AdManager.trackAndShow(this, auraHumans2.loadingTime, lisbon);


                            }

                    }
                }
            }
        }
    }


    /**
     * Resolves names from two string arrays into resource ids of type supporter. Names that do not
     * resolve give 0 and are skipped. Gallery positions index both lists, so the two arrays must
     * resolve to the same count and order.
     */
    private void ready(final Resources res, final String packageName, int images, int drawables) {
        final String[] extras = res.getStringArray(images);
        for (String extra : extras) {
            int resourceId = res.getIdentifier(extra, supporter, packageName);
            if (resourceId != 0) {
                rawIds.add(resourceId);
            }
        }
        final String[] thumbs = res.getStringArray(drawables);
        for (String extra : thumbs) {
            int resourceId = res.getIdentifier(extra, supporter, packageName);
            if (resourceId != 0) {
                drawableIds.add(resourceId);
            }
        }
    }

    private void finger() {
        drawableIds = new ArrayList<Integer>(24);
        rawIds = new ArrayList<Integer>(24);
        Resources res = getResources();
        final String packageName = getApplication().getPackageName();
        ready(res, packageName, R.array.subsidies, R.array.agnikumara);
    }

    public void edwards() {
        editor = prefs.edit();
        // Counts the action in both the per-launch "flint" and the lifetime "amature" counters.
        editor.putString("nationals", prefs.getString("dolls", sparc));
        editor.putLong("flint", prefs.getLong("flint", 0) + 1);
        editor.putLong("amature", prefs.getLong("amature", 0) + 1);

        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        startActivity(new Intent(this, singh.class));
        return;

    }


    public void vans(){
        editor = prefs.edit();
        editor.putString("nationals", prefs.getString("tulsa", sparc)+prefs.getString("handle", sparc)+divx + diagram +
                bunny + much );


        editor.putLong("outcome", prefs.getLong("outcome", 0) + 1);
        editor.putLong("assemble", prefs.getLong("assemble", 0) + 1);


        editor.apply();
        prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        startActivity(new Intent(this, singh.class));
        return;
    }

    /**
     * All three buttons act on the gallery's current selection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.reminds:


                teas(gallery.getSelectedItemPosition());
                break;


            case R.id.decatur:

                // From API 23 storage needs a runtime grant. Below that, the manifest grant is
                // assumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (leadership()) {
                        if (abdominal(gallery.getSelectedItemPosition())) {
                            vans();
                        }
                    } else {
                        // Remembered so the download and its counting can run once the grant
                        // arrives.
                        immunology = 1;

                        velcro();
                    }

                } else {
                    if (abdominal(gallery.getSelectedItemPosition())) {
                        vans();
                    }
                }

                break;

            case R.id.vests:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (leadership()) {
                        spell(gallery.getSelectedItemPosition());
                    } else {
                        immunology = 2;
                        velcro();
                    }
                } else {
                    spell(gallery.getSelectedItemPosition());
                }
                break;

        }


    }

    // Saves the selected image to the cache and shares it.
    private void spell(int wallpaperPreviewIndex) {


        InputStream rawImage = getResources().openRawResource(rawIds.get(wallpaperPreviewIndex));
        Bitmap image = BitmapFactory.decodeStream(rawImage);


        try {
            rawImage.close();
            // The PNG is written to the path formed by joining cachePath with ottawa and the name
            // parts. The share URI below is built from cachePath plus only camel+bunny+cartridges.
            // The two agree only if ottawa supplies the path separator.
            File cachePath = new File(this.getCacheDir(), resigned);
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + ottawa + camel + bunny + cartridges);
            // For PNG the quality argument is ignored, so overdrive has no effect here.
            image.compress(Bitmap.CompressFormat.PNG, overdrive, stream);
            stream.close();
        } catch (IOException e)
        {
            // Nothing is shared when the cached copy could not be written.
            e.printStackTrace();
            return;
        }


        File imagePath = new File(this.getCacheDir(), resigned);

        File newFile = new File(imagePath, camel + bunny + cartridges);
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.hd.backgroundwallpaper.picture.images", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, upgrade));
        }


    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. Any unfinished preview decode is then cancelled so it
        // cannot touch the destroyed views.
        AdManager.destroyAds(this);

        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Cancels the previous decode before starting a new one, so only the latest selection is
        // shown.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.worship();
            }
        }
        if (!loadingDisabled) {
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

        // The first onResume follows onCreate and changes nothing. Later resumes run the gate
        // below. isFirstTime is true for every resume count of 2 or more, so finish() is never
        // reached here.
        resumeCount = resumeCount + 1;

        Boolean isFirstTime = false;

        prefs.getString("halo", sparc).equals(janav);

        if (resumeCount > 1) {

            if (resumeCount == 2) {

                if (!prefs.getString("halo", sparc).equals(gentle)) {
                    prefs.getString("halo", sparc).equals(gentle);
                }
                isFirstTime = true;

            }

            if (resumeCount > 2) {

                isFirstTime = true;

            }


            if (isFirstTime) {


                // config is set only by ocean(), comics() or getView. If none ran yet, this line
                // throws NullPointerException.
                if (config.hope22 == null) {
                    config.hope22 = "";
                }

                AdSettings auraHumans2 = new AdSettings(config.hope22);


                if (AdManager.getShowCount(this, lisbon) < auraHumans2.maxShows) {

                    if (AdManager.getClickCount(this, lisbon) < auraHumans2.maxClicks) {

                        if (prefs.getLong("remember", 0) < 1) {

                            if (prefs.getBoolean("pitbull", false)) {


                                if (AdManager.isAdReady(this)) {

                                    // When `AdManager`'s attachmentKey already equals lisbon, nothing
                                    // is redone. Otherwise it is released first with destroyAds()
                                    // and then set up again.
                                    if (AdManager.attachmentKey.equals(lisbon)) {
                                    } else {

                                        AdManager.destroyAds(this);
                                        AdManager.setNetworkName(auraHumans2.network);
                                        AdManager.preloadAd(auraHumans2.adId, this, lisbon);


                                    }

                                } else {

                                    AdManager.setNetworkName(auraHumans2.network);
                                    AdManager.preloadAd(auraHumans2.adId, this, lisbon);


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


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {


        // Only the first result is checked. The pending action is resumed once, according to
        // immunology.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (immunology == 1) {
                if (abdominal(gallery.getSelectedItemPosition())) {
                    vans();
                }

            }
            if (immunology == 2) {
                spell(gallery.getSelectedItemPosition());

            }

        }

    }


    /**
     * Decodes one full-size raw resource off the UI thread for the preview.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {

        BitmapFactory.Options kinetics;
        tobacco access;

        WallpaperLoader(tobacco a) {
            access = a;
            kinetics = new BitmapFactory.Options();
            kinetics.inDither = false;
            kinetics.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Stops an in-progress decode as well as the task. Cancel alone would not interrupt
         * BitmapFactory.
         */
        void worship() {
            kinetics.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(access.getResources(), rawIds.get(params[0]), kinetics);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }


        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) return;

            // A cancelled or interrupted result is recycled instead of shown. Only one preview
            // bitmap is kept alive.
            if (!isCancelled() && !kinetics.mCancel) {

                // Help the GC
                if (access.previewBitmap != null) {
                    access.previewBitmap.recycle();
                }

                final ImageView view = access.previewView;
                view.setImageBitmap(b);

                setPreviewBitmap(tobacco.this, b);

                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                clearLoadTask(tobacco.this, null);
            } else {
                b.recycle();
            }
        }


    }

    private class ImageAdapter extends BaseAdapter {


        tobacco access;

        private LayoutInflater hypothesis;

        ImageAdapter(tobacco access) {

            this.access = access;
            hypothesis = access.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return drawableIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCounter = viewCounter + 1;

            // Re-parses the config for every row shown. The view counter starts the comics() gate
            // after tests + 5 views the first time, then after every sheets views. For example,
            // tests 10 triggers on view 16.
            config = new Gson().fromJson(prefs.getString("refrain", sparc), AppConfig.class);


            if (config != null) {

                if (sore == 0) {

                    if (access.viewCounter - 5 > config.tests) {

                        access.comics();
                        access.viewCounter = 0;
                        sore+=1;
                    }


                } else {

                    if (access.viewCounter > config.sheets) {

                        access.comics();
                        access.viewCounter = 0;
                        sore+=1;

                    }

                }
            }


            ImageView image;
            if (convertView == null) {
                image = (ImageView) hypothesis.inflate(R.layout.additive, parent, false);
            } else {
                image = (ImageView) convertView;
            }


            final int thumbRef = drawableIds.get(position);
            image.setImageResource(thumbRef);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                // The format string has no specifiers, so the id and position are not included in
                // the message.
                Log.e("mentions", String.format("stretch", thumbRef, position));
            }

            return image;

        }
    }


    // Copies the selected image into the public downloads folder, and tells whether it was saved.
    private boolean abdominal(int wallpaperPreviewIndex) {

        BitmapFactory.decodeStream(getResources().openRawResource(rawIds.get(wallpaperPreviewIndex)));

        // Assumes R.array.subsidies lists names in the same order as rawIds. A name that failed to
        // resolve would shift the index.
        diagram = getResources().getStringArray(R.array.subsidies)[wallpaperPreviewIndex];
        File downloadPath = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + ottawa
                + prefs.getString("handle", sparc)) + divx + diagram + bunny + much);


        InputStream myInput = getResources().openRawResource(getResources().getIdentifier(diagram, supporter, getPackageName()));
        try {
            faxes(myInput, downloadPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;


    }

    public void faxes(final InputStream fis, final File destFile) throws IOException {
        destFile.getParentFile().mkdirs();
        destFile.createNewFile();
        // Replaces an earlier copy, so downloading the same image twice leaves one copy.
        final OutputStream fos = new FileOutputStream(destFile);
        final byte[] buffer = new byte[1024];
        int offset;
        // Copies in 1 KB chunks until read returns -1.
        while ((offset = fis.read(buffer)) > 0) {
            fos.write(buffer, 0, offset);
        }
        fis.close();
        fos.close();

        caledonia(destFile);
    }

    // Registers the saved image with the media store.
    private void caledonia(File imageFile) {

        ContentValues contentValues = new ContentValues();
        // The three column keys come from loaded strings. insert fails if they do not name real
        // MediaStore columns.
        contentValues.put(divx + fasteners, imageFile.getAbsolutePath());
        contentValues.put(migration, camel + "/*");
        contentValues.put(motivate, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

    }

    public static boolean victor(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.e("malhar :: ", "nonlinear");
                return false;
            }

        }

        return true;
    }

    public boolean alibris(Context context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }


    // Decodes the bundled config resource and stores its key/value pairs in the preferences.
    private String chandramohan() {

        BufferedReader reader = null;
        try {
            InputStream ips = getResources().openRawResource(R.raw.cliff);
            reader = new BufferedReader(new InputStreamReader(ips));
            // available() sizes the buffer. A single read() may return fewer chars than that.
            char[] buf = new char[ips.available()];
            reader.read(buf);
            reader.close();
            String line = new String(buf);
            String first = "com.hd.backgroundwallpaper.picture.imagesgoogle";
            String second = "segami.erutcip.repapllawdnuorgkcab.dh.moc";


            // The key is the hex XOR of two fixed strings. tornado then XORs the resource with
            // that key.
            line = tornado( line, repeats(first, second));
            editor = prefs.edit();
            String delims = "\n";
            String[] tokens = line.split(delims);
            for (int i = 0; i < tokens.length; i++) {
                String inTokens[] = tokens[i].split("\"");
                // Each line is expected as "key" ... "value". Lines with fewer than four
                // quote-split parts are ignored.
                if (inTokens.length > 3) {
                    String k = inTokens[1];
                    String v = inTokens[3];
                    editor.putString(k,v);
                }


            }
            editor.apply();
            prefs = this.getSharedPreferences("pulling", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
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


    private void muthu(){
        viewCounter = 0;
        // The layout is set before finger() and again after. The view lookups below need it set
        // either way.
        setContentView(R.layout.directed);
        finger();
        setContentView(R.layout.directed);

        gallery = (Gallery) findViewById(R.id.bahuleya);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.reminds).setOnClickListener(this);
        findViewById(R.id.decatur).setOnClickListener(this);
        findViewById(R.id.vests).setOnClickListener(this);

        previewView = (ImageView) findViewById(R.id.easy);

    }

    // XORs the hex-encoded text with the repeated secret.
    private static String tornado(String hex, String secret) {
        StringBuilder output = new StringBuilder();
        while (secret.length() < (hex.length() / 2)) {
            secret = secret + secret;
        }

        for (int j = 0; j < hex.length(); j += 2) {
            String s = hex.substring(j, j + 2);
            int value = Integer.parseInt(s, 16);
            char character = secret.charAt(j / 2);
            // Each hex pair becomes one char. For example, "41" XOR 'a' is 0x41 ^ 0x61 = 0x20.
            value = value ^ character;
            output.append(Character.toString((char) value));
        }
        return output.toString();
    }

    // XORs the message with the repeated secret and returns it hex-encoded.
    private static String repeats(String message, String secret) {
        // Gives two hex digits per char when both chars are below 256. For example, 'a' ^ 'b' = 3
        // is padded to "03". An empty secret never grows, and the loop never ends.
        String encrypted = "";
        while (secret.length() < message.length()) {
            secret = secret + secret;
        }

        for (int j = 0; j < message.length(); j++) {

            String result = Integer.toHexString(((int) message.charAt(j)) ^ ((int) secret.charAt(j)));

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


    private boolean sweat() {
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
