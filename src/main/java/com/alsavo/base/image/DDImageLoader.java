/*
 * Builds Glide bitmap transformations that round a picture's corners and loads urls into
 * ImageViews through them. The two-url form shows the normal picture first, then loads the
 * selected picture and replaces the view's drawable with a pressed/normal StateListDrawable, so a
 * press changes the picture only after both loads succeed.
 */
package com.alsavo.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

public class DDImageLoader {

    public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
        return new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
                // The output keeps the source bitmap's size, not outWidth x outHeight; a pooled
                // bitmap of that size is reused when the pool has one, otherwise a new one is
                // made.
                Bitmap out = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                if (out == null) {
                    out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // CLAMP tiling maps the source pixels one to one onto the rounded rectangle drawn
                // over the whole bitmap.
                paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // radius is in the target's pixels (outWidth wide); the bitmap is rounded in its own
                float r = radius * (float) src.getWidth() / outWidth;
                // Example: radius 10 for a target 100 px wide on a 200 px wide bitmap gives r = 10
                // * 200 / 100 = 20, which shows as 10 px once Glide scales the bitmap down.
                new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), r, r, paint);
                return out;
            }

            @Override
            public String getId() {
                // The id includes the radius, so transforms with different radii are cached apart,
                // e.g. "DDImageLoader.corner8".
                return "DDImageLoader.corner" + radius;
            }
        };
    }

    public static void loadImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transform) {
        Glide.with(context).load(url).bitmapTransform(transform).into(imageView);
    }

    /**
     * Shows url; once selectedUrl has loaded too, the pressed state shows it.
     */
    public static void loadImage(final Context context, String url, final String selectedUrl, ImageView imageView,
                                 final Transformation<Bitmap> transform) {
        // asBitmap makes setResource receive a Bitmap that can be wrapped again for the state
        // list.
        Glide.with(context).load(url).asBitmap().transform(transform).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(final Bitmap normal) {
                super.setResource(normal);
                // The selected url is requested only after the normal bitmap is set; if this load
                // fails, the view keeps showing the plain normal bitmap.
                Glide.with(context).load(selectedUrl).asBitmap().transform(transform).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap pressed, GlideAnimation<? super Bitmap> animation) {
                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), pressed));
                        // The empty state set matches every state, so it must be added after the
                        // pressed entry, or the pressed picture would never be chosen.
                        states.addState(new int[0], new BitmapDrawable(context.getResources(), normal));
                        view.setImageDrawable(states);
                    }
                });
            }
        });
    }
}
