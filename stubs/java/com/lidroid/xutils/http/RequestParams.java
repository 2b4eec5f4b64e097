// Stand-in for xUtils 2 (com.lidroid.xutils): RequestParams, the body parameters of a POST sent by
// HttpUtils.send. Encoded as multipart/form-data when a File part is present, otherwise as
// application/x-www-form-urlencoded; text is UTF-8.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

	private static final class Part {
		final String name;
		final String value;
		final File file;
		final String mimeType;

		Part(String name, String value, File file, String mimeType) {
			this.name = name;
			this.value = value;
			this.file = file;
			this.mimeType = mimeType;
		}
	}

	private final List<Part> parts = new ArrayList<Part>();
	private final String boundary = "----xutils-stand-in-" + UUID.randomUUID().toString().replace("-", "");

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null, null));
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Part(name, null, file, null));
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		parts.add(new Part(name, null, file, mimeType));
	}

	private boolean isMultipart() {
		for (Part part : parts) {
			if (part.file != null) {
				return true;
			}
		}
		return false;
	}

	/** Used by HttpUtils (stand-in internals): the Content-Type of the body writeBody writes. */
	public String getContentType() {
		if (isMultipart()) {
			return "multipart/form-data; boundary=" + boundary;
		}
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** Used by HttpUtils (stand-in internals): writes the encoded body. */
	public void writeBody(OutputStream out) throws IOException {
		if (!isMultipart()) {
			StringBuilder sb = new StringBuilder();
			for (Part part : parts) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(part.name, "UTF-8")).append('=');
				if (part.value != null) {
					sb.append(URLEncoder.encode(part.value, "UTF-8"));
				}
			}
			out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (Part part : parts) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(quote(part.name)).append('"');
			if (part.file != null) {
				head.append("; filename=\"").append(quote(part.file.getName())).append("\"\r\n");
				head.append("Content-Type: ")
						.append(part.mimeType != null ? part.mimeType : "application/octet-stream")
						.append("\r\n");
			} else {
				head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n");
			}
			head.append("\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			if (part.file != null) {
				InputStream in = new FileInputStream(part.file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
			} else if (part.value != null) {
				out.write(part.value.getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String quote(String s) {
		return s == null ? "" : s.replace("\"", "%22").replace("\r", "").replace("\n", "");
	}
}
