/* Stand-in for the Mezzo Media ad SDK (com.mmc.man): only the members the Mezzo adapters call. */
package com.mmc.man.data;

/** The request parameters; the stand-in views answer from the ad type and section code. */
public class AdData {
    public String type;
    public int sectionCode;

    public AdData() {
    }

    public void major(String type, String version, int publisherCode, int mediaCode, int sectionCode,
                      String storeUrl, String packageName, String appName, int width, int height) {
        this.type = type;
        this.sectionCode = sectionCode;
    }

    public void setIsInLayout(String inLayout) {
    }

    public void setPopup(String popup) {
    }

    public void setUserAgeLevel(int level) {
    }

    public void isPermission(String permission) {
    }

    public void setApiModule(String first, String second) {
    }
}
