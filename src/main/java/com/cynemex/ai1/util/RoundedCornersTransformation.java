/*
 * Glide bitmap transformation that redraws the source into a same-size ARGB_8888 bitmap shaped as
 * a rounded rectangle. The corner radius is converted from dp to pixels once, at construction, and
 * reused for every bitmap this instance transforms.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Each instance keeps the radius it was constructed with.
     */
    public float radius = 0f; // 圆角半径

    public RoundedCornersTransformation(Context context, int dp) {
        super();


        // 获取设备窗口的屏幕密度
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float density = displayMetrics.density;
        // Uses the system display density, not the context's. For example, 8 dp at density 3.0
        // gives a radius of 24 pixels.
        radius = dp * density;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source's width and height.
        return roundBitmap(pool, toTransform);
    }

    public final Bitmap roundBitmap(@NonNull BitmapPool pool, Bitmap source) {

        if (source == null) return null;

        /*
         * 从pool中获取与原图同尺寸的bitmap，再在其创建的canvas上绘制圆角图
         */
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // CLAMP tiling with no matrix maps source pixels to the same coordinates, so drawing the
        // rounded rectangle copies the image clipped to it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // 参数二和三，分别是x、y方向上的圆角半径
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
}
