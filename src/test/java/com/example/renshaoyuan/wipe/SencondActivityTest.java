/*
 * Drives the editor end to end through the real launcher. Each test starts from a fresh W by H
 * test picture with strength 25 and the tools not faded. It then taps buttons, grid items, seek
 * bars and dialogs, and judges the result from screenshots of the brush view or from the PNG that
 * save writes to the public Pictures folder. Each action idles the main looper so posted work and
 * broadcasts have arrived before the asserts run.
 */
package com.example.renshaoyuan.wipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SencondActivityTest {
    /**
     * Also used by MainActivityTest to check the decoded size.
     */
    static final int W = 240, H = 160;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SencondActivity editor;
    private Bitmap original;

    @Before
    public void openEditor() throws Exception {
        // Singleton's fields are static and some tests change them, so each test sets them again
        // before the editor opens.
        Singleton.radius = 25;
        Singleton.getInstance().ishuise = false;
        editor = open(Uri.fromFile(picture(folder.newFile("p.png"))));
        // The decoded picture, compared pixel by pixel with saved files; PNG is lossless, so
        // untouched pixels match exactly.
        original = Singleton.bitmap;
    }

    /** A W by H picture: red grows with x, green with y, blue is stripes 8 px wide. */
    static File picture(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < W; x++) {
            for (int y = 0; y < H; y++) {
                // For example, (120, 80) is red 127 and green 127, and blue 255 because 120 / 8 =
                // 15 is odd; x 100 and 101 differ in red, 106 against 107.
                bitmap.setPixel(x, y, Color.rgb(x * 255 / W, y * 255 / H, x / 8 % 2 * 255));
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the app as a user does and answers its picker with uri. */
    static SencondActivity open(Uri uri) {
        // The picture reaches Singleton.bitmap by the same route as a user's pick.
        ShadowActivity host = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        Intent next = host.getNextStartedActivity();
        // Fails here if the file did not decode and no editor was started.
        assertEquals(SencondActivity.class.getName(), next.getComponent().getClassName());
        SencondActivity editor = Robolectric.buildActivity(SencondActivity.class, next).setup().get();
        idle();
        return editor;
    }

    static Bitmap shot(View view) {
        // The view must be laid out, or its zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger across the middle of the picture: picture row 80, from x 40 to 200. */
    private void stroke() {
        View view = editor.findViewById(R.id.myview);
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() * 0.2f, y, 0));
        for (int i = 3; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() * i / 10f, y, 0));
        }
        // ACTION_UP ends the stroke and sends the guangbo broadcast; the idle below delivers it
        // before the caller checks save.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() * 0.8f, y, 0));
        idle();
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private void item(int position) {
        GridView grid = editor.findViewById(R.id.gridview);
        // The adapter's ids equal positions, so position doubles as the id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private void dialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    private boolean saveEnabled() {
        return editor.findViewById(R.id.baocun_btn).isEnabled();
    }

    private Bitmap brush() {
        return shot(editor.findViewById(R.id.myview));
    }

    /** Taps save and reads back the one picture it wrote. */
    private Bitmap save() {
        tap(R.id.baocun_btn);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Each save is read back and then deleted, so the folder holds only the newest file.
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        files[0].delete();
        return saved;
    }

    /** How far the blue stripes still swing along picture row 80 under the stroke. */
    private static int blueSwing(Bitmap bitmap) {
        int min = 255, max = 0;
        for (int x = 60; x <= 180; x++) {
            min = Math.min(min, Color.blue(bitmap.getPixel(x, 80)));
            max = Math.max(max, Color.blue(bitmap.getPixel(x, 80)));
        }
        return max - min;
    }

    @Test
    public void gridSwapsModeButtonsAndSettings() {
        View mohu = editor.findViewById(R.id.mohuview), shezhi = editor.findViewById(R.id.shezhiview);
        GridView grid = editor.findViewById(R.id.gridview);
        // Five tools, and the first and last share a top, so all sit in one row.
        assertEquals(5, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(4).getTop());
        item(1);
        assertEquals(View.GONE, mohu.getVisibility());
        assertEquals(View.VISIBLE, shezhi.getVisibility());
        item(0);
        assertEquals(View.VISIBLE, mohu.getVisibility());
        assertEquals(View.GONE, shezhi.getVisibility());
    }

    @Test
    public void blurBrushBlursUnderTheStrokeOnlyAndEnablesSave() {
        assertFalse(saveEnabled());
        stroke();
        assertTrue(saveEnabled());
        Bitmap saved = save();
        assertTrue(blueSwing(saved) < 60);
        // These points lie above and left of the stroke, so they keep the picture's pixel exactly.
        assertEquals(original.getPixel(120, 55), saved.getPixel(120, 55));
        assertEquals(original.getPixel(10, 80), saved.getPixel(10, 80));
    }

    @Test
    public void mosaicBrushLeavesSquareCells() {
        tap(R.id.fiveth_btn);
        stroke();
        Bitmap saved = save();
        // Mosaic cells of 25 start at 0, 25, 50, 75 and 100, so x 100 to 124 is one cell and x 99
        // is in the one before.
        for (int x = 100; x < 125; x++) {
            assertEquals(saved.getPixel(100, 80), saved.getPixel(x, 80));
        }
        assertNotEquals(saved.getPixel(99, 80), saved.getPixel(100, 80));
        // Proves the flat cell comes from the mosaic and not from the source, whose red changes
        // from 106 to 107 here.
        assertNotEquals(original.getPixel(100, 80), original.getPixel(101, 80));
    }

    @Test
    public void focusModesBlurAllButTheirRegionAndFadeTheTools() {
        // On a 240 by 160 picture, MosaicView1 keeps sharp a circle of radius about 53 around
        // (120, 80), a vertical band x 80 to 160, or a horizontal band y 53 to 107. Each row pairs
        // a point inside one region with a point outside it; (120, 10) is 70 from the centre.
        int[][] modes = {
                // button, a sharp point, a blurred point
                {R.id.second_btn, 120, 80, 120, 10},
                {R.id.third_btn, 120, 10, 10, 80},
                {R.id.fourth_btn, 10, 80, 120, 10}};
        GridView grid = editor.findViewById(R.id.gridview);
        for (int[] mode : modes) {
            tap(mode[0]);
            assertEquals(View.GONE, editor.findViewById(R.id.myview).getVisibility());
            // In a focus mode the first tool stays at full alpha and tools 1 to 4 fade.
            assertEquals(1f, grid.getChildAt(0).getAlpha(), 0);
            for (int i = 1; i < 5; i++) {
                assertTrue(grid.getChildAt(i).getAlpha() < 1);
            }
            assertTrue(saveEnabled());
            Bitmap saved = save();
            assertEquals(original.getPixel(mode[1], mode[2]), saved.getPixel(mode[1], mode[2]));
            assertNotEquals(original.getPixel(mode[3], mode[4]), saved.getPixel(mode[3], mode[4]));
        }
        tap(R.id.first_btn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.myview).getVisibility());
        assertEquals(1f, grid.getChildAt(4).getAlpha(), 0);
    }

    @Test
    public void settingsSetWidthAndStrength() {
        item(1);
        SeekBar width = editor.findViewById(R.id.seekbar1), strength = editor.findViewById(R.id.seekbar2);
        width.setProgress(80);
        strength.setProgress(2);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to apply the strength.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        assertEquals(2, Singleton.radius);
        stroke();
        Bitmap saved = save();
        // Width 80 makes the stroke reach 25 rows above row 80, unlike the default width.
        assertNotEquals(original.getPixel(120, 55), saved.getPixel(120, 55));
        // A window of 5 fits inside the 8-pixel stripes, so their middles keep 0 and 255.
        assertTrue(blueSwing(saved) > 200);
        // A strength of 0 still makes cells of 1 px: the picture itself.
        strength.setProgress(0);
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        tap(R.id.fiveth_btn);
        stroke();
        // Strength 1 makes the small image 240 by 160 as well, so scaling it back changes nothing.
        assertEquals(original.getPixel(120, 80), save().getPixel(120, 80));
    }

    @Test
    public void undoTakesTheStrokeBackAndRedoPutsItBack() {
        Bitmap before = brush();
        stroke();
        Bitmap after = brush();
        // Grid item 2 undoes and item 3 redoes; screenshots are compared whole with sameAs.
        item(2);
        // Undoing the only stroke sends guangbobo, which turns save off.
        assertFalse(saveEnabled());
        assertTrue(brush().sameAs(before));
        item(3);
        assertTrue(saveEnabled());
        assertTrue(brush().sameAs(after));
    }

    @Test
    public void undoDisablesSaveOnlyWithNoStrokeLeftAndANewStrokeDropsRedo() {
        // Redo with nothing undone changes nothing, and save stays off.
        item(3);
        assertFalse(saveEnabled());
        stroke();
        Bitmap one = brush();
        tap(R.id.fiveth_btn);
        stroke();
        // Undoing the mosaic stroke leaves the first stroke, so save stays on.
        item(2);
        assertTrue(saveEnabled());
        assertTrue(brush().sameAs(one));
        item(2);
        assertFalse(saveEnabled());
        // The new stroke empties redo, so the redo below has nothing to bring back.
        stroke();
        Bitmap again = brush();
        item(3);
        assertTrue(brush().sameAs(again));
    }

    @Test
    public void clearAsksFirst() {
        Bitmap before = brush();
        stroke();
        Bitmap after = brush();
        // Item 4 clears, but only after the dialog; the negative button keeps the strokes.
        item(4);
        dialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(saveEnabled());
        assertTrue(brush().sameAs(after));
        item(4);
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saveEnabled());
        assertTrue(brush().sameAs(before));
        // Clearing also empties redo, so redo restores nothing.
        item(3);
        assertTrue(brush().sameAs(before));
    }

    @Test
    public void saveWritesThePictureAtItsSizeAndTellsTheGallery() {
        stroke();
        Bitmap saved = save();
        assertEquals(W, saved.getWidth());
        assertEquals(H, saved.getHeight());
        assertEquals(editor.getString(R.string.bccg), ShadowToast.getTextOfLatestToast());
        // Exactly one path is given to the media scanner.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
        // With no picture, saveImageToGallery returns false and the failure toast is shown.
        Singleton.bitmap = null;
        tap(R.id.baocun_btn);
        assertEquals(editor.getString(R.string.bcsb), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksFirst() {
        // Back asks first; only the positive button finishes the editor.
        tap(R.id.fanhui_btn);
        dialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        tap(R.id.fanhui_btn);
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aGoneEditorLetsGoOfTheSaveBroadcasts() {
        // A second editor, built without a launch intent, is destroyed and must unregister its
        // receivers.
        ActivityController<SencondActivity> other = Robolectric.buildActivity(SencondActivity.class).setup();
        other.destroy();
        // Only the editor opened in setup still listens.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("guangbo")).size());
    }

    @Test
    public void bannerSlotHoldsTheAd() {
        // The banner container holds exactly one child once the content is set.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.banner1)).getChildCount());
    }
}
