package com.valnetec.tj.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valnetec.common.FileUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the statistics server that SDKHttp posts to (app_yy_url + action), on this
 * machine only. "register" answers a new id, "runTimes" answers the filterAction it was started
 * with, every other action is accepted. It prints each request it gets and keeps them in
 * requests ("action body").
 * Run: java com.valnetec.tj.server.YyServer [port] [filterAction]
 */
public class YyServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final String filterAction;

    public YyServer(int port, String filterAction) throws IOException {
        this.filterAction = filterAction;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String action = path.substring(path.lastIndexOf('/') + 1);
                String body = FileUtils.readString(exchange.getRequestBody());
                System.out.println("[yy-server] " + action + " " + body);
                requests.add(action + " " + body);
                String data = "{}";
                if ("register".equals(action)) {
                    data = "{\"id\":\"" + ids.incrementAndGet() + "\"}";
                } else if ("runTimes".equals(action)) {
                    data = "{\"filterAction\":\"" + YyServer.this.filterAction + "\"}";
                }
                byte[] answer = ("{\"code\":0,\"data\":" + data + "}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream os = exchange.getResponseBody();
                os.write(answer);
                os.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18093;
        String filterAction = args.length > 1 ? args[1] : "10,30,20,40";
        YyServer server = new YyServer(port, filterAction);
        System.out.println("[yy-server] listening on 127.0.0.1:" + server.getPort());
    }
}
