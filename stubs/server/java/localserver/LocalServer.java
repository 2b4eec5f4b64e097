package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Local replacement backend for the rider app, on 127.0.0.1.
 * In a test: {@code LocalServer s = LocalServer.start(0); ... s.getState() ...; s.stop();}.
 * On its own: {@code java -cp <classes> localserver.LocalServer [port]} (or -Dserver.port),
 * run from the project root so stubs/server/seed.txt is found.
 */
public final class LocalServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final State state;
	private final Api api;

	private LocalServer(HttpServer http, State state) {
		this.http = http;
		this.state = state;
		this.api = new Api(state, getBaseUrl());
		this.pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "localserver");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(pool);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
	}

	/** Starts on 127.0.0.1:port (0 = any free port) with the default seed (see State.loadDefault). */
	public static LocalServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		LocalServer s = new LocalServer(http, State.loadDefault());
		http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT/": the value for base_host, base_host_source and comm_host. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The live server state (riders, tokens, SMS codes, orders, wallet, notices...). */
	public State getState() {
		return state;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		String port = System.getProperty("server.port");
		if (port == null || port.length() == 0) {
			port = args.length > 0 ? args[0] : "8080";
		}
		LocalServer s = start(Integer.parseInt(port.trim()));
		System.out.println(s.getBaseUrl());
		System.out.flush();
	}

	// ---------------------------------------------------------------- HTTP plumbing

	private void serve(HttpExchange ex) throws IOException {
		try {
			java.net.URI uri = ex.getRequestURI();
			// "//action/x" (how the app joins host and path) parses as authority "action".
			String raw = uri.getScheme() == null && uri.getRawAuthority() != null
					? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
			String path = normalise(raw);
			if (path.startsWith("/sound/")) {
				send(ex, 200, "audio/wav", silentWav());
				return;
			}
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, type, params);
			} else {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
			}
			Object result = api.handle(path, params);
			if (result == null) {
				send(ex, 404, "application/json;charset=UTF-8",
						Json.write(Json.obj("status", 0, "error", "unknown endpoint " + path)).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String text = result instanceof String ? (String) result : Json.write(result);
			send(ex, 200, result instanceof String ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8",
					text.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 200, "application/json;charset=UTF-8",
					Json.write(Json.obj("status", 0, "error", "server error: " + e)).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Collapses repeated slashes and drops a leading /delivery, /o2ox, /o2o or /api. */
	static String normalise(String raw) {
		String p = ("/" + (raw == null ? "" : raw)).replaceAll("/{2,}", "/");
		for (String prefix : new String[] { "/delivery/", "/o2ox/", "/o2o/", "/api/" }) {
			if (p.startsWith(prefix)) {
				p = p.substring(prefix.length() - 1);
				break;
			}
		}
		return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
	}

	private static void parseForm(String s, Map<String, String> out) throws UnsupportedEncodingException {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** Reads the text parts of a multipart/form-data body; file parts are skipped. */
	private static void parseMultipart(byte[] body, String type, Map<String, String> out) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head);
			if (!m.find() || head.toLowerCase().contains("filename=")) {
				continue;
			}
			String value = part.substring(headEnd + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			out.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	/** A 0.2 s silent 8 kHz 8-bit mono PCM WAV, built here. */
	static byte[] silentWav() {
		int samples = 1600;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		bo.write('R'); bo.write('I'); bo.write('F'); bo.write('F');
		le(bo, 36 + samples, 4);
		bo.write('W'); bo.write('A'); bo.write('V'); bo.write('E');
		bo.write('f'); bo.write('m'); bo.write('t'); bo.write(' ');
		le(bo, 16, 4);
		le(bo, 1, 2); // PCM
		le(bo, 1, 2); // mono
		le(bo, 8000, 4); // sample rate
		le(bo, 8000, 4); // byte rate
		le(bo, 1, 2); // block align
		le(bo, 8, 2); // bits per sample
		bo.write('d'); bo.write('a'); bo.write('t'); bo.write('a');
		le(bo, samples, 4);
		for (int i = 0; i < samples; i++) {
			bo.write(0x80);
		}
		return bo.toByteArray();
	}

	private static void le(ByteArrayOutputStream bo, int v, int bytes) {
		for (int i = 0; i < bytes; i++) {
			bo.write((v >> (8 * i)) & 0xff);
		}
	}
}
