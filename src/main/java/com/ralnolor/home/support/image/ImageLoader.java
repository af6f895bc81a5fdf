package com.ralnolor.home.support.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {

    /**
     * Returns Glide's request manager for the context, tied to its lifecycle; callers chain load
     * calls onto it.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
