/* Stand-in for the Mezzo Media ad SDK (com.mmc.man): only the members the Mezzo adapters call. */
package com.mmc.man;

public interface AdListener {
    void onAdSuccessCode(Object obj, String section, String type, String status, String value);

    void onAdFailCode(Object obj, String section, String type, String status, String value);

    void onAdErrorCode(Object obj, String section, String type, String status, String value);

    void onAdEvent(Object obj, String section, String type, String status, String value);

    void onPermissionSetting(Object obj, String code);
}
