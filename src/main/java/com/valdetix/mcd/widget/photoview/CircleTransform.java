/*
 * Crops a bitmap to the largest centered circle for Picasso.
 */
package com.valdetix.mcd.widget.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆形裁剪: 取图片中间的正方形, 画成圆
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The side is the shorter dimension; for 400x300 it is 300, and the offsets are x=50, y=0.
        int size = Math.min(source.getWidth(), source.getHeight());
        if (size <= 0) {
            return source;
        }
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 把中间的正方形移到 (0,0)
        Matrix matrix = new Matrix();
        // Shifting the shader by the negative offset maps source column 50 to result column 0, so
        // the circle covers the centered square; corners outside the circle stay transparent in
        // the new bitmap.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle()";
    }
}
