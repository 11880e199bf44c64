// Stand-in for the game's stats server, which is not part of this project: a small HTTPS server on
// this machine, with the key that the build makes and the tests trust (javax.net.ssl.*), that takes
// the form StatsReporter posts to /bingo/user/update, and keeps and prints it.
package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLContext;

public final class StatsServer
{
	public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<Map<String, String>>();
	private final HttpsServer server;
	
	public StatsServer () throws Exception
	{
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/bingo/user/update", this::update);
		server.start();
	}
	
	private void update (final HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : body.split("&"))
		{
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
				pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		System.out.println("stats server received: " + form);
		reports.add(form);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}
	
	public void stop ()
	{
		server.stop(0);
	}
}
