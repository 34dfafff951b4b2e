// Stand-in for the game's config server: a small HTTP server on 127.0.0.1 that answers every
// request with the JSON settings it is given. Callers reach it by pointing Java's http.proxyHost
// and http.proxyPort at 127.0.0.1 and port(), so the URL written in MyUtils stays as it is.
package com.gamecfg;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigServer
{
	private final HttpServer server;

	public ConfigServer(String json) throws IOException
	{
		final byte[] body = json.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}
}
