package com.torvirel.lylf.helper;

public class API {

	/**
	 * Root for services built with ServiceGenerator. The trailing slash lets relative endpoint
	 * paths resolve beneath it.
	 */
	public static final String BASE_URL = "https://www.appserver.example/apiv3/";
	public static final String GOOGLE_MAPS_URL = "https://maps.googleapis.com";
	public static final String Authorization = "Basic <AUTHORIZATION_PLACEHOLDER>";
}
