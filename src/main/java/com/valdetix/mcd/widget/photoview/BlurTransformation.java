/*
 * Blurs a Picasso bitmap in plain Java by running a horizontal and then a vertical box blur three
 * times, which together approximate a Gaussian blur. transform copies the pixels into an int
 * array, passes them back and forth between two buffers through the static blur passes, and builds
 * a new bitmap from the result.
 */
package com.valdetix.mcd.widget.photoview;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 模糊: 纯 Java 的盒式模糊, 横竖各做三遍(近似高斯模糊), 不用 RenderScript
 */
public class BlurTransformation implements Transformation {

    /** 模糊半径最大值, 同 RenderScript 的上限 */
    public static final int MAX_RADIUS = 25;

    public Context context;
    /** 模糊半径, 像素 */
    public int radius;

    public BlurTransformation(Context context, int radius) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The radius is capped at MAX_RADIUS but not raised, so 40 becomes 25, and a negative
        // radius is kept and later makes transform return the source untouched.
        this.radius = Math.min(radius, MAX_RADIUS);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (radius <= 0 || width <= 0 || height <= 0) {
            return source;
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        // Each pass blurs pixels into buffer horizontally and writes back into pixels vertically,
        // so after the loop the finished image is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlurHorizontal(pixels, buffer, width, height, radius);
            boxBlurVertical(buffer, pixels, width, height, radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        // The source is recycled because a new bitmap is returned, as Picasso requires of a
        // transformation.
        source.recycle();
        return result;
    }

    /**
     * 每行: 每个像素取左右各 radius 个像素(越界取边缘像素)的平均值, 四个通道分别计算
     */
    public static void boxBlurHorizontal(int[] in, int[] out, int width, int height, int radius) {
        // A running sum over the 2r+1 window is kept per channel, and each step subtracts the
        // pixel leaving on the left and adds the one entering on the right. With radius 1 and red
        // values 0, 30, 60, the sums are 30, 90, 150, giving 10, 30, 50 after integer division by
        // 3.
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + clamp(i, width)];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < width; x++) {
                out[row + x] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[row + clamp(x - radius, width)];
                int pIn = in[row + clamp(x + radius + 1, width)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    /**
     * 每列: 同 boxBlurHorizontal, 方向为竖直
     */
    public static void boxBlurVertical(int[] in, int[] out, int width, int height, int radius) {
        int div = radius * 2 + 1;
        for (int x = 0; x < width; x++) {
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[clamp(i, height) * width + x];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[clamp(y - radius, height) * width + x];
                int pIn = in[clamp(y + radius + 1, height) * width + x];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    /**
     * Out-of-range indices snap to the first or last pixel, so the edges are repeated rather than
     * read as black.
     */
    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }

    @Override
    public String key() {
        // The radius is part of the cache key, so images blurred with different radii are cached
        // separately.
        return "blur(radius=" + radius + ")";
    }
}
