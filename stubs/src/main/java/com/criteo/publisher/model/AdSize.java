/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher.model;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
