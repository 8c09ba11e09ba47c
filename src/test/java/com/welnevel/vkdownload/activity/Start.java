/*
 * Runs MainActivity once under Robolectric with native graphics, opening the address in the link
 * system property as a VIEW intent when one is given. It is a JUnit test only so that Robolectric
 * can host the activity, and it asserts nothing.
 */
package com.welnevel.vkdownload.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app (see README): prints the page that the browser loaded, saves the window to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String link = System.getProperty("link");
        // Without the property the intent is null, the same start the tests use, and the browser
        // loads nothing, so the printed address is null.
        Intent intent = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("Browser loaded: " + shadowOf(activity.browserFragment.webView).getLastLoadedUrl());
        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so setup must already
        // have laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // target must exist under the working directory, or FileOutputStream throws; the quality
        // of 100 has no effect on PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
