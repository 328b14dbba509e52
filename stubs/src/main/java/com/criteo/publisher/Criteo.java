/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher;

import android.app.Application;

public class Criteo {
    private Criteo() {
    }

    public static class Builder {
        /**
         * Both arguments are ignored here; Criteo registers with the publisher id.
         */
        public Builder(Application application, String publisherId) {
        }

        public Builder debugLogsEnabled(boolean enabled) {
            return this;
        }

        public Criteo init() {
            return new Criteo();
        }
    }
}
