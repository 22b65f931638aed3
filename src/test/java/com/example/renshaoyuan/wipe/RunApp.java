/*
 * Checks nothing; it fails only if a step throws, for example when the picture property is
 * missing. Otherwise it prints where the screenshot was written or why no editor opened.
 */
package com.example.renshaoyuan.wipe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, with Robolectric as the host: the launcher's picker is answered
 * with -Dpicture, and the editing screen that opens is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity host = shadowOf(main);
        Intent pick = host.getNextStartedActivity();
        // With no picture property, getProperty returns null and new File throws a
        // NullPointerException.
        Uri picture = Uri.fromFile(new File(System.getProperty("picture")));
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent next = host.getNextStartedActivity();
        // Null when MainActivity could not decode the file and started nothing.
        if (next == null) {
            System.out.println("No editor opened: " + picture + " is no picture");
            return;
        }
        View screen = Robolectric.buildActivity(SencondActivity.class, next).setup().get().getWindow().getDecorView();
        // Runs work posted to the main looper so the screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
