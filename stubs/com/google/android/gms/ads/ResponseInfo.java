// Stand-in for the Google Mobile Ads SDK (not served here): only what the app calls.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String adUnitId;
    private final String responseId = UUID.randomUUID().toString();

    ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adUnitId=" + adUnitId + ", responseId=" + responseId + "}";
    }
}
