package com.hd.backgroundwallpaper.picture.images;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.Gallery;

import org.junit.Test;

public class GalleryTest extends AppTest {
    static final int CRIMSON = 0xFFC62828, EMERALD = 0xFF2E7D32;

    @Test
    public void launchShowsGalleryWithSettingsAndFirstPreview() {
        tobacco activity = launch().get();

        Gallery gallery = activity.findViewById(R.id.bahuleya);
        assertEquals(3, gallery.getCount());
        SharedPreferences prefs = pulling(activity);
        assertEquals("launch", prefs.getString("celebs", ""));
        assertEquals("config/", prefs.getString("advocacy", ""));
        assertEquals(CRIMSON, previewColor(activity));
    }
}
