/*
 * Starts the real server once on a free port, then checks over HTTP that files come only from the
 * working directory, that content types follow lowercase suffixes, and that /hello fills its
 * template from the query.
 */
package ir.zenmelia.coolserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class CoolServerTest {
	private static int port;

	@BeforeClass
	public static void start() throws IOException {
		// Port 0 asks the system for a free port, and the socket closes before the server binds
		// it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		CoolServer.main(new String[] { String.valueOf(port) });
	}

	private static HttpURLConnection get(String path) throws IOException {
		return (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
	}

	private static String body(String path) throws IOException {
		HttpURLConnection c = get(path);
		assertEquals("text/html", c.getContentType());
		return new String(c.getInputStream().readAllBytes());
	}

	@Test
	public void servesFilesOfTheWorkingDirectoryOnly() throws IOException {
		HttpURLConnection c = get("/pages/hello.html");
		assertEquals(200, c.getResponseCode());
		assertEquals("text/html", c.getContentType());
		assertArrayEquals(Files.readAllBytes(Paths.get("pages/hello.html")), c.getInputStream().readAllBytes());
		assertEquals(404, get("/pages/missing.html").getResponseCode());
		assertEquals(404, get("/pages").getResponseCode());
		Path outside = Files.createTempFile("outside", ".html");
		outside.toFile().deleteOnExit();
		// One encoded dot segment for each level of the working directory climbs to the root, so
		// appending the temp file's absolute path names a file outside the working directory,
		// which must give 404.
		String up = "/%2e%2e".repeat(Paths.get("").toAbsolutePath().getNameCount());
		assertEquals(404, get(up + outside).getResponseCode());
	}

	@Test
	public void contentTypeBySuffix() {
		assertEquals("text/html", FileHandler.contentType("a.html"));
		assertEquals("text/plain", FileHandler.contentType("a.txt"));
		assertEquals("image/png", FileHandler.contentType("a.png"));
		assertEquals("image/jpeg", FileHandler.contentType("a.jpg"));
		assertEquals("image/jpeg", FileHandler.contentType("a.jpeg"));
		assertEquals("text/css", FileHandler.contentType("a.css"));
		// Suffix matching is case-sensitive here.
		assertEquals("application/octet-stream", FileHandler.contentType("a.HTML"));
	}

	@Test
	public void helloFillsTheTemplateWithTheQuery() throws IOException {
		assertTrue(body("/hello?name=Ali").contains("Hello, Ali!"));
		// A repeated name takes its last value.
		assertTrue(body("/hello?name=Ali&name=Sara").contains("Hello, Sara!"));
		// Without a query, the placeholder stays as written.
		assertTrue(body("/hello").contains("Hello, $name!"));
		// Empty pairs and a name without a value leave the others intact.
		assertTrue(body("/hello?name=Ali&&x").contains("Hello, Ali!"));
		// The decoded $1\ must appear literally, not be read as replacement syntax.
		assertTrue(body("/hello?name=%241%5C").contains("Hello, $1\\!"));
	}
}
