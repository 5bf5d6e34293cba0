/*
 * Starts an HTTP server on the first argument's port, or 8080, sending /hello to a filled template
 * page and all other paths to FileHandler.
 */
package ir.zenmelia.coolserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class CoolServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new FileHandler());
		// The longest matching context wins, so /hello takes precedence over /.
		server.createContext("/hello", new PageService("pages/hello.html"));
		// The default executor handles one request at a time, as ServiceHandler's params expect.
		server.setExecutor(null);
		server.start();
		System.out.println("CoolServer listening on port " + port);
	}
}
