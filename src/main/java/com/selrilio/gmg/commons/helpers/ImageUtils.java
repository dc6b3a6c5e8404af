/*
 * Static helper for circular crops, drawn with a bitmap shader rather than by copying pixels.
 */
package com.selrilio.gmg.commons.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Crops the bitmap to the centred circle of its shorter side, e.g. 200x100 gives a 100x100
     * bitmap, transparent outside the circle.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // CLAMP repeats edge pixels past the source, though the circle never reaches beyond the
        // shorter side.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The source is shifted by half the size difference so that its centre meets the output's:
        // for 200x100 the offset is (-50, 0), which keeps source columns 50 to 149.
        matrix.setTranslate((size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
