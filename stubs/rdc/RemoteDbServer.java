// Stand-in for the remote-database server that the pages' dbrequestmanager talks to: a JDK HTTP
// server that runs the SQL of each named command, read from a plain config file, on an embedded H2
// database, and answers with the result rows. It is not part of the app.
//
// Shared plain format (UTF-8 text, one item per line): the request is the command name, then one
// line per parameter; the answer is the column names separated by tabs, then one line per row with
// its cells separated by tabs. A value is N (null), S + Base64 of its UTF-8 text, or B + Base64 of
// its bytes. A statement that returns no rows answers the column "affected" with the row count.
package rdc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Properties;

public class RemoteDbServer {
	private final Properties config = new Properties();
	private final Connection db;
	private final HttpServer http;

	/** Usage: RemoteDbServer [config file] [port] */
	public static void main(String[] args) throws Exception {
		RemoteDbServer s = new RemoteDbServer(args.length > 0 ? args[0] : "stubs/rdc/rdc.properties", args.length > 1 ? Integer.parseInt(args[1]) : 17178);
		System.out.println("Remote-database stand-in on http://localhost:" + s.port() + "/rdc");
	}

	public RemoteDbServer(String configFile, int port) throws Exception {
		try (InputStream in = new FileInputStream(configFile)) {
			config.load(in);
		}
		db = DriverManager.getConnection(config.getProperty("db"));
		for (int i = 1; config.containsKey("schema." + i); i++)
			db.createStatement().execute(config.getProperty("schema." + i));
		// The server is bound to the loopback address, so only clients on this machine reach it,
		// while the server it imitates listens on all interfaces.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/rdc", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public Connection database() {
		return db;
	}

	public void stop() throws Exception {
		http.stop(0);
		db.close();
	}

	/**
	 * The method is synchronized, so requests are handled one at a time over the single
	 * Connection, where the server it imitates serves them in parallel from a connection pool.
	 */
	private synchronized void handle(HttpExchange ex) {
		byte[] answer;
		int status = 200;
		try {
			answer = run(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try (OutputStream out = ex.getResponseBody()) {
			ex.sendResponseHeaders(status, answer.length);
			out.write(answer);
		} catch (Exception e) {
			System.err.println("RemoteDbServer: " + e);
		}
	}

	private String run(String request) throws Exception {
		String[] lines = request.split("\n", -1);
		String sql = config.getProperty("sql." + lines[0]);
		if (sql == null)
			throw new IllegalArgumentException("Unknown command: " + lines[0]);
		try (PreparedStatement st = db.prepareStatement(sql)) {
			for (int i = 1; i < lines.length && lines[i].length() > 0; i++)
				st.setObject(i, decode(lines[i]));
			StringBuilder out = new StringBuilder();
			if (!st.execute())
				return out.append("affected\n").append(encode(String.valueOf(st.getUpdateCount()))).append('\n').toString();
			ResultSet rs = st.getResultSet();
			int n = rs.getMetaData().getColumnCount();
			for (int c = 1; c <= n; c++)
				out.append(c > 1 ? "\t" : "").append(rs.getMetaData().getColumnLabel(c));
			out.append('\n');
			while (rs.next()) {
				for (int c = 1; c <= n; c++)
					out.append(c > 1 ? "\t" : "").append(encode(rs.getObject(c) instanceof byte[] ? rs.getBytes(c) : rs.getString(c)));
				out.append('\n');
			}
			return out.toString();
		}
	}

	public static String encode(Object value) {
		if (value == null)
			return "N";
		if (value instanceof byte[])
			return "B" + Base64.getEncoder().encodeToString((byte[]) value);
		return "S" + Base64.getEncoder().encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
	}

	public static Object decode(String cell) {
		if (cell.startsWith("N"))
			return null;
		byte[] data = Base64.getDecoder().decode(cell.substring(1));
		return cell.startsWith("B") ? data : new String(data, StandardCharsets.UTF_8);
	}
}
