/* Stand-in for the Picasso image library (com.squareup.picasso): see Picasso. */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String path;

    RequestCreator(String path) {
        this.path = path;
    }

    /**
     * Downloads the image off the main thread and sets it on the view on the main looper; no path
     * leaves the view as it was.
     */
    public void into(final ImageView view) {
        // Unlike the library, into has no main-thread check and no memory cache.
        final String source = path;
        if (source == null || source.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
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
