/*
 * A small replacement for com.amulyakhare's TextDrawable (not served here): a round shape in a
 * colour with white text centred on it, made through the same builder calls.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        fontSize = builder.fontSize;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.bold) {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        // Without a font size the text takes half the shape's height.
        textPaint.setTextSize(fontSize < 0 ? Math.min(r.width(), r.height()) / 2 : fontSize);
        float baseline = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.centerX(), baseline, textPaint);
    }

    public static class Builder {
        private int fontSize = -1;
        private boolean bold, toUpperCase;

        /**
         * beginConfig and endConfig return this same builder; in the library they return separate
         * config-builder and shape-builder interfaces.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
