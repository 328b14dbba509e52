/* Stand-in for the AdConnection SDK (one.adconnection.sdk): only the members the AdConnection adapter calls. */
package one.adconnection.sdk;

public interface AdConnectorListener {
    void onReceiveAd(String platform);

    void onFailedToReceiveAd(String message);
}
