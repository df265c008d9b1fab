/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: body parameters of an HttpUtils request. */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This stub keeps only body parameters; xUtils's RequestParams also takes request headers and
 * query-string parameters, which this stub has no way to add.
 */
public class RequestParams {

	private final List<Part> parts = new ArrayList<Part>();

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null, null, null));
	}

	/** A file part; the body is then sent as multipart/form-data. charset encodes the part's headers (file name). */
	public void addBodyParameter(String name, File file, String mimeType, String charset) {
		parts.add(new Part(name, null, file, mimeType, charset));
	}

	/**
	 * Sets the Content-Type of conn and writes the body to it (used by HttpUtils): multipart/form-data
	 * when a file part is present, else application/x-www-form-urlencoded. Text is UTF-8.
	 */
	public void writeTo(HttpURLConnection conn) throws IOException {
		boolean multipart = false;
		for (Part part : parts) {
			multipart |= part.file != null;
		}
		byte[] body;
		if (multipart) {
			String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Part part : parts) {
				out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
				if (part.file == null) {
					out.write(("Content-Disposition: form-data; name=\"" + part.name + "\"\r\n"
							+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
					out.write(String.valueOf(part.value).getBytes("UTF-8"));
				} else {
					String charset = part.charset == null ? "UTF-8" : part.charset;
					String mime = part.mimeType == null ? "application/octet-stream" : part.mimeType;
					out.write(("Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.file.getName() + "\"\r\n"
							+ "Content-Type: " + mime + "\r\n\r\n").getBytes(charset));
					copy(part.file, out);
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			body = out.toByteArray();
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			for (Part part : parts) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(part.name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(part.value), "UTF-8"));
			}
			body = sb.toString().getBytes("UTF-8");
		}
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream os = conn.getOutputStream();
		try {
			os.write(body);
		} finally {
			os.close();
		}
	}

	private static void copy(File file, OutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}

	private static class Part {
		final String name;
		final String value;
		final File file;
		final String mimeType;
		final String charset;

		Part(String name, String value, File file, String mimeType, String charset) {
			this.name = name;
			this.value = value;
			this.file = file;
			this.mimeType = mimeType;
			this.charset = charset;
		}
	}
}
