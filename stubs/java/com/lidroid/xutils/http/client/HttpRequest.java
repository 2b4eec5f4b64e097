// Stand-in for xUtils 2 (com.lidroid.xutils): HttpRequest, here only the holder of the HttpMethod
// enum that HttpUtils.send takes. The app sends POST only.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
