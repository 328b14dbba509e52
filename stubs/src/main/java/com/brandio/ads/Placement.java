/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads;

import java.util.HashMap;
import java.util.Map;

public class Placement {
    final String id;
    private final Map<String, AdRequest> requests = new HashMap<String, AdRequest>();

    Placement(String id) {
        this.id = id;
    }

    public AdRequest newAdRequest() {
        AdRequest request = new AdRequest(this, id + "#" + (requests.size() + 1));
        requests.put(request.getId(), request);
        return request;
    }

    public AdRequest getAdRequestById(String requestId) {
        return requests.get(requestId);
    }
}
