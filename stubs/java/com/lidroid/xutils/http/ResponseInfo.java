// Stand-in for xUtils 2 (com.lidroid.xutils): ResponseInfo, the success result handed to
// RequestCallBack.onSuccess. Callers read only the public field result (the body, or the file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
