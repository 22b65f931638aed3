package mosicview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Focus blur: shows Singleton.bitmap with the effect everywhere but a sharp region in its middle,
 * chosen by setMoshi. It shares MosaicView's picture, effects and save, and takes no strokes.
 */
public class MosaicView1 extends MosaicView {
    private String moshi;
    private final Paint sharp = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MosaicView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** "yuanquan" a circle, "chuizhi" a vertical band, "shuipin" a horizontal band stays sharp. */
    public void setMoshi(String moshi) {
        this.moshi = moshi;
        setqiangdu();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    void drawPicture(Canvas canvas, Bitmap picture) {
        if (moshi == null) {
            super.drawPicture(canvas, picture);
            return;
        }
        canvas.drawBitmap(effect(effect, picture), 0, 0, null);
        sharp.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float w = picture.getWidth(), h = picture.getHeight();
        if (moshi.equals("yuanquan")) {
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 3, sharp);
        } else if (moshi.equals("chuizhi")) {
            canvas.drawRect(w / 3, 0, w * 2 / 3, h, sharp);
        } else if (moshi.equals("shuipin")) {
            canvas.drawRect(0, h / 3, w, h * 2 / 3, sharp);
        }
    }
}
