/*
 * Stand-in for the link quality report endpoint (the messaging service's monitor collector),
 * which no registry serves. It listens on a loopback port (0 picks a free one), takes the JSON
 * batches the link's monitor POSTs, keeps them, and answers {"code":1} as the collector does for
 * an accepted batch.
 */
package com.kwai.chat.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkMonitorStubServer {
    /** Bodies of the batches received, in order. */
    public final List<String> batches = new CopyOnWriteArrayList<>();
    private HttpServer mServer;

    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/report/monitor", exchange -> {
            batches.add(new String(readBody(exchange), StandardCharsets.UTF_8));
            answerJson(exchange, "{\"code\":1}");
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/report/monitor";
    }

    public void stop() {
        mServer.stop(0);
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        return body.toByteArray();
    }

    static void answerJson(HttpExchange exchange, String json) throws IOException {
        byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
