/*
 * Opens the system picker for an image only on a fresh start. It decodes the answer into the
 * shared Singleton.bitmap and starts SencondActivity only when that yields a bitmap. In every
 * result case the launcher then finishes, so it never stays on screen.
 */
package com.example.renshaoyuan.wipe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Launcher: picks a picture, puts it in Singleton.bitmap and opens SencondActivity with it.
 */
public class MainActivity extends Activity {
    private static final int PICK_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first call resets the static bitmaps, so it comes before the picture is stored.
        Singleton.getInstance();
        // A recreated activity has saved state and must not open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result with no URI, skips decoding and falls through to finish.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for content that is not an image, so such a file opens
                // no editor.
                Singleton.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A stream that cannot be opened or read is treated the same as a failed decode.
                Singleton.bitmap = null;
            }
            if (Singleton.bitmap != null) {
                startActivity(new Intent(this, SencondActivity.class));
            }
        }
        finish();
    }
}
