package com.zensatia.ads.gmarket.type;

/**
 * Width and height are sent to the server as given, with no unit conversion.
 */
public class AdSize {
    private int m_width;
    private int m_height;

    public AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    /**
     * Sent to the server as the size parameter, e.g. "360x240".
     */
    @Override
    public String toString() {
        return m_width + "x" + m_height;
    }
}
