/*
 * Holds the brush as a View. Each touch is mapped from screen to picture coordinates through the
 * inverse of the fit matrix and added to the newest stroke. onDraw and saveImageToGallery both go
 * through drawPicture, which paints every stroke with a shader over a cached full-picture effect
 * image, so the preview and the saved file match. Undo and redo move strokes between two lists,
 * and finishing a stroke empties the redo list. Singleton.bitmap is read again on each touch, draw
 * and save; it is never copied.
 */
package mosicview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.renshaoyuan.wipe.Singleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows Singleton.bitmap, fitted and centred, and paints the effect (blur or mosaic) under each
 * finger stroke. Strokes are kept in the picture's coordinates, so the save is at the picture's size.
 * Broadcasts: "guangbo" when a stroke ends, "guangbobo" when undo leaves no stroke, "guangbobobo" on redo.
 */
public class MosaicView extends View {

    /**
     * The ordinal of each constant is the index into the effects cache.
     */
    public enum Effect {BLUR, GRID}

    /** One stroke: its path in the picture's coordinates, its effect and width. */
    private static class Stroke {
        final Path path = new Path();
        final Effect effect;
        final float width;

        Stroke(Effect effect, float width) {
            this.effect = effect;
            this.width = width;
        }
    }

    /**
     * Strokes in drawing order; the last one is the stroke a MOVE extends and the one undo
     * removes. redo works as a stack of undone strokes.
     */
    private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();
    private final ArrayList<Stroke> redo = new ArrayList<Stroke>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Effect effect = Effect.BLUR;
    /**
     * Screen pixels; each stroke converts it to picture units when the stroke starts, so changing
     * it does not alter earlier strokes.
     */
    private int pathWidth = 40;
    /**
     * Kept at least 1 because the mosaic divides by it and the blur window is 2 * strength + 1.
     */
    private int strength = Math.max(1, Singleton.radius);
    //效果图缓存，按Effect的序号；换强度或换图时重算
    private final Bitmap[] effects = new Bitmap[Effect.values().length];
    /**
     * The picture the cached effects were made from, compared by identity to detect a new picture.
     */
    private Bitmap source;

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    /** Width on screen of the strokes to come. */
    public void setPathWidth(int width) {
        pathWidth = width;
    }

    /** Takes Singleton.radius as the strength of the effects and redraws. */
    public void setqiangdu() {
        // Both cached effects are dropped so the next draw rebuilds them at the new strength.
        strength = Math.max(1, Singleton.radius);
        Arrays.fill(effects, null);
        invalidate();
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        // The removed stroke goes onto redo so vdo can bring it back in order.
        redo.add(strokes.remove(strokes.size() - 1));
        invalidate();
        if (strokes.isEmpty()) {
            getContext().sendBroadcast(new Intent("guangbobo"));
        }
    }

    public void vdo() {
        if (redo.isEmpty()) {
            return;
        }
        strokes.add(redo.remove(redo.size() - 1));
        invalidate();
        // Sent on every successful redo, since at least one stroke then exists.
        getContext().sendBroadcast(new Intent("guangbobobo"));
    }

    public void clear() {
        // No broadcast is sent here, so listeners must update themselves after calling clear.
        strokes.clear();
        redo.clear();
        invalidate();
    }

    /** The matrix that fits the picture into this view, centred. */
    Matrix fit(Bitmap picture) {
        // The smaller ratio fits the whole picture. For example, a 480 by 480 view and a 240 by
        // 160 picture give scale min(2, 3) = 2 and an offset of (0, (480 - 320) / 2 = 80).
        float scale = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - picture.getWidth() * scale) / 2, (getHeight() - picture.getHeight() * scale) / 2);
        return matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap picture = Singleton.bitmap;
        if (picture == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        Matrix toScreen = fit(picture);
        // The inverse maps touch points back onto the picture, so strokes stay attached to the
        // picture whatever the view size.
        toScreen.invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mapRadius turns the on-screen width into picture units; at scale 2 a width of 40
                // becomes 20.
                Stroke stroke = new Stroke(effect, toPicture.mapRadius(pathWidth));
                stroke.path.moveTo(point[0], point[1]);
                // The zero-length segment makes a tap alone paint a round dot with the round cap.
                stroke.path.lineTo(point[0], point[1]);
                strokes.add(stroke);
                break;
            case MotionEvent.ACTION_MOVE:
                // Relies on the DOWN that started the gesture having added a stroke.
                strokes.get(strokes.size() - 1).path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                // Only a finished stroke drops the undone strokes; after that, redo has nothing to
                // restore.
                redo.clear();
                getContext().sendBroadcast(new Intent("guangbo"));
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap picture = Singleton.bitmap;
        if (picture != null) {
            // Everything drawn after this is in picture coordinates, the same ones the strokes
            // use.
            canvas.concat(fit(picture));
            drawPicture(canvas, picture);
        }
    }

    /** Draws the picture with its strokes, in the picture's coordinates. */
    void drawPicture(Canvas canvas, Bitmap picture) {
        canvas.drawBitmap(picture, 0, 0, null);
        for (Stroke stroke : strokes) {
            // The shader shows the effect image at picture origin, so each stroke reveals the
            // effect pixels that lie exactly under it.
            paint.setShader(new BitmapShader(effect(stroke.effect, picture), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
    }

    /** The whole picture with the effect, as strong as the strength, made once for each. */
    Bitmap effect(Effect effect, Bitmap picture) {
        // A different bitmap object invalidates both cached effects, even if it has the same size.
        if (source != picture) {
            source = picture;
            Arrays.fill(effects, null);
        }
        if (effects[effect.ordinal()] == null) {
            int w = picture.getWidth(), h = picture.getHeight();
            if (effect == Effect.GRID) {
                //马赛克：缩小后不加过滤地放大，每格strength见方
                Bitmap small = Bitmap.createScaledBitmap(picture, (w + strength - 1) / strength, (h + strength - 1) / strength, true);
                // Without filtering, each small pixel becomes a flat strength by strength cell.
                effects[effect.ordinal()] = Bitmap.createScaledBitmap(small, small.getWidth() * strength, small.getHeight() * strength, false);
            } else {
                // blurRows writes its result transposed, so the second call blurs the original
                // columns and turns the pixels back into rows.
                int[] pixels = new int[w * h], turned = new int[w * h];
                picture.getPixels(pixels, 0, w, 0, 0, w, h);
                blurRows(pixels, turned, w, h, strength);
                blurRows(turned, pixels, h, w, strength);
                effects[effect.ordinal()] = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            }
        }
        return effects[effect.ordinal()];
    }

    /** Box-blurs each row of in (w by h) with radius r and writes it as a column of out (h by w). */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        // Each output is the mean of n pixels, centred on x.
        int n = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // Indices are clamped to the row, so the edge pixel is counted again for each
                // place past the edge; at x 0 the first pixel counts r + 1 times.
                add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                // Each channel is the integer mean, packed back in the same alpha, red, green,
                // blue order that add reads.
                out[x * h + y] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                // Sliding the window: for x + 1 it spans x + 1 - r to x + 1 + r, so the right
                // pixel is added and the pixel at x - r is removed, clamped like the first fill.
                add(sum, in[row + Math.min(x + r + 1, w - 1)], 1);
                add(sum, in[row + Math.max(x - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int i = 0; i < 4; i++) {
            // Index 0 takes the top byte (alpha) and index 3 the low byte (blue).
            sum[i] += sign * (color >>> (24 - 8 * i) & 0xFF);
        }
    }

    /** Writes the edited picture, at its own size, into the public Pictures folder and tells the gallery. */
    public boolean saveImageToGallery() {
        Bitmap picture = Singleton.bitmap;
        if (picture == null) {
            return false;
        }
        // Drawn with no fit matrix, so the file has the picture's own size.
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(result), picture);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The current time in milliseconds names the file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed compress returns false before the media scanner is told about the file.
            if (!result.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // Scanning lets the gallery list the new file.
        MediaScannerConnection.scanFile(getContext(), new String[]{file.getPath()}, null, null);
        return true;
    }
}
