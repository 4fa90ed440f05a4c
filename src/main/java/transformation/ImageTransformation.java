/*
 * A Glide bitmap transformation that centre-crops the bitmap to the requested size and then rounds
 * its corners by a radius given in dp. equals, hashCode and updateDiskCacheKey depend only on the
 * class ID and the radius, so instances with the same radius share cached results.
 */
package transformation;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Centre-crops the picture to the target size and rounds its corners by the given dp.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = "transformation.ImageTransformation";
    private final int radiusDp;

    public ImageTransformation(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radius is converted with the system density on each transform, and the cast
        // truncates: 5 dp at density 2.75 is 13.75, which gives 13 px.
        int radius = (int) (radiusDp * Resources.getSystem().getDisplayMetrics().density);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Because equality depends on the radius alone, the memory cache can reuse a result made
        // by another instance with the same radius.
        return o instanceof ImageTransformation && ((ImageTransformation) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as four big-endian bytes after the ID, so the disk cache key
        // differs for every radius.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
