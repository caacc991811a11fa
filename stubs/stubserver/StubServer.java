/*
 * Stands in for the app's servers: ads.example (ad lists, apk and image files from a folder),
 * www.time.ac.cn (the date), server.example (orders, reached through ServerConfig.baseUrl) and
 * update.example (the update check). Reached through the JVM's http proxy settings.
 */
package stubserver;

import com.fentalix.serverExchange.config.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
	/** Hosts that close the connection without an answer. */
	public final Set<String> down = ConcurrentHashMap.newKeySet();
	/** Uploads answer an error while set. */
	public volatile boolean refuseOrders;

	private final File root;
	private HttpServer server;
	private volatile Date date;
	private int updateCode;
	private String updateVersion, updateLog, updatePath;
	/** Each: device, group, then the order's fields. */
	private final List<String[]> orders = new ArrayList<String[]>();

	public StubServer(File root) {
		this.root = root;
	}

	/** Binds 127.0.0.1 on a free port and returns the port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} finally {
				ex.close();
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Points HttpURLConnection (proxy properties) and the order client (baseUrl) here. */
	public void useAsProxy() {
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		ServerConfig.baseUrl = "http://127.0.0.1:" + port;
	}

	/** The date the time server gives; null means today. */
	public void setDate(Date date) {
		this.date = date;
	}

	/** A check posting a version_code below code is offered this version; path is the apk's URL. */
	public synchronized void setUpdate(int code, String version, String log, String path) {
		updateCode = code;
		updateVersion = version;
		updateLog = log;
		updatePath = path;
	}

	/**
	 * Group 0 unfinished, 1 ongoing, 2 processed; fields: id, type, num, money, day, then remark
	 * (groups 1, 2), note (group 2), and version.
	 */
	public synchronized void addOrder(String device, int group, String... fields) {
		if (fields.length != 6 + group) {
			throw new IllegalArgumentException("group " + group + " takes " + (6 + group) + " fields");
		}
		String[] o = new String[fields.length + 2];
		o[0] = device;
		o[1] = String.valueOf(group);
		System.arraycopy(fields, 0, o, 2, fields.length);
		orders.add(o);
	}

	/** The fields (as addOrder takes them) of the device's orders in a group; uploads go to 0. */
	public synchronized List<String[]> orders(String device, int group) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] o : orders) {
			if (o[0].equals(device) && o[1].equals(String.valueOf(group))) {
				String[] f = new String[o.length - 2];
				System.arraycopy(o, 2, f, 0, f.length);
				list.add(f);
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost();
		if (host == null && ex.getRequestHeaders().getFirst("Host") != null) {
			host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		}
		if (!"ads.example".equals(host) && !"www.time.ac.cn".equals(host) && !"update.example".equals(host)) {
			host = "server.example";
		}
		if (down.contains(host)) {
			return;
		}
		String path = uri.getPath();
		String body = read(ex.getRequestBody());
		if (host.equals("ads.example")) {
			File f = new File(root, path);
			if (!f.isFile()) {
				send(ex, 404, "text/plain", "");
				return;
			}
			byte[] b = Files.readAllBytes(f.toPath());
			ex.getResponseHeaders().set("Content-Type",
					path.endsWith(".xml") || path.endsWith(".mobi") ? "text/xml" : "application/octet-stream");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
		} else if (host.equals("www.time.ac.cn")) {
			Calendar c = Calendar.getInstance();
			if (date != null) {
				c.setTime(date);
			}
			send(ex, 200, "text/xml; charset=utf-8", "<time><year>" + c.get(Calendar.YEAR) + "</year><month>"
					+ (c.get(Calendar.MONTH) + 1) + "</month><day>" + c.get(Calendar.DAY_OF_MONTH) + "</day></time>");
		} else if (host.equals("update.example")) {
			send(ex, 200, "application/json; charset=utf-8", update(body.contains("{") ? body
					: URLDecoder.decode(body, "UTF-8")));
		} else if (path.equals("/orders.mobi")) {
			send(ex, 200, "text/xml; charset=utf-8", upload(form(body)));
		} else if (path.equals("/GetOrders.mobi")) {
			send(ex, 200, "text/xml; charset=utf-8", list(form(body).get("c")));
		} else {
			send(ex, 404, "text/plain", "");
		}
	}

	private synchronized String update(String request) {
		Matcher m = Pattern.compile("\"version_code\"\\s*:\\s*\"?(-?\\d+)").matcher(request);
		if (!m.find() || Integer.parseInt(m.group(1)) >= updateCode) {
			return "{\"update\":\"No\"}";
		}
		return "{\"update\":\"Yes\",\"version\":\"" + json(updateVersion) + "\",\"update_log\":\"" + json(updateLog)
				+ "\",\"path\":\"" + json(updatePath) + "\"}";
	}

	/** Keeps a posted order (form fields as OrderUploader posts them) as unfinished. */
	private String upload(Map<String, String> form) {
		if (refuseOrders) {
			return "<error>订单被拒绝</error>";
		}
		for (String k : new String[] { "c", "a", "b", "d", "e", "f", "g", "h", "i" }) {
			if (form.get(k) == null || form.get(k).isEmpty()) {
				return "<error>缺少字段 " + k + "</error>";
			}
		}
		addOrder(form.get("c"), 0, form.get("g"), form.get("a"), form.get("b"), form.get("d"), form.get("h"),
				form.get("f"));
		return "<orderBool>true</orderBool>";
	}

	/** Three orders groups; order attributes no, group, id, imei, type, num, money, day, [remark, [note]], version. */
	private String list(String device) {
		StringBuilder sb = new StringBuilder("<root>");
		String[] extra = { "", "remark ", "remark note " };
		for (int g = 0; g < 3; g++) {
			sb.append("<orders>");
			String[] names = ("id type num money day " + extra[g] + "version").split(" ");
			int no = 0;
			for (String[] f : orders(String.valueOf(device), g)) {
				sb.append("<order no=\"").append(++no).append("\" group=\"").append(g).append("\" id=\"")
						.append(xml(f[0])).append("\" imei=\"").append(xml(device)).append('"');
				for (int i = 1; i < f.length; i++) {
					sb.append(' ').append(names[i]).append("=\"").append(xml(f[i])).append('"');
				}
				sb.append("/>");
			}
			sb.append("</orders>");
		}
		return sb.append("</root>").toString();
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String p : body.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	private static String xml(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static String json(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
