/*
 * Holds the root URLs for the app's network and web calls. Each falls back to a fixed host unless
 * the lylf.server system property is set, and then every root becomes that value, with /apiv3/
 * appended for BASE_URL.
 */
package com.torvirel.lylf.helper;

public class API {

	/** -Dlylf.server=http://127.0.0.1:PORT points all the URLs below at the stand-in server (stubs/server). */
	private static final String SERVER = System.getProperty("lylf.server");

	/**
	 * SERVER is read once when the class loads, so setting the property afterwards changes
	 * nothing.
	 */
	public static final String BASE_URL = SERVER == null ? "https://www.appserver.example/apiv3/" : SERVER + "/apiv3/";
	public static final String GOOGLE_MAPS_URL = SERVER == null ? "https://maps.googleapis.com" : SERVER;
	public static final String STATIC_MAP_URL = SERVER == null ? "http://maps.google.com" : SERVER;
	public static final String WEB_URL = SERVER == null ? "https://www.travelapp.example" : SERVER;
	public static final String Authorization = "Basic <AUTHORIZATION_PLACEHOLDER>";
}
