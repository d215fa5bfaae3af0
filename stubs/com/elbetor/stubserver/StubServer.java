package com.elbetor.stubserver;

import com.elbetor.app.other.DES;
import com.elbetor.app.tools.Tools;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend server, which cannot be had: a small working replacement on this
 * machine's loopback (the JDK's HTTP server). It takes every path the app's requests call
 * (DefaultVariable.URL + path), posted as form fields or multipart, with the "data" field
 * decoded as Tools.getDesMap encodes it, and Backend answers from state kept in memory, starting
 * from seed.json. It also serves pictures (files/NAME: uploaded, else the seed's placeholder
 * pictures in files/) and the update file that open/version names (download/NAME). Payment is
 * never confirmed here on its own: an order stays unpaid until a test calls markPaid. It is
 * WeChat's stand-in too: it answers the token exchange (sns/oauth2/access_token) that
 * WXDataRequest sends to DefaultVariable.WX_URL.
 * <p>
 * On its own: main starts it on the port of the system property elbetor.port (8088 by default).
 * In a test: start(0) on a free port, then DefaultVariable.URL and DefaultVariable.WX_URL =
 * server.url(), and stop() at the end.
 */
public final class StubServer {

	/** Where seed.json and the update file lie when they are not on the class path. */
	private static final String STUBS_DIR = "stubs/com/elbetor/stubserver";

	private final HttpServer server;
	private final ExecutorService executor;
	private final String url;
	private final Backend backend;
	/** The update file that open/version names, served as download/NAME. */
	private final String updateFile;

	private StubServer(int port) throws IOException, JSONException {
		byte[] seed = resource("seed.json");
		if (seed == null) {
			throw new IOException("seed.json is neither on the class path nor in " + STUBS_DIR);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		url = "http://localhost:" + server.getAddress().getPort() + "/";
		JSONObject json = new JSONObject(new String(seed, StandardCharsets.UTF_8).replace("{url}", url));
		backend = new Backend(url, json);
		updateFile = json.getJSONObject("version").getString("file");
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the port (0: a free one). */
	public static StubServer start(int port) throws IOException {
		try {
			return new StubServer(port);
		} catch (JSONException e) {
			throw new IOException("seed.json: " + e.getMessage(), e);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(Integer.parseInt(System.getProperty("elbetor.port", "8088")));
		System.out.println("Stand-in backend server at " + s.url());
	}

	/** The base address, ending with "/", as DefaultVariable.URL takes it. */
	public String url() {
		return url;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The test's own confirmation that order orderNo (PayWishParser/GetPrepayPreParser order_no) is paid. */
	public void markPaid(String orderNo) {
		backend.markPaid(orderNo);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("files/") || path.startsWith("download/")) {
				String name = path.substring(path.indexOf('/') + 1);
				byte[] file = path.startsWith("files/") ? seedOr(backend.file(name), name) : name.equals(updateFile) ? resource(name) : null;
				send(ex, file == null ? 404 : 200, contentType(name), file == null ? new byte[0] : file);
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Object[] file = new Object[2];
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0], p, file);
			} else {
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			}
			JSONObject reply;
			if (p.containsKey("data") && !decode(p)) {
				reply = Backend.obj("result", Backend.BAD, "msg", "data无法解析");
			} else {
				reply = backend.call(path, p, (String) file[0], (byte[]) file[1]);
			}
			if (reply == null) {
				send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Adds the fields of the DES-encoded JSON in "data"; a null field counts as absent. */
	private static boolean decode(Map<String, String> p) {
		try {
			JSONObject json = new JSONObject(DES.decrypt_by_ecb(p.get("data"), Tools.DES_KEY));
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				if (!json.isNull(key)) {
					p.put(key.trim(), json.optString(key));
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Fields of a form body (UTF-8, names trimmed). */
	private static void form(String text, Map<String, String> p) throws UnsupportedEncodingException {
		if (text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(name, "UTF-8").trim(), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** Fields of a multipart body; the part with a file name goes to file (name, bytes). */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, Object[] file) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
			int head = text.indexOf("\r\n", at) + 2;
			int start = text.indexOf("\r\n\r\n", head);
			int end = text.indexOf("\r\n" + delimiter, start);
			if (head < 2 || start < 0 || end < 0) {
				return;
			}
			String headers = text.substring(head, start);
			byte[] content = text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				file[0] = fileName;
				file[1] = content;
			} else if (name != null) {
				p.put(name.trim(), new String(content, StandardCharsets.UTF_8));
			}
			at = end + 2;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	/** An uploaded file, else a seed picture of files/, else null. */
	private static byte[] seedOr(byte[] uploaded, String name) throws IOException {
		return uploaded != null ? uploaded : resource("files/" + name);
	}

	/** A file of this folder: from the class path, else from stubs/ under the working directory. */
	private static byte[] resource(String name) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream(name)) {
			if (in != null) {
				return in.readAllBytes();
			}
		}
		File f = new File(STUBS_DIR, name);
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		} else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (n.endsWith(".gif")) {
			return "image/gif";
		} else if (n.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
