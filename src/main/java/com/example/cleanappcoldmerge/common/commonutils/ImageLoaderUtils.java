/*
 * Two static wrappers that build a Glide request with placeholder and error drawables and load the
 * result into an ImageView. One loads a local file at a fixed size without animation; the other
 * loads a URL string.
 */
package com.example.cleanappcoldmerge.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** Glide helpers. */
public class ImageLoaderUtils {

    /** Loads a local picture at width x height, without the cross-fade. */
    public static void displayAlbumFileNoAnim(ImageView imageView, File file, int placeholder, int error,
                                              Context context, int width, int height) {
        // override makes Glide decode at width x height instead of the view's measured size.
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(error)
                        .override(width, height)
                        .dontAnimate())
                .into(imageView);
    }

    /** Loads url into imageView; Glide animates a gif by itself. */
    public static void displayGif(Context context, ImageView imageView, String url, int placeholder, int error) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }
}
