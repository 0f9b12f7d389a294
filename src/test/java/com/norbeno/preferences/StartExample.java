/*
 * Starts the app once under Robolectric with the stub properties file, lets posted work run, and
 * draws the decor view into an ARGB_8888 bitmap, which is saved as a PNG under target.
 */
package com.norbeno.preferences;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norbeno.preferences.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and draws its window to target/screen.png. Left out of the
 * test run; start it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Set before the activity starts so start-up sees the stub file; the relative path is
        // resolved once against the working directory.
        Utils.PROPERTIES_PATH = new File("stubs/properties.conf").getAbsolutePath();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so the window must already be laid out
        // by setup and the idle.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File screen = new File("target/screen.png");
        // Creates target if it is missing; otherwise FileOutputStream would fail.
        screen.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + screen.getAbsolutePath());
    }
}
