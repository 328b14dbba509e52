/*
 * Builds an ad request, sends it to the ad server and hands the parsed AdResponse and a WErrorCode
 * to the caller's callback. fetchAd first checks network, app id, ad unit id and user agent, and
 * posts any failure through the Handler. It then waits for the advertising id from WSdk.getADID.
 * Inside that callback, makeAdRequest reads the controller's fields, device info, targeting and
 * location, and HttpHandler sends them. The JSON reply is parsed into AdResult, and its server
 * code replaces the transport result. Setters only take effect if they run before the advertising
 * id arrives, because fields are read at that point.
 */
package com.zensatia.ads.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.common.type.AdRequest;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.AdResult;
import com.zensatia.ads.sdk.common.type.AdType;
import com.zensatia.ads.sdk.common.type.ApiType;
import com.zensatia.ads.sdk.common.type.AssetType;
import com.zensatia.ads.sdk.common.type.DeviceType;
import com.zensatia.ads.sdk.common.type.OsType;
import com.zensatia.ads.sdk.common.type.PlatformType;
import com.zensatia.ads.sdk.common.util.DeviceUtils;
import com.zensatia.ads.sdk.common.util.ObjectUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class AdViewController {

    /**
     * Shared by every controller in the process; incrementAndGet is atomic, so the first request
     * gets 1, the next 2, and no two requests share an id, even across threads.
     */
    private static AtomicInteger s_reqId = new AtomicInteger(0);

    private Context m_context;
    private String m_adUnitId;
    private AdType m_adType;
    private boolean m_test = false;
    private String m_ua;
    private String m_appId;
    private TargetingData m_targetingData;
    /**
     * Starts empty, so by default no assetTypes are put in the request. setDesiredAssets stores
     * the caller's list itself, so later changes to that list show up in later requests.
     */
    private List<AssetType> m_desiredAssets = new ArrayList<>();
    /**
     * A Handler made with no arguments binds to the Looper of the thread that builds the
     * controller, so error callbacks posted through it run on that thread.
     */
    private Handler m_handler;

    /**
     * A new Gson is made on each call. A malformed body throws out of fromJson, and the caller
     * catches that and reports UNKNOWN_ERROR.
     */
    private AdResult parse(String json) {
        AdResult result = null;
        Gson gson = new GsonBuilder().create();
        result = gson.fromJson(json, AdResult.class);
        return result;
    }


    public void setAppId(String appId) {
        m_appId = appId;
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setUserAgent(String ua) {
        m_ua = ua;
    }

    public void setAdType(AdType adType) {
        m_adType = adType;
    }

    public void setTest(boolean yn) {
        m_test = yn;
    }

    public boolean getTest() {
        return m_test;
    }

    public void setTargetingData(TargetingData targetingData) {
        m_targetingData = targetingData;
    }

    /**
     * 원하는 creative asset 종류. eg: vast, native
     * @param desiredAssets
     */
    public void setDesiredAssets(List<AssetType> desiredAssets) {
        m_desiredAssets = desiredAssets;
    }

    /**
     * App id and ad unit id stay null here and must be set before fetchAd, or fetchAd reports
     * INVALID_AD_CONFIGURATION.
     */
    public AdViewController(Context context) {
        m_adType = AdType.BANNER;

        m_context = context;
        m_handler = new Handler();
    }

    public AdViewController(Context context, String appId, String adUnitId) {
        m_adType = AdType.BANNER;

        m_appId = appId;
        m_context = context;
        m_adUnitId = adUnitId;
        m_handler = new Handler();
    }


    /**
     * Every outcome reaches the callback, but by different routes: early failures go through
     * notifyError, and a parse failure or the server result is delivered directly from
     * HttpHandler's callback.
     */
    public void fetchAd(final Callback<AdResponse> callback) {

        boolean available = DeviceUtils.isNetworkAvailable(m_context);
        if (!available) {
            notifyError(callback, WErrorCode.NETWORK_NOT_AVAILABLE);
            return;
        }

        /**
         * check parameters
         */
        try {
            // Any exception from these checks, whether a null or an empty id, is reported as
            // INVALID_AD_CONFIGURATION.
            Preconditions.checkArgument(ObjectUtil.isNotEmpty(m_appId));
            Preconditions.checkArgument(ObjectUtil.isNotEmpty(m_adUnitId));
        } catch (Exception e) {
            notifyError(callback, WErrorCode.INVALID_AD_CONFIGURATION);
            return;
        }


        try {
            // A missing user agent is reported as INTERNAL_ERROR, kept apart from configuration
            // errors.
            Preconditions.checkArgument(ObjectUtil.isNotEmpty(m_ua));
        } catch (Exception e) {
            notifyError(callback, WErrorCode.INTERNAL_ERROR);
            return;
        }

        // The endpoint is getAPIBaseURL() plus "/ad/", which is the chosen host, then "/api/v1",
        // then "/ad/".
        final HttpHandler h = new HttpHandler(Config.getAPIBaseURL() + "/ad/");


        WSdk.getADID(m_context, new Callback<String>() {

            @Override
            public void onResult(String adid, WErrorCode err) {
                try {
                    // An advertising-id error is passed on to the callback unchanged, and no
                    // request is sent.
                    if (err != WErrorCode.SUCCESS) {
                        notifyError(callback, err);
                        return;
                    }

                    AdRequest req = makeAdRequest(adid);



                    // The request goes out as a flat parameter map built by AdRequest.asMap.
                    h.setParams(req.asMap());

                    h.request(new Callback<String>() {

                        @Override
                        public void onResult(String data, WErrorCode errorCode) {
                            AdResult result = null;
                            AdResponse adResponse = null;

                            // Only a successful transport is parsed. Any other code reaches the
                            // callback with a null response and that code.
                            if (errorCode == WErrorCode.SUCCESS) {
                                try {
                                    result = parse(data);
                                    Preconditions.checkNotNull(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // This is called directly, not posted through the Handler like
                                    // notifyError.
                                    callback.onResult(null, WErrorCode.UNKNOWN_ERROR);
                                    return;
                                }

                                // A body that parses to null was reported as UNKNOWN_ERROR above.
                                adResponse = result.data;

                                // overwrite errorCode
                                try {
                                    // The server's code replaces SUCCESS. The response body is
                                    // still passed on even when that code is an error. A code
                                    // fromServerCode rejects becomes UNKNOWN_ERROR.
                                    errorCode = WErrorCode.fromServerCode(result.code);
                                } catch (Exception e) {
                                    errorCode = WErrorCode.UNKNOWN_ERROR;
                                }

                                // patch
                                if (adResponse != null) {
                                    if (adResponse.adm != null) {
                                        // String.replace swaps every "__RESTART__" in the markup
                                        // for "true", not just the first one.
                                        adResponse.adm = adResponse.adm.replace("__RESTART__", "true");
                                    }
                                }


                            }

                            // Exceptions thrown by the caller's callback are printed and go no
                            // further.
                            try {
                                callback.onResult(adResponse, errorCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    // all the unexpected exception are handled here.
                    e.printStackTrace();
                    // Any exception while building or sending the request, for example
                    // Locale.getISO3Country throwing MissingResourceException, ends up here as
                    // UNKNOWN_ERROR.
                    notifyError(callback, WErrorCode.UNKNOWN_ERROR);
                }


            }
        });
    }


    private void notifyError(final Callback<AdResponse> callback, final WErrorCode errorCode) {
        // A delay of 0 still queues the Runnable, so the callback never runs inside fetchAd
        // itself, even for the early checks.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from the caller's callback are dropped silently.
                    callback.onResult(null, errorCode);
                } catch (Exception e) {
                }
            }
        }, 0);

    }

    /**
     * Returns "Unknown" when there is no context or the package is not found. It can return null
     * if the package has no versionName.
     */
    private String getAppVersionInfo () {
        String appVersion = "Unknown";

        if (m_context == null) {
            return appVersion;
        }

        try {
            PackageInfo packageInfo = m_context.getApplicationContext().getPackageManager().getPackageInfo(
                    m_context.getApplicationContext().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    private String getSDKVersion() {
        return "1.0.35";
    }

    private AdRequest makeAdRequest (final String adid) {
        AdRequest req = new AdRequest();

        // Each built request takes the next process-wide id, including requests whose send fails
        // later.
        req.reqId = s_reqId.incrementAndGet();

        req.requestedFrom = m_context.getApplicationContext().getPackageName();
        req.ptype = PlatformType.MOBILE;
        req.appId = m_appId;
        req.unitId = m_adUnitId;

        req.appversion = getAppVersionInfo();
        req.sdkversion = getSDKVersion();

        req.adType = m_adType;
        req.test = m_test;
        req.ua = m_ua;

        req.os = OsType.ANDROID;
        req.osv = Build.VERSION.RELEASE;
        req.udid = adid;

        req.dtype = DeviceType.MOBILE_OR_TABLET;
        req.vendor = Build.MANUFACTURER;
        req.model = Build.MODEL;
        req.language = Locale.getDefault().getLanguage();
        // This is the three-letter ISO code, for example "USA" for a US locale, not the two-letter
        // form.
        req.country = Locale.getDefault().getISO3Country();

        req.dnt = 0; // always false

        req.carrier = DeviceUtils.getCarrier(m_context);
        req.connectionType = DeviceUtils.getConnectionType(m_context);
        // The field is left unset when the desired list is empty, so the request does not carry an
        // empty asset list.
        if (ObjectUtil.isNotEmpty(m_desiredAssets)) {
            req.assetTypes = m_desiredAssets;
        }

        // OM is the only API announced, and this does not depend on any setter.
        req.supportedApis = Arrays.asList(ApiType.OM);


        /**
         * Targeting
         */
        if (m_targetingData != null) {
            // Fields not set on the TargetingData come back as null and are copied as null.
            req.gender = m_targetingData.getGender();
            req.yearOfBirth = m_targetingData.getYearOfBirth();
            req.age = m_targetingData.getAge();
            req.keyword = m_targetingData.getKeywords();
        }



        /**
         * Location
         */
        Location location = LocationTracker.getSharedLocation();
        // Location is added only when a shared fix exists and WSdk reports location enabled.
        // Otherwise lat, lon, zip, city and region all stay unset.
        if (location != null && WSdk.isLocationEnabled()) {
            // The cast to float keeps about 7 significant digits. A longitude of 126.9779692
            // becomes roughly 126.97797.
            req.lon = (float)location.getLongitude();
            req.lat = (float)location.getLatitude();

            // convert latitude/longitude to zip, city, region
            Geocoder gcd = new Geocoder(m_context, Locale.getDefault());
            try {
                // Asks for at most one address, using the float-rounded coordinates. An
                // IOException leaves zip, city and region unset, and the request is still sent.
                List<Address> addresses = gcd.getFromLocation(req.lat, req.lon, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    req.zip = address.getPostalCode();
                    req.city = address.getLocality();
                    req.region = address.getAdminArea();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return req;
    }

}
