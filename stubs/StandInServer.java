/*
 * Stand-in for the app's server, for trying the app on this machine and for the tests: a content
 * server for the online frames, plus the ad service (ad lists and click counts), kept plain.
 * It serves a data folder on 127.0.0.1, port 8765 unless told, the address of name_vps:
 *   public_html/android_ads/...       the files under FOLDER/public_html/android_ads/
 *                                     (Border_THEME/, image/icon/, image/baner/)
 *   .../get_all_border.php            {"success":1,"table_border":[{"id","icon","des","link"}...]}
 *                                     from FOLDER/table_border.tsv (id, icon, des, link)
 *   .../get_all_products.php and
 *   .../get_all_baner.php             {"success":1,"table_ads":[{"id","name","link","image","baner"}...]}
 *                                     from FOLDER/table_ads.tsv (id, name, link, image, baner)
 *   .../update_thongke.php?link=L&type=T   (or a form-encoded POST) adds one to the count of L and
 *                                     T in FOLDER/counts.tsv (link, type, count)
 * Table files hold one row a line, cells separated by tabs; a table that can't be read answers
 * {"success":0}.
 * Run alone: java stubs/StandInServer.java FOLDER [PORT]   (stubs/sample is a small sample folder)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	static final String ROOT = "/public_html/android_ads/";

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
		start(new File(args[0]), port);
		System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + port + "/");
	}

	/**
	 * Starts serving folder on 127.0.0.1:port; stop it with stop(0).
	 */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(folder, exchange));
		server.start();
		return server;
	}

	static void answer(File folder, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.startsWith(ROOT) ? path.substring(ROOT.length()) : "";
		byte[] body = null;
		switch (name) {
		case "get_all_border.php":
			body = table(new File(folder, "table_border.tsv"), "table_border", "id", "icon", "des", "link");
			break;
		case "get_all_products.php":
		case "get_all_baner.php":
			body = table(new File(folder, "table_ads.tsv"), "table_ads", "id", "name", "link", "image", "baner");
			break;
		case "update_thongke.php":
			body = count(new File(folder, "counts.tsv"), exchange);
			break;
		default:
			File file = new File(folder, path);
			if (path.startsWith(ROOT) && !path.contains("..") && file.isFile())
				body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	/**
	 * The rows of a table file as JSON under key, each row's cells under names.
	 */
	static byte[] table(File file, String key, String... names) {
		List<String> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.isBlank())
					continue;
				String[] cells = line.split("\t", -1);
				if (cells.length != names.length)
					throw new IOException(file + ": a row without " + names.length + " cells");
				List<String> fields = new ArrayList<>();
				for (int i = 0; i < names.length; i++)
					fields.add(quote(names[i]) + ":" + quote(cells[i]));
				rows.add("{" + String.join(",", fields) + "}");
			}
		} catch (IOException e) {
			return "{\"success\":0}".getBytes(StandardCharsets.UTF_8);
		}
		return ("{\"success\":1,\"" + key + "\":[" + String.join(",", rows) + "]}")
				.getBytes(StandardCharsets.UTF_8);
	}

	static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray())
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : "" + c);
		return out.append('"').toString();
	}

	/**
	 * Adds one to the count of the request's link and type.
	 */
	static synchronized byte[] count(File file, HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<>();
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String link = params.get("link"), type = params.get("type");
		if (link == null || type == null)
			return "{\"success\":0}".getBytes(StandardCharsets.UTF_8);
		Map<String, Integer> counts = new LinkedHashMap<>();
		if (file.isFile())
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				int tab = line.lastIndexOf('\t');
				if (tab > 0)
					counts.put(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1)));
			}
		counts.merge(link + "\t" + type, 1, Integer::sum);
		List<String> lines = new ArrayList<>();
		counts.forEach((k, n) -> lines.add(k + "\t" + n));
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		return "{\"success\":1}".getBytes(StandardCharsets.UTF_8);
	}
}
