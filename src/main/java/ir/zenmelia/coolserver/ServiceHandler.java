package ir.zenmelia.coolserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ServiceHandler implements HttpHandler {
	protected Map<String, String> params;

	/**
	 * Rebuilt on every request; an absent or empty query leaves it empty. A repeated name keeps
	 * its last value, in the position where it first appeared; a name without "=" gets an empty
	 * value, and an empty part is skipped.
	 */
	private void extractParams(String query) {
		params = new LinkedHashMap<>();
		if (query == null || query.equals(""))
			return;
		for (String nvp : query.split("\\&"))
			if (!nvp.isEmpty()) {
				String[] nv = nvp.split("=", 2);
				params.put(nv[0], nv.length > 1 ? nv[1] : "");
			}
	}

	public abstract void execute(PrintWriter out) throws IOException;

	@Override
	public void handle(HttpExchange req) throws IOException {
		extractParams(req.getRequestURI().getQuery());
		// The whole body is buffered first because sendResponseHeaders needs its exact byte
		// length.
		StringWriter w = new StringWriter();
		PrintWriter out = new PrintWriter(w, true);
		execute(out);
		byte[] body = w.toString().getBytes();

		Headers headers = req.getResponseHeaders();
		headers.add("Date", Calendar.getInstance().getTime().toString());
		headers.add("Content-Type", "text/html");
		req.sendResponseHeaders(200, body.length);

		OutputStream os = req.getResponseBody();
		os.write(body);
		os.close();
	}
}
