/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

import java.util.ArrayList;
import java.util.List;

/** The view ids of a native layout that the item fills and listens to for clicks. */
public class NativeViewBinder {
    final int mainId;
    int iconId;
    int titleId;
    int textId;
    int watermarkIconId;
    int callToActionId;
    final List<Integer> clickViewIds = new ArrayList<Integer>();

    public NativeViewBinder(int mainId) {
        this.mainId = mainId;
    }

    public NativeViewBinder iconId(int id) {
        iconId = id;
        return this;
    }

    public NativeViewBinder titleId(int id) {
        titleId = id;
        return this;
    }

    public NativeViewBinder textId(int id) {
        textId = id;
        return this;
    }

    public NativeViewBinder watermarkIconId(int id) {
        watermarkIconId = id;
        return this;
    }

    public NativeViewBinder callToActionId(int id) {
        callToActionId = id;
        return this;
    }

    public NativeViewBinder addClickView(int id) {
        clickViewIds.add(id);
        return this;
    }
}
