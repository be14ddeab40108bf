/*
 * The output bitmap has the source's size, with outWidth and outHeight ignored, and comes from
 * Glide's pool when one is available. The source is painted through a BitmapShader, filling a
 * rounded-rect path. getId feeds Glide's cache key, so each radius and corner type is cached on
 * its own.
 */
package cn.dallafen.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that rounds the picture's corners by radius px: all four (ALL) or the two
 * on the left (LEFT).
 */
public class RoundCornersTransformation implements Transformation<Bitmap> {

    public enum CornerType {
        ALL, LEFT
    }

    private final BitmapPool bitmapPool;
    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // A pooled bitmap of the same size and config is reused when there is one. Otherwise a new
        // one is created.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one onto the canvas, so filling the path copies
        // exactly the rounded area.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // For LEFT only the right-hand radii are zero. With radius 10 that gives
        // {10,10,0,0,0,0,10,10}.
        float right = cornerType == CornerType.ALL ? r : 0;
        // Radii in the order top-left, top-right, bottom-right, bottom-left (x and y each).
        float[] radii = {r, r, right, right, right, right, r, r};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public String getId() {
        // Radius and cornerType are both in the id, so a transformation with other settings never
        // hits this cache entry.
        return "RoundCornersTransformation(radius=" + radius + ", cornerType=" + cornerType.name() + ")";
    }
}
