// Stand-in for the game's server (not rebuilt): it takes the requests that the app makes to its
// fixed addresses, which runs and tests point at it with the JVM's http.proxyHost and
// http.proxyPort. It keeps each request in received and prints it.
// The recent-server endpoints (getPlayerList, pushforclient) check the Game-Checksum header
// against MD5 of the body and md5key; since this server cannot hold the private key that matches
// the app's public key, it can neither read those requests nor send anything that decrypts, and
// answers 503 as a server that cannot serve them.
// The payment SDK's endpoints (sdk.php?s=..., on whichever host the app names, and the login of
// its test screen) read the SDK's Base64 JSON bodies and answer as the SDK server would:
// sign-ins and user info for the users that a test or run adds (addUser), whose coin balance is
// 0 unless setBalance says otherwise; pay endpoints are billing and answer unpaid
// ("status:-1;orderId:...;pay_amount:..."), and Jubao and WeChat orders are made but not paid.
// A GET for any other path is answered as a plain file host would, from the folder that the system
// property standin.files names (default target/standin-files): the file at that path, or 404.
// HTTPS comes as the JVM's https.proxyHost and https.proxyPort send it: a CONNECT to the port that
// httpsProxyPort gives, tunnelled to the same endpoints behind TLS with the certificate that the
// build makes in target/standin.p12 (the system property standin.keystore names another), which
// runs trust through javax.net.ssl.trustStore. A request that came over TLS is kept as secure.
// Start: mvn -q compile exec:java -Dexec.mainClass=standin.server.StandInServer -Dexec.classpathScope=compile
package standin.server;

import com.ralsator.legend.RalsatorConfig;
import com.ralsator.utils.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	/** A request as it came. */
	public static class Received {
		public final String path;
		public final String query;
		public final String body;
		public final boolean checksumOk;
		public final boolean secure;

		Received(String path, String query, String body, boolean checksumOk, boolean secure) {
			this.path = path;
			this.query = query;
			this.body = body;
			this.checksumOk = checksumOk;
			this.secure = secure;
		}
	}

	/** A user of the SDK server. */
	private static class User {
		final String userId;
		final String password;
		float balance;

		User(String userId, String password) {
			this.userId = userId;
			this.password = password;
		}
	}

	public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
	private final Map<String, User> users = Collections.synchronizedMap(new HashMap<String, User>());
	private int nextOrder = 1;
	private volatile boolean failing = false;
	private final HttpServer server;
	private final HttpsServer https;
	private final ServerSocket tunnels;

	/** While failing, every request is answered 500, as by a server that has a fault. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	/** Adds a user of the SDK server; gives its user id. */
	public String addUser(String account, String password) {
		String userId = String.valueOf(1000 + users.size());
		users.put(account, new User(userId, password));
		return userId;
	}

	public void setBalance(String account, float coins) {
		users.get(account).balance = coins;
	}

	private User userById(String userId) {
		synchronized (users) {
			for (User user : users.values()) {
				if (user.userId.equals(userId)) {
					return user;
				}
			}
		}
		return null;
	}

	private StandInServer(int port) throws Exception {
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		};
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", handler);
		server.start();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream keyFile = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
			keys.load(keyFile, "standin".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "standin".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", handler);
		https.start();
		tunnels = new ServerSocket(0, 0, https.getAddress().getAddress());
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						tunnel(tunnels.accept());
					}
				} catch (IOException closed) {
				}
			}
		}).start();
	}

	/** Answers a CONNECT and joins the client to the TLS endpoints, whichever host it named. */
	private void tunnel(final Socket client) throws IOException {
		InputStream in = client.getInputStream();
		for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0; ) {
			last = (last << 8) | c;
		}
		Socket endpoint = new Socket(https.getAddress().getAddress(), https.getAddress().getPort());
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
		pipe(in, endpoint.getOutputStream(), endpoint);
		pipe(endpoint.getInputStream(), client.getOutputStream(), client);
	}

	private static void pipe(final InputStream in, final OutputStream out, final Socket end) {
		new Thread(new Runnable() {
			public void run() {
				try {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) >= 0; ) {
						out.write(buffer, 0, n);
					}
				} catch (IOException closed) {
				}
				try {
					end.close();
				} catch (IOException ignored) {
				}
			}
		}).start();
	}

	public static StandInServer start(int port) throws Exception {
		return new StandInServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The port to name in https.proxyPort. */
	public int httpsProxyPort() {
		return tunnels.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		https.stop(0);
		try {
			tunnels.close();
		} catch (IOException ignored) {
		}
	}

	/** The folder that GETs for files are answered from. */
	private static File files() {
		return new File(System.getProperty("standin.files", "target/standin-files"));
	}

	private static String path(String url) throws IOException {
		return new URL(url).getPath();
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = read(exchange.getRequestBody());
		if (failing) {
			keep(exchange, path, query, body, false);
			send(exchange, 500, "server fault");
			return;
		}
		if (path.equals(path(RalsatorConfig.getPlayerList)) || path.equals(path(RalsatorConfig.pushforclient))) {
			boolean ok = MD5.sign(body, RalsatorConfig.md5key).equals(exchange.getRequestHeaders().getFirst("Game-Checksum"));
			keep(exchange, path, query, body, ok);
			send(exchange, ok ? 503 : 403, ok ? "the private key is not held here" : "bad checksum");
			return;
		}
		keep(exchange, path, query, body, false);
		Map<String, String> args = parameters(query);
		String s = args.containsKey("s") ? args.get("s").replaceFirst("^/", "") : path;
		if (s.equals("Pay/platform_coin_pay") || s.equals("Pay/RedPay")) {
			send(exchange, 200, "status:-1;orderId:" + args.get("order_number") + ";pay_amount:" + args.get("pay_amount"));
			return;
		}
		if (exchange.getRequestMethod().equals("GET")) {
			File file = new File(files(), path);
			if (file.isFile()) {
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "no such file");
			}
			return;
		}
		JSONObject request;
		JSONObject answer = new JSONObject();
		try {
			request = new JSONObject(new String(Base64.getMimeDecoder().decode(body), "UTF-8"));
			if (s.equals("User/user_login")) {
				User user = users.get(request.optString("account"));
				if (user != null && user.password.equals(request.optString("password"))) {
					answer.put("status", "1").put("user_id", user.userId).put("account", request.optString("account"));
				} else {
					answer.put("status", "0").put("return_msg", "unknown user");
				}
			} else if (s.equals("User/user_info") || path.endsWith("/GameNotify/login_v")) {
				User user = userById(request.optString("user_id"));
				if (user != null) {
					answer.put("status", "1").put("user_id", user.userId).put("balance", user.balance);
				} else {
					answer.put("status", "0").put("return_msg", "unknown user");
				}
			} else if (s.equals("Pay/jby_pay") || s.equals("Pay/wx_pay")) {
				if (userById(request.optString("user_id")) == null) {
					answer.put("status", "0").put("return_msg", "unknown user");
				} else if (!(request.optDouble("price", 0) > 0)) {
					answer.put("status", "0").put("return_msg", "no price");
				} else {
					answer.put("status", "1").put("out_trade_no", "SI" + (nextOrder++)).put("appid", request.optString("game_appid"))
							.put("return_msg", "order made, not paid");
				}
			} else {
				send(exchange, 404, "unknown");
				return;
			}
		} catch (Exception e) {
			send(exchange, 400, "unreadable request");
			return;
		}
		send(exchange, 200, Base64.getEncoder().encodeToString(answer.toString().getBytes("UTF-8")));
	}

	private static Map<String, String> parameters(String query) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private void keep(HttpExchange exchange, String path, String query, String body, boolean checksumOk) {
		boolean secure = exchange instanceof HttpsExchange;
		received.add(new Received(path, query, body, checksumOk, secure));
		System.out.println("stand-in server: " + exchange.getRequestMethod() + (secure ? " (TLS) " : " ") + path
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
		send(exchange, status, body.getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in server on 127.0.0.1:" + server.port()
				+ "; point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.httpsProxyPort()
				+ "; files from " + files().getAbsolutePath());
	}
}
