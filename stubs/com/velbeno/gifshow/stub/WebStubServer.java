package com.velbeno.gifshow.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's web servers: the H5 pages the in-app browser opens and the offline web
 * packages (zip archives) it downloads. A small HTTP server on a loopback port: "/pages/..." serves
 * the pages put with {@link #putPage}, "/hybrid/NAME.zip" a package zipped from the files put with
 * {@link #putPackageFile} (inside a top folder named after the package, the way the app unpacks it).
 *
 * <p>{@link #install} adds the offline-package endpoints of the API (version, package configs,
 * page entries) to an {@link ApiStubServer}, pointing the package URLs at this server.
 */
public final class WebStubServer {
  private final Map<String, String> mPages = new ConcurrentHashMap<>();
  private final Map<String, Map<String, String>> mPackages = new ConcurrentHashMap<>();
  private final Map<String, String> mEntries = new ConcurrentHashMap<>();
  /** Every path that reached the server, newest last. */
  public final List<String> requests = new CopyOnWriteArrayList<>();
  private HttpServer mServer;
  private volatile String mVersion = "1";

  public WebStubServer putPage(String path, String html) {
    mPages.put(path, html);
    return this;
  }

  /** A file of package NAME at PATH (e.g. "/gzone/pay/index.html"); a new file bumps the version. */
  public WebStubServer putPackageFile(String name, String path, String content) {
    Map<String, String> files = mPackages.get(name);
    if (files == null) {
      files = new ConcurrentHashMap<>();
      mPackages.put(name, files);
    }
    files.put(path, content);
    mVersion = String.valueOf(Integer.parseInt(mVersion) + 1);
    return this;
  }

  /** A page entry (key to URL) that the app's entry list gets. */
  public WebStubServer putEntry(String key, String url) {
    mEntries.put(key, url);
    return this;
  }

  public String version() {
    return mVersion;
  }

  /** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
  public int start(int port) throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    mServer.createContext("/", this::serve);
    mServer.start();
    return mServer.getAddress().getPort();
  }

  /** "127.0.0.1:port". */
  public String host() {
    return mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
  }

  public void stop() {
    if (mServer != null) {
      mServer.stop(0);
    }
  }

  /** Adds rest/gzone/hybrid/{version,package,url} to the API stand-in. */
  public WebStubServer install(ApiStubServer api) {
    api.handle("/rest/gzone/hybrid/version", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("version", mVersion);
      return data;
    });
    api.handle("/rest/gzone/hybrid/package", request -> {
      Map<String, Object> configs = new LinkedHashMap<>();
      for (Map.Entry<String, Map<String, String>> pkg : mPackages.entrySet()) {
        byte[] zip = zip(pkg.getKey(), pkg.getValue());
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("tag", mVersion);
        config.put("packageUrl", "http://" + host() + "/hybrid/" + pkg.getKey() + ".zip");
        config.put("md5", md5(zip));
        config.put("loadType", "eager");
        configs.put(pkg.getKey(), config);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("version", mVersion);
      data.put("configs", configs);
      return data;
    });
    api.handle("/rest/gzone/hybrid/url", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("version", mVersion);
      data.put("data", new LinkedHashMap<>(mEntries));
      return data;
    });
    return this;
  }

  private void serve(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requests.add(path);
    byte[] body = null;
    String type = "text/html;charset=UTF-8";
    if (path.startsWith("/hybrid/") && path.endsWith(".zip")) {
      String name = path.substring("/hybrid/".length(), path.length() - ".zip".length());
      Map<String, String> files = mPackages.get(name);
      if (files != null) {
        body = zip(name, files);
        type = "application/zip";
      }
    } else if (path.startsWith("/pages/")) {
      String html = mPages.get(path.substring("/pages".length()));
      if (html != null) {
        body = html.getBytes(StandardCharsets.UTF_8);
      }
    }
    int code = 200;
    if (body == null) {
      code = 404;
      body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
      type = "text/plain;charset=UTF-8";
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static byte[] zip(String name, Map<String, String> files) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
        for (Map.Entry<String, String> file : new java.util.TreeMap<>(files).entrySet()) {
          String path = file.getKey().startsWith("/") ? file.getKey() : "/" + file.getKey();
          ZipEntry entry = new ZipEntry(name + path);
          entry.setTime(0L);
          zip.putNextEntry(entry);
          zip.write(file.getValue().getBytes(StandardCharsets.UTF_8));
          zip.closeEntry();
        }
      }
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  static String md5(byte[] data) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
        hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static void main(String[] args) throws Exception {
    WebStubServer server = new WebStubServer();
    server.putPage("/bridge.html", "<html><head><title>Bridge</title></head><body>"
        + "<script>function cb(r){document.title=JSON.stringify(r);}"
        + "Kwai.setPageTitle(JSON.stringify({title:'Stand-in page'}));"
        + "Kwai.getDeviceInfo(JSON.stringify({callback:'cb'}));</script></body></html>");
    int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Web stand-in server on 127.0.0.1:" + port);
  }
}
