/*
 * A Picasso transformation that shrinks images and never enlarges them. Its key carries the
 * bounds, so cached results for different bounds stay apart.
 */
package com.alvara.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down, keeping its aspect, until it fits in maxWidth x maxHeight.
 */
public class BitmapTransform implements Transformation {
    private final int maxWidth, maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The smaller ratio wins so both sides fit: a 2000x1000 source in 500x500 bounds gives
        // min(0.25, 0.5) = 0.25, so the result is 500x250.
        float scale = Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight());
        if (scale >= 1f) {
            return source;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso wants the source recycled when a new bitmap is returned. createScaledBitmap may
        // hand back the same bitmap, which must not be recycled.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "bounds" + maxWidth + "x" + maxHeight;
    }
}
