/* Stand-in for the Picasso image library (com.squareup.picasso): only get() / with(Context), then load(String).into(ImageView), which
 * really fetches the image and sets it. The served package is an AAR (a Maven build cannot put it on a classpath as it is), it
 * needs Android support artifacts that Maven Central does not serve, and its get() works only once its ContentProvider
 * has been merged into the app's manifest. */
package com.squareup.picasso;

import android.content.Context;

public class Picasso {
    private static final Picasso instance = new Picasso();

    public static Picasso get() {
        return instance;
    }

    /** The older library's entry point (2.5), the same single instance. */
    public static Picasso with(Context context) {
        return instance;
    }

    /**
     * Unlike the library, an empty path does not throw.
     */
    public RequestCreator load(String path) {
        return new RequestCreator(path);
    }
}
