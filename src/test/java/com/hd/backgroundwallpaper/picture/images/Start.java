package com.hd.backgroundwallpaper.picture.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: launches tobacco, lets the main looper and the background
 * decode settle, saves a screenshot to target/screen.png and prints what the screen holds. Run it
 * with the start command in README.md.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        tobacco activity = launch().get();

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a 0 width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // target/ must exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Gallery gallery = activity.findViewById(R.id.bahuleya);
        System.out.println("Gallery: " + gallery.getCount() + " cells, " + gallery.getChildCount()
                + " on screen, cell " + gallery.getSelectedItemPosition() + " selected");
        ImageView preview = activity.findViewById(R.id.easy);
        System.out.println("Preview: " + (preview.getDrawable() == null ? "empty"
                : String.format("#%06X", previewColor(activity) & 0xFFFFFF)));
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.reminds).getParent();
        // Every child of the buttons' parent must be a Button, or the cast throws.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("Button: " + ((Button) buttons.getChildAt(i)).getText());
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
