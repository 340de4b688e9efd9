/*
 * Runs MoyHttpClient against a local HttpServer that echoes each request, checking headers,
 * bodies, status handling and the proxy setting.
 */
package com.velvotor.mm.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class MoyHttpClientTest {

	private HttpServer server;
	private String base;

	/** Answers 200 with what it received (method, Content-Type, X-Token, body), or 404 under /missing. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A header not sent prints as null and an empty body as nothing, so a bare GET echoes
			// "GET null null " with a trailing space.
			String received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
					+ " " + exchange.getRequestHeaders().getFirst("X-Token") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = received.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String text(byte[] body) {
		return new String(body, StandardCharsets.UTF_8);
	}

	@Test
	public void getAndPostReturnTheBody() {
		Vector<String[]> headers = new Vector<>();
		headers.add(new String[] {"X-Token", "t1"});
		MoyHttpClient client = MoyHttpClient.getInstance();

		assertEquals("GET null null ", text(client.httpGet(base + "/a")));
		assertEquals("GET null t1 ", text(client.httpGet(base + "/a", headers)));
		// With no header list, POST sends a form-urlencoded UTF-8 Content-Type.
		assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 null a=1",
				text(client.httpPost(base + "/a", "a=1".getBytes())));
		// A Content-Type pair in the list replaces that default; each pair is {name, value}.
		headers.add(new String[] {"Content-Type", "text/xml"});
		assertEquals("POST text/xml t1 <a/>", text(client.httpPost(base + "/a", "<a/>".getBytes(), headers)));
	}

	@Test
	public void otherStatusOrNoBodyGivesNull() {
		MoyHttpClient client = MoyHttpClient.getInstance();
		// A status other than 200, here 404, answers null, and so does a POST with a null body.
		assertNull(client.httpGet(base + "/missing"));
		assertNull(client.httpPost(base + "/missing", "a=1".getBytes()));
		assertNull(client.httpPost(base + "/a", null));
	}

	@Test
	public void setProxySendsRequestsThroughTheProxy() {
		// The test server stands as the proxy; the target host is never resolved.
		MoyHttpClient.getInstance().setProxy("127.0.0.1", server.getAddress().getPort());
		try {
			// The request goes to the proxy, which reads its path /a and answers 200.
			assertEquals("GET null null ", text(MoyHttpClient.getInstance().httpGet("http://example.invalid/a")));
		} finally {
			// setProxy sets these system properties; clearing them keeps later connections in the
			// JVM direct.
			System.clearProperty("proxySet");
			System.clearProperty("proxyHost");
			System.clearProperty("proxyPort");
		}
	}
}
