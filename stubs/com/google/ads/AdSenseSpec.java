// Stand-in for the ad service's request spec: it keeps what it is given.
package com.google.ads;

public class AdSenseSpec {
	public enum AdType { TEXT_IMAGE }

	final String clientId;
	String companyName, appName, keywords, channel;
	AdType adType;
	boolean adTestEnabled;

	public AdSenseSpec(String clientId) { this.clientId = clientId; }

	public AdSenseSpec setCompanyName(String s) { companyName = s; return this; }
	public AdSenseSpec setAppName(String s) { appName = s; return this; }
	public AdSenseSpec setKeywords(String s) { keywords = s; return this; }
	public AdSenseSpec setChannel(String s) { channel = s; return this; }
	public AdSenseSpec setAdType(AdType t) { adType = t; return this; }
	public AdSenseSpec setAdTestEnabled(boolean b) { adTestEnabled = b; return this; }
}
