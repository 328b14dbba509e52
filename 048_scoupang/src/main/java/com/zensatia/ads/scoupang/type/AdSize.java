package com.zensatia.ads.scoupang.type;

/**
 * Requested ad size; sent to the server as "WIDTHxHEIGHT".
 */
public class AdSize {
    private final int m_width;
    private final int m_height;

    public AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    @Override
    public String toString() {
        // E.g. new AdSize(320, 50) gives "320x50", sent as the "size" parameter.
        return m_width + "x" + m_height;
    }
}
