/* Stand-in for the FreakOut RFP ad SDK (jp.fout.rfp.android.sdk): only the members the FreakOut adapters call. */
package jp.fout.rfp.android.sdk.model;

/** One ad's assets. */
public class RFPInstreamInfoModel {
    private final String title;
    private final String content;
    private final String creativeUrl;
    private final String ctaText;

    public RFPInstreamInfoModel(String title, String content, String creativeUrl, String ctaText) {
        this.title = title;
        this.content = content;
        this.creativeUrl = creativeUrl;
        this.ctaText = ctaText;
    }

    public String title() {
        return title;
    }

    public String content() {
        return content;
    }

    public String creative_url() {
        return creativeUrl;
    }

    public String cta_text() {
        return ctaText;
    }
}
