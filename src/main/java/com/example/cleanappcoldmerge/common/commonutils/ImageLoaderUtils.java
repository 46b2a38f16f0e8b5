package com.example.cleanappcoldmerge.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Locale;

/** Glide helpers. */
public class ImageLoaderUtils {

    /** Loads a local picture at width x height, without the cross-fade. */
    public static void displayAlbumFileNoAnim(ImageView imageView, File file, int placeholder, int error,
                                              Context context, int width, int height) {
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(error)
                        .override(width, height)
                        .dontAnimate())
                .into(imageView);
    }

    /** Loads url into imageView, animated when it is a gif. */
    public static void displayGif(Context context, ImageView imageView, String url, int placeholder, int error) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (url != null && url.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            Glide.with(context).asGif().load(url).apply(options).into(imageView);
        } else {
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
}
