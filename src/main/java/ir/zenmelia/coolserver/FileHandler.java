/*
 * Serves the regular file named by the request path, resolved against the working directory, with
 * a Content-Type chosen from its extension; any other path gets a 404 with no body.
 */
package ir.zenmelia.coolserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class FileHandler implements HttpHandler {

	/**
	 * Suffixes are matched case-sensitively, so "/img/a.jpeg" gives "image/jpeg" while
	 * "/img/A.JPG" falls through to "application/octet-stream".
	 */
	public static String contentType(String file) {
		if (file.endsWith(".html"))
			return "text/html";
		else if (file.endsWith(".txt"))
			return "text/plain";
		else if (file.endsWith(".png"))
			return "image/png";
		else if (file.endsWith(".jpg") || file.endsWith(".jpeg"))
			return "image/jpeg";
		else if (file.endsWith(".css"))
			return "text/css";
		return "application/octet-stream";
	}

	@Override
	public void handle(HttpExchange req) throws IOException {
		System.out.println(req.getRequestURI().getPath());
		File f = new File("." + req.getRequestURI().getPath());
		// only serve files inside the working directory
		String baseDir = new File(".").getCanonicalPath() + File.separator;
		// Canonicalizing resolves ".." segments, and the trailing separator keeps a sibling such
		// as "/srv/app2" from matching the prefix "/srv/app".
		if (f.isFile() && f.getCanonicalPath().startsWith(baseDir)) {
			Headers headers = req.getResponseHeaders();
			headers.add("Date", Calendar.getInstance().getTime().toString());
			headers.add("Content-Type", contentType(req.getRequestURI().getPath()));
			req.sendResponseHeaders(200, f.length());
			OutputStream resBody = req.getResponseBody();
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
			int c;
			try {
				while ((c = in.read()) != -1)
					resBody.write(c);
			} finally {
				in.close();
				resBody.close();
			}
		} else {
			// A length of -1 means no response body is sent.
			req.sendResponseHeaders(404, -1);
		}
	}
}
