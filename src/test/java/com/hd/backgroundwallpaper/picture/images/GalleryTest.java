/*
 * Drives the wallpaper screen: the bahuleya gallery of three images, the easy preview decoded in
 * the background, and the reminds, decatur and vests buttons. Those buttons set the wallpaper,
 * save the image to Downloads and share it. Actions update counters in the "pulling" preferences,
 * and setting or saving opens singh, whose text singhText() reads.
 */
package com.hd.backgroundwallpaper.picture.images;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryTest extends AppTest {
    /**
     * Expected pixel colours of gallery cells 0, 1 and 2, compared with previewColor() and with
     * the set, saved or shared bitmaps.
     */
    static final int CRIMSON = 0xFFC62828, EMERALD = 0xFF2E7D32, AZURE = 0xFF1565C0;

    @Test
    public void launchShowsGalleryWithSettingsAndFirstPreview() {
        // Launch fills the three cells, stores celebs "launch" and advocacy "config/", and
        // previews cell 0.
        tobacco activity = launch().get();

        Gallery gallery = activity.findViewById(R.id.bahuleya);
        assertEquals(3, gallery.getCount());
        SharedPreferences prefs = pulling(activity);
        assertEquals("launch", prefs.getString("celebs", ""));
        assertEquals("config/", prefs.getString("advocacy", ""));
        assertEquals(CRIMSON, previewColor(activity));
    }

    @Test
    public void newerSelectionReplacesOlderPreview() {
        tobacco activity = launch().get();
        Gallery gallery = activity.findViewById(R.id.bahuleya);

        // Only the main looper runs between the two selections, so the decode for cell 1 is still
        // queued when cell 2 is chosen. After settle the preview must show AZURE, the newer
        // selection.
        gallery.setSelection(1);
        ShadowLooper.idleMainLooper();
        gallery.setSelection(2);
        settle();

        assertEquals(AZURE, previewColor(activity));
    }

    @Test
    public void setWallpaperUsesSelectedImageCountsAndOpensSingh() {
        // Setting the wallpaper applies cell 1's image to the system wallpaper, adds one to both
        // flint and amature, and opens singh with "Wallpaper set".
        tobacco activity = selected(1);

        activity.findViewById(R.id.reminds).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        assertEquals(EMERALD, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(1, pulling(activity).getLong("flint", 0));
        assertEquals(1, pulling(activity).getLong("amature", 0));
        assertEquals("Wallpaper set", singhText(activity));
    }

    @Test
    public void downloadCopiesImageOnceAndRegistersIt() throws Exception {
        tobacco activity = selected(1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.decatur).performClick();
        activity.findViewById(R.id.decatur).performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDWallpapers_emerald.png");
        assertArrayEquals(bytes(activity.getResources().openRawResource(R.drawable.emerald)), Files.readAllBytes(saved.toPath()));
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), values.getAsString("_data"));
        assertEquals("image/*", values.getAsString("mime_type"));
        assertTrue(values.getAsLong("date_added") > 0);
        assertEquals(2, pulling(activity).getLong("outcome", 0));
        assertEquals(2, pulling(activity).getLong("assemble", 0));
        assertEquals("Saved to Downloads: HDWallpapers_emerald.png", singhText(activity));
    }

    @Test
    public void downloadWithoutGrantAsksThenRunsOnGrant() {
        tobacco activity = selected(1);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDWallpapers_emerald.png");

        // Without the grant, the click only requests WRITE_EXTERNAL_STORAGE and writes nothing.
        // Delivering a granted result runs the download, so the file appears and outcome reaches
        // 1.
        activity.findViewById(R.id.decatur).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertFalse(saved.exists());

        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(saved.exists());
        assertEquals(1, pulling(activity).getLong("outcome", 0));
    }

    @Test
    public void shareSendsReadableContentUriThroughChooser() throws Exception {
        tobacco activity = selected(1);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Sharing starts a chooser titled "Share wallpaper" around an ACTION_SEND intent whose
        // stream is a content URI. The provider reports image/png from the file name and serves
        // the file, which decodes to EMERALD.
        activity.findViewById(R.id.vests).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The class-taking getParcelableExtra overloads exist only from API 33 on.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        assertEquals("image/png", activity.getContentResolver().getType(stream));
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(EMERALD, BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    /**
     * Launches, selects the cell and settles so its preview is in place before a button is
     * clicked.
     */
    private tobacco selected(int position) {
        tobacco activity = launch().get();
        activity.<Gallery>findViewById(R.id.bahuleya).setSelection(position);
        settle();
        return activity;
    }

    private static String singhText(tobacco activity) {
        // singh is only recorded as a started intent, so it is built from that intent to read the
        // message it shows from the preferences.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(singh.class.getName(), opened.getComponent().getClassName());
        singh screen = Robolectric.buildActivity(singh.class, opened).setup().get();
        return ((TextView) screen.<ViewGroup>findViewById(android.R.id.content).getChildAt(0)).getText().toString();
    }

    private static byte[] bytes(InputStream in) throws Exception {
        // Closes the resource stream once it has been read to the end.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
