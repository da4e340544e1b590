package com.galvotor.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads icons into image views, showing the default drawable for an empty uri, while loading and
 * after a failed load.
 */
public class IconLoader {
    private Context mContext;
    private int mDefaultResId;

    public IconLoader(Context context, int defaultResId) {
        mContext = context;
        mDefaultResId = defaultResId;
    }

    public void load(String uri, ImageView imageView) {
        // An empty or null uri shows the default at once, without a Picasso request.
        if (TextUtils.isEmpty(uri)) {
            imageView.setImageResource(mDefaultResId);
        } else {
            // The default appears while loading and again if the load fails.
            Picasso.with(mContext).load(uri).placeholder(mDefaultResId).error(mDefaultResId).into(imageView);
        }
    }
}
