/*
 * Stand-in for the parts server that the app reaches through RetrofitAPIInterface; the real one
 * can't be had here. It serves the three GET calls from the data files in stubs/data on
 * 127.0.0.1 (port 8765, the app's parts_server_url setting, or the first argument):
 *   /cv/get-prr-parts/?limit=&offset=[&modified_since=yyyy-MM-dd]  products.jsonl, one product a
 *       line, those modified on or after the date, paged, wrapped in {"data": [...]}
 *   /cv/get-deleted-prr-parts/   deleted.json
 *   /cv/get-cvprr-pdf/           pdfs.json
 * Run it without a build: java stubs/PartsServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartsServer {

	private static final Pattern MODIFIED = Pattern.compile("\"modified\"\\s*:\\s*\"([0-9-]+)\"");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		Path data = Paths.get(System.getProperty("parts.data", "stubs/data"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cv/get-prr-parts/", exchange -> {
			Map<String, String> query = query(exchange);
			List<String> products = new ArrayList<>();
			for (String line : Files.readAllLines(data.resolve("products.jsonl"), StandardCharsets.UTF_8)) {
				Matcher modified = MODIFIED.matcher(line);
				String since = query.get("modified_since");
				if (!line.trim().isEmpty() && (since == null || (modified.find() && modified.group(1).compareTo(since) >= 0))) {
					products.add(line.trim());
				}
			}
			int offset = Math.min(intParam(query, "offset", 0), products.size());
			int limit = intParam(query, "limit", products.size());
			List<String> page = products.subList(offset, Math.min(products.size(), offset + limit));
			send(exchange, "{\"data\": [" + String.join(",\n", page) + "]}");
		});
		server.createContext("/cv/get-deleted-prr-parts/", exchange -> send(exchange, Files.readString(data.resolve("deleted.json"))));
		server.createContext("/cv/get-cvprr-pdf/", exchange -> send(exchange, Files.readString(data.resolve("pdfs.json"))));
		server.start();
		System.out.println("Parts server stand-in on http://127.0.0.1:" + port + "/");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static int intParam(Map<String, String> query, String name, int fallback) {
		try {
			return Integer.parseInt(query.get(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
