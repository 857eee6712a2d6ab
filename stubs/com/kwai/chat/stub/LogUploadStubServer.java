/*
 * Stand-in for the messaging service's file upload endpoint (where the IM SDK sends its zipped
 * log when the server signals it to), which no registry serves. It listens on a loopback port
 * (0 picks a free one), keeps each POSTed file with its name and cookies, and answers
 * {"success":true,"data":{"url":...}} as the endpoint does for a stored file.
 */
package com.kwai.chat.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogUploadStubServer {
    public static final class Upload {
        public final String originName;
        public final String cookie;
        public final byte[] body;

        Upload(String originName, String cookie, byte[] body) {
            this.originName = originName;
            this.cookie = cookie;
            this.body = body;
        }
    }

    /** Files received, in order. */
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private HttpServer mServer;

    public int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/rest/file/upload", exchange -> {
            String name = exchange.getRequestHeaders().getFirst("origin-name");
            uploads.add(new Upload(name, exchange.getRequestHeaders().getFirst("Cookie"), LinkMonitorStubServer.readBody(exchange)));
            LinkMonitorStubServer.answerJson(exchange, "{\"success\":true,\"data\":{\"url\":\"" + url() + "/" + uploads.size() + "\"}}");
        });
        mServer.start();
        return mServer.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/rest/file/upload";
    }

    public void stop() {
        mServer.stop(0);
    }
}
