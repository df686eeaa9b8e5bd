/*
 * Runs a local HTTP server that takes every request BCoreHttp sends while framework.http.base
 * points at it. The constructor starts the server and sets that property, and close clears it
 * again. Tests first register an answer per path, then the handler records each request in a
 * queue, waits the set delay and replies. take() lets a test read requests in arrival order.
 */
package com.elvano.bcore.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP server on localhost that framework.http.base points every request at. It answers by
 * path (200 "{}" by default) and keeps each request.
 */
public final class LocalServer implements AutoCloseable {

    /**
     * A copy of one received request: method, path, raw query, UTF-8 body and headers.
     */
    public static final class Request {
        public String method;
        public String path;
        public String query;
        public String body;
        public Map<String, java.util.List<String>> headers;
    }

    private final HttpServer server;
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();
    /**
     * Each entry maps a path to {status, body, delay in ms}. The test thread writes it and the
     * server's thread reads it, so it is a concurrent map.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the chosen port back. A backlog
        // of 0 keeps the system's default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("framework.http.base", url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers path with status and body; a delay in ms holds the answer back. */
    public LocalServer answer(String path, int status, String body, long delay) {
        answers.put(path, new Object[] {status, body, delay});
        return this;
    }

    public LocalServer answer(String path, int status, String body) {
        return answer(path, status, body, 0L);
    }

    /** The next request, waiting up to 10 s. */
    public Request take() throws InterruptedException {
        // Requests come out in arrival order. After 10 s with no request, the test fails instead
        // of hanging.
        Request request = requests.poll(10, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request came");
        }
        return request;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.query = exchange.getRequestURI().getRawQuery();
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        request.headers = exchange.getRequestHeaders();
        // The request is queued before the delay, so take() returns while the answer is still held
        // back. The cancel test depends on this.
        requests.add(request);
        // A path with no registered answer gets 200 with "{}" and no delay.
        Object[] answer = answers.getOrDefault(request.path, new Object[] {200, "{}", 0L});
        try {
            Thread.sleep((Long) answer[2]);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        // A length of 0 would mean a chunked body, so an empty answer is sent with -1, which means
        // no body at all.
        exchange.sendResponseHeaders((Integer) answer[0], body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        System.clearProperty("framework.http.base");
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }
}
