/*
 * Wraps Glide so callers can either warm the cache for a URL before it is shown, or load it into
 * an ImageView with a shared placeholder, error image and caching setup.
 */
package com.calnelio.nine.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnelio.nine.R;

public class ImageUtil {

    public static void handleImageViewPreload(Context context, String url) {

        Glide.with(context)
                .load(url)
                .preload();

    }

    public static void handleImageView(Context context, String url, ImageView imageView) {

        // DiskCacheStrategy.ALL keeps both the fetched source data and the decoded result on disk,
        // so repeat loads of the same URL can skip the network.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.imageholder)
                .error(R.drawable.imagefaile)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Load the image using Glide
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
