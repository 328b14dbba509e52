/* Stand-in for the Glide image library: only with(Context|View).load(Uri|String).into(ImageView), which really fetches the image and sets it. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class Glide {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;

    public static Glide with(Context context) {
        return new Glide();
    }

    public static Glide with(View view) {
        return new Glide();
    }

    public Glide load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** A null url loads nothing, as the library shows no image for it. */
    public Glide load(String url) {
        this.uri = url == null ? null : Uri.parse(url);
        return this;
    }

    /**
     * Downloads the image off the main thread and sets it on the view on the main looper.
     */
    public void into(final ImageView view) {
        final Uri source = uri;
        if (source == null) {
            return;
        }
        // Unlike Glide, nothing is cached and an earlier load into the same view is not cancelled.
        new Thread(() -> {
            try (InputStream in = new URL(source.toString()).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    mainHandler.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // A failed fetch leaves the view as it was, as the library does without an error drawable.
            }
        }).start();
    }
}
