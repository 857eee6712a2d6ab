/*
 * Asynchronous request that reports to a DownloadCallback, plus DownloadInfo, an immutable value
 * copied from a Builder's public fields.
 */
package com.velbeno.upgrade.download;

public interface DownloadRequest {

  void download(DownloadCallback callback);

  final class DownloadInfo {

    public final String url;
    public final String destinationDir;
    public final String fileName;
    public final String md5;
    public final String mimeType;
    public final long fileSize;

    /**
     * Public constructor; the byte argument is ignored and it delegates to the private
     * constructor.
     */
    public DownloadInfo(Builder builder, byte unused) {
      this(builder);
    }

    /**
     * Copies every builder field, so later builder changes don't alter this instance.
     */
    private DownloadInfo(Builder builder) {
      url = builder.url;
      destinationDir = builder.destinationDir;
      fileName = builder.fileName;
      md5 = builder.md5;
      mimeType = builder.mimeType;
      fileSize = builder.fileSize;
    }

    public static final class Builder {

      public String url;
      public String destinationDir;
      public String fileName;
      public String md5;
      public String mimeType;
      public long fileSize;
    }
  }
}
