/* Stand-in for the ad SDK's description of an ad (the SDK is an ad service and is not here). */
package com.yifants.ads.model;

public class AdBase {
    public String type;
    public String page;
    public String name;
    public String adId;

    public AdBase(String type, String page, String name, String adId) {
        this.type = type;
        this.page = page;
        this.name = name;
        this.adId = adId;
    }
}
