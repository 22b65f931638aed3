/*
 * Robolectric tests of the launcher's picker flow. A generated PNG answered to the picker must end
 * up in Singleton.bitmap at full size and be shown in the editor. A file that is not a picture, or
 * a cancelled pick, must start nothing and still finish the launcher.
 */
package com.example.renshaoyuan.wipe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureOpensTheEditorHoldingIt() throws Exception {
        SencondActivity editor = SencondActivityTest.open(Uri.fromFile(SencondActivityTest.picture(folder.newFile("p.png"))));
        assertEquals(SencondActivityTest.W, Singleton.bitmap.getWidth());
        assertEquals(SencondActivityTest.H, Singleton.bitmap.getHeight());
        Bitmap shown = SencondActivityTest.shot(editor.findViewById(R.id.myview));
        // At picture (120, 80) the generator gives red 120*255/240 = 127 and green 80*255/160 =
        // 127; the tolerance allows for scaling to the view.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(127, Color.red(centre), 8);
        assertEquals(127, Color.green(centre), 8);
    }

    @Test
    public void noPictureOrCancelOpensNothing() throws Exception {
        File text = folder.newFile("note.txt");
        Files.write(text.toPath(), "no picture".getBytes());
        // RESULT_OK carries a text file, which decodes to null; RESULT_CANCELED is never decoded.
        // Both must end the same way.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowActivity host = shadowOf(main);
            Intent pick = host.getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            host.receiveResult(pick, result, new Intent().setData(Uri.fromFile(text)));
            // A null result means no editor was started after the picker.
            assertNull(host.getNextStartedActivity());
            assertTrue(main.isFinishing());
        }
    }
}
