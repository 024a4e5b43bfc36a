/*
 * Builds an AdSense ad request from the fixed publisher, channel, name and keyword constants below
 * and hands it to the given ad view to display.
 */
package com.calriria.fish;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

public class ADconfig {

    /**
     * When true, the request asks for test ads instead of live ones.
     */
    public static final boolean USE_TEST=false;

    public static final String CLIENT_ID="ca-pub-XXXXXXXXXXXXXXXX";
    public static final String CHANNEL_ID ="YOUR_CHANNEL_ID";
    public static final String COMPANY_NAME="Example Studio";
    public static final String APP_NAME="FISHING MONKEY";

    /**
     * Phrases are separated by commas, with plus signs joining the words inside each phrase.
     */
    public static final String KEYWORDS="Purchase+Structured+Settlements,Secured+Loan+Calculator,Mesothelioma+Lawyers+San+Diego";

    /**
     * The view must be non-null; a fresh request is built on each call.
     */
    public static void startShowAd(GoogleAdView cav) {
    	AdSenseSpec adsSpec =
        new AdSenseSpec(CLIENT_ID)  // publisher ID
        .setCompanyName(COMPANY_NAME)  // your company name
        .setAppName(APP_NAME)  // your application name
        .setKeywords(KEYWORDS)  // your application keywords
        .setChannel(CHANNEL_ID) 
        .setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
        .setAdTestEnabled(USE_TEST);  // Enable for test ;

    	cav.showAds(adsSpec);
    }

}
