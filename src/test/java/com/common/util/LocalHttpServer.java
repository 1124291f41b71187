/*
 * Serves a fixed feed over HTTP on loopback for tests: the constructor binds, routes and starts
 * the server, url builds addresses from the port picked at bind time, and close stops it, so
 * callers hold it in try-with-resources.
 */
package com.common.util;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A web server on 127.0.0.1 for tests: /feed.xml answers 200 with the given body, any other path 404. */
public class LocalHttpServer implements AutoCloseable {
    private final HttpServer server;

    public LocalHttpServer(String feed) throws IOException {
        byte[] body = feed.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which url reads back; a backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/feed.xml");
            byte[] answer = found ? body : "not here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }
}
