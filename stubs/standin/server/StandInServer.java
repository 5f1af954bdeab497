// Stand-in for the game's server (not rebuilt): it takes the requests that the app makes to its
// fixed addresses, which runs and tests point at it with the JVM's http.proxyHost and
// http.proxyPort. It keeps each request in received and prints it.
// The recent-server endpoints (getPlayerList, pushforclient) check the Game-Checksum header
// against MD5 of the body and md5key; since this server cannot hold the private key that matches
// the app's public key, it can neither read those requests nor send anything that decrypts, and
// answers 503 as a server that cannot serve them.
// Start: java -cp target/classes standin.server.StandInServer [port]   (default 8089)
package standin.server;

import com.ralsator.legend.RalsatorConfig;
import com.ralsator.utils.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer {
	/** A request as it came. */
	public static class Received {
		public final String path;
		public final String query;
		public final String body;
		public final boolean checksumOk;

		Received(String path, String query, String body, boolean checksumOk) {
			this.path = path;
			this.query = query;
			this.body = body;
			this.checksumOk = checksumOk;
		}
	}

	public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
	private final HttpServer server;

	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String path(String url) throws IOException {
		return new URL(url).getPath();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		if (path.equals(path(RalsatorConfig.getPlayerList)) || path.equals(path(RalsatorConfig.pushforclient))) {
			boolean ok = MD5.sign(body, RalsatorConfig.md5key).equals(exchange.getRequestHeaders().getFirst("Game-Checksum"));
			keep(exchange, path, query, body, ok);
			send(exchange, ok ? 503 : 403, ok ? "the private key is not held here" : "bad checksum");
			return;
		}
		keep(exchange, path, query, body, false);
		send(exchange, 404, "unknown");
	}

	private void keep(HttpExchange exchange, String path, String query, String body, boolean checksumOk) {
		received.add(new Received(path, query, body, checksumOk));
		System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + path
				+ (query == null ? "" : "?" + query) + " (" + body.length() + " bytes, checksum " + (checksumOk ? "ok" : "-") + ")");
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in server on 127.0.0.1:" + server.port()
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
	}
}
