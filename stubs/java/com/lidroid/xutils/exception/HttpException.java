// Stand-in for xUtils 2 (com.lidroid.xutils): HttpException, passed to RequestCallBack.onFailure.
// The exception code is the HTTP status for a non-2xx answer, 0 for an IO error.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
