package com.zensatia.ads.sdk;

/**
 * Result codes of the SDK. Codes the ad server sends in its reply's "code" field map to the
 * constant with that server code; the others arise in the SDK itself.
 */
public enum WErrorCode {
    SUCCESS(0),
    NO_FILL(1),
    INVALID_AD_CONFIGURATION(2),
    INTERNAL_ERROR(3),
    NETWORK_NOT_AVAILABLE(-1),
    UNKNOWN_ERROR(-2);

    /**
     * Zero or more for codes the server sends, and negative for codes the SDK raises itself.
     */
    private final int m_serverCode;

    WErrorCode(int serverCode) {
        m_serverCode = serverCode;
    }

    /**
     * Throws IllegalArgumentException for a code the server does not define.
     */
    public static WErrorCode fromServerCode(int code) {
        for (WErrorCode errorCode : values()) {
            // The code >= 0 test keeps SDK-only codes out, so fromServerCode(-1) throws rather
            // than returning NETWORK_NOT_AVAILABLE.
            if (errorCode.m_serverCode == code && code >= 0) {
                return errorCode;
            }
        }
        throw new IllegalArgumentException("unknown server code " + code);
    }
}
