/*
 * Text view that loads a font file from the app's assets, named by a layout attribute, and
 * reformats numeric text with locale digit grouping whenever text is set. Both constructors that
 * take attributes load the font, while the context-only constructor keeps the default typeface.
 * Text that cannot be parsed as the expected numbers is shown unchanged.
 */
package com.alvara.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.alvara.R;

import java.text.NumberFormat;
import java.util.Locale;

public class CustomTextView extends TextView {
    private static final String TAG = "TextView";

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * Reads the customFont attribute of the TextView styleable as an asset path. The typed array is
     * recycled whether or not a font was named.
     */
    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.TextView);
        String customFont = typedArray.getString(R.styleable.TextView_customFont);
        if (customFont != null && !TextUtils.isEmpty(customFont)) {
            setCustomFont(ctx, customFont);
        }
        typedArray.recycle();
    }

    /**
     * Returns false and keeps the current typeface when the asset cannot be loaded, for example a
     * missing file. Returns true after the font is applied.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(tf);
        return true;
    }

    // Formats numeric text with locale grouping; falls back to the raw text if parsing fails.
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            // Empty text and a bare "$" pass through untouched. This branch also guarantees that
            // the charAt(0) calls below always have a character to read.
            if (TextUtils.isEmpty(text) || text.equals("$")) {
                super.setText(text, type);
            } else if (TextUtils.isDigitsOnly(text)) {
                // Digits only, so "1234567" becomes "1,234,567" in an English locale. Values above
                // Integer.MAX_VALUE throw, land in the catch and show the raw digits.
                NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
                String st = nf.format(Integer.valueOf(text.toString()).intValue());
                super.setText(st, type);
            } else if (text.toString().charAt(0) == '-') {
                String st2 = text.toString();
                String newStr = st2.substring(1, text.length());
                NumberFormat nf2 = NumberFormat.getInstance(Locale.getDefault());
                String str;
                // A decimal point switches to double parsing, so "-1234.5" shows as "-1,234.5".
                // Without one, "-1500" becomes "-1,500".
                if (st2.contains(".")) {
                    str = "-" + nf2.format(Double.valueOf(newStr.toString()));
                } else {
                    str = "-" + nf2.format(Integer.valueOf(newStr.toString()).intValue());
                }
                super.setText(str, type);
            } else if (text.toString().charAt(0) == '$') {
                String st3 = text.toString();
                String newStr2 = st3.substring(1, text.length());
                NumberFormat nf3 = NumberFormat.getInstance(Locale.getDefault());
                // Only whole numbers after the dollar sign are formatted; "$12.50" throws and
                // falls back to the raw text.
                String st4 = "$" + nf3.format(Integer.valueOf(newStr2.toString()).intValue());
                super.setText(st4, type);
            } else if (text.toString().contains("-")) {
                // Splits at the first hyphen, so "1000-2000" shows as "1,000-2,000". Text with
                // more parts or non-digits fails parsing.
                String newStr12 = text.toString().substring(0, text.toString().indexOf("-"));
                String newStr22 = text.toString().substring(text.toString().indexOf("-") + 1, text.toString().length());
                NumberFormat nf4 = NumberFormat.getInstance(Locale.getDefault());
                String st5 = nf4.format(Integer.valueOf(newStr12.toString()).intValue());
                String st6 = nf4.format(Integer.valueOf(newStr22.toString()).intValue());
                super.setText(st5 + "-" + st6, type);
            } else if (text.toString().contains("/")) {
                // Same split at a slash, so "1500/3000" becomes "1,500/3,000".
                String newStr13 = text.toString().substring(0, text.toString().indexOf("/"));
                String newStr23 = text.toString().substring(text.toString().indexOf("/") + 1, text.toString().length());
                NumberFormat nf5 = NumberFormat.getInstance(Locale.getDefault());
                String st7 = nf5.format(Integer.valueOf(newStr13.toString()).intValue());
                String st8 = nf5.format(Integer.valueOf(newStr23.toString()).intValue());
                super.setText(st7 + "/" + st8, type);
            } else {
                super.setText(text, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.setText(text, type);
        }
    }
}
