/*
 * HtmlWebViewClient calls onLoaded after a page finishes and onClicked after a user click.
 */
package com.zensatia.ads.sdk.common;

import com.zensatia.ads.sdk.WErrorCode;

public interface HtmlWebViewListener {

    void onLoaded(BaseHtmlWebView htmlWebView);

    void onFailed(WErrorCode errorCode);

    void onClicked();

    void onCollapsed();
}
