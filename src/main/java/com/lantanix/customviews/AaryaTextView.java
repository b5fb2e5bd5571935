/*
 * Text view that replaces the default typeface with fonts loaded from the app's assets: a light
 * face on construction, and an italic or bold face when one of those styles is requested.
 */
package com.lantanix.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses the Roboto fonts from the app's assets.
 */
public class AaryaTextView extends TextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public AaryaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AaryaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AaryaTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // In the layout editor preview the asset fonts are not loaded, so the view renders with
        // the default typeface.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Light.ttf");
            setTypeface(tf);
        }
    }

    /**
     * The passed typeface is ignored and each call loads a new font from assets; any style other
     * than ITALIC or BOLD, such as NORMAL or BOLD_ITALIC, leaves the current typeface unchanged.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (style == Typeface.ITALIC) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-LightItalic.ttf"));
        }
        if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Bold.ttf"));
        }
    }
}
