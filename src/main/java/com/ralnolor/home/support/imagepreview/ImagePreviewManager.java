/*
 * Singleton that gives the image preview pages one shared Loader, which shows images with Glide
 * and clears Glide's memory cache on release.
 */
package com.ralnolor.home.support.imagepreview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreviewManager {

    private static final ImagePreviewManager INSTANCE = new ImagePreviewManager();
    private final Loader loader = new Loader();

    public static ImagePreviewManager getInstance() {
        return INSTANCE;
    }

    public Loader getLoader() {
        return loader;
    }

    public static class Loader {

        public void displayImage(Fragment fragment, String url, ImageView imageView) {
            // Bound to the fragment, so Glide pauses and clears the request with the fragment's
            // lifecycle.
            Glide.with(fragment).load(url).into(imageView);
        }

        public void release(Context context) {
            // Glide requires clearMemory to be called on the main thread.
            Glide.get(context).clearMemory();
        }
    }
}
