/* Stand-in for androidx.lifecycle's Observer (lifecycle-livedata-core, an AAR; lifecycle-common lacks it). */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
