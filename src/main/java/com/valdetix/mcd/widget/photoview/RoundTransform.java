/*
 * Rounds a bitmap's corners by painting it through a shader into a same-size rounded rectangle.
 */
package com.valdetix.mcd.widget.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角: 保持原尺寸, 四角按 radius(像素) 裁圆
 */
public class RoundTransform implements Transformation {

    /** 圆角半径, 像素 */
    public int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A radius of 0 or below, or an empty bitmap, returns the source unchanged and nothing is
        // recycled.
        if (radius <= 0 || width <= 0 || height <= 0) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Pixels outside the rounded corners are left transparent in the new ARGB bitmap.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key so that different radii are cached separately.
        return "round(radius=" + radius + ")";
    }
}
