/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package ad.helper.openbidding.initialize;

public interface BidmadInitializeListener {
    void onInitialized(boolean initialized);
}
