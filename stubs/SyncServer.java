/*
 * Stand-in for the maker's sync server, which can't be had here. It listens on loopback port 8642
 * (the app's default R.string.sync_url), records each sync posted to /sync under the package name
 * in its body, prints it, and answers with how many syncs it holds for that package.
 * Start: java stubs/SyncServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SyncServer {

	public static void main(String[] args) throws IOException {
		final Map<String, Integer> syncs = new HashMap<>();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 8642), 0);
		server.createContext("/sync", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String packageName = new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8).trim();
				int count;
				synchronized (syncs) {
					count = syncs.containsKey(packageName) ? syncs.get(packageName) + 1 : 1;
					syncs.put(packageName, count);
				}
				System.out.println("sync " + count + " from " + packageName);
				byte[] answer = String.valueOf(count).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		System.out.println("sync server on http://127.0.0.1:8642/sync");
	}
}
