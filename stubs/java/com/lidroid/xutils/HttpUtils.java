// Stand-in for xUtils 2 (com.lidroid.xutils): HttpUtils. send posts the RequestParams form over
// HttpURLConnection on a worker thread and calls back on the main looper: onSuccess with the body
// (UTF-8) for a 2xx status, onFailure otherwise or on an IO error. download writes the file.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils-worker");
			t.setDaemon(true);
			return t;
		}
	});

	private final int timeout;

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	/**
	 * send returns nothing here, while xUtils returns an HttpHandler that can cancel the request;
	 * this stub also never calls onStart or onLoading on the callback.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url);
					conn.setRequestMethod(method.name());
					if (params != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", params.getContentType());
						OutputStream out = conn.getOutputStream();
						try {
							params.writeBody(out);
						} finally {
							out.close();
						}
					}
					int code = conn.getResponseCode();
					if (code < 200 || code > 299) {
						postFailure(callBack, new HttpException(code, statusText(conn, code)));
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try {
						copy(in, body);
					} finally {
						in.close();
					}
					postSuccess(callBack, new String(body.toByteArray(), StandardCharsets.UTF_8));
				} catch (IOException e) {
					postFailure(callBack, new HttpException(e));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * As with send, no HttpHandler comes back and no progress reaches onLoading, where xUtils'
	 * download gives both.
	 */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				File file = new File(target);
				File part = new File(target + ".part");
				try {
					conn = open(url);
					int code = conn.getResponseCode();
					if (code < 200 || code > 299) {
						postFailure(callBack, new HttpException(code, statusText(conn, code)));
						return;
					}
					File dir = file.getParentFile();
					if (dir != null && !dir.exists()) {
						dir.mkdirs();
					}
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(part);
						try {
							copy(in, out);
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					if (file.exists()) {
						file.delete();
					}
					if (!part.renameTo(file)) {
						throw new IOException("cannot move download to " + target);
					}
					postSuccess(callBack, file);
				} catch (IOException e) {
					part.delete();
					postFailure(callBack, new HttpException(e));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		return conn;
	}

	private static String statusText(HttpURLConnection conn, int code) {
		String reason = null;
		try {
			reason = conn.getResponseMessage();
		} catch (IOException ignored) {
			// the status code alone is reported
		}
		return reason == null ? "HTTP " + code : reason;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
		if (callBack == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private static void postFailure(final RequestCallBack<?> callBack, final HttpException error) {
		if (callBack == null) {
			return;
		}
		final String msg = error.getMessage() != null ? error.getMessage() : error.toString();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
