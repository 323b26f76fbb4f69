// A stand-in for the directory, backup, update, push and holiday-SMS servers that can't be had here:
// one request as the stand-in server received it, and what it answered.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * One request received by {@link StandInServer}: path, headers (names in lower case), form fields
 * or query parameters, raw body, and the status answered.
 */
public final class Recorded {
	public final String method;
	public final String path;
	/** Header names in lower case; the first value of each. */
	public final Map<String, String> headers;
	/** Form fields of a url-encoded body, else the query parameters. */
	public final Map<String, String> params;
	public final byte[] body;
	public final int status;
	public final long time = System.currentTimeMillis();

	Recorded(String method, String path, Map<String, String> headers, Map<String, String> params, byte[] body, int status) {
		this.method = method;
		this.path = path;
		this.headers = Collections.unmodifiableMap(headers);
		this.params = Collections.unmodifiableMap(params);
		this.body = body;
		this.status = status;
	}

	/** A header by its name in any case, or null. */
	public String header(String name) {
		return headers.get(name.toLowerCase());
	}

	public String param(String name) {
		return params.get(name);
	}

	public String bodyText() {
		return new String(body, StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		String file = header("X-group-contact-filename");
		return method + " " + path + " -> " + status + (params.isEmpty() ? "" : " " + params)
				+ (file == null ? "" : " file=" + file) + (body.length == 0 ? "" : " (" + body.length + " bytes)");
	}
}
