/*
 * Serves WebView requests from a hybrid package. buildResponse maps the request path to a file,
 * then takes status, type, encoding and headers either from the package's per-path ResponseConfig
 * or, failing that, from the file extension via the MIME table, and always adds a Server header.
 */
package com.velbeno.gifshow.hybrid;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.FileUtils;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ResponseFactory {

	/**
	 * Font types carry this header so web fonts loaded from the package may be used across
	 * origins.
	 */
	private static final Map<String, String> corsHeaders = Collections.singletonMap("Access-Control-Allow-Origin", "*");

	/**
	 * Constant names are the lowercase file extensions, so valueOf on the extension is the lookup;
	 * matching is case-sensitive, so photo.PNG finds nothing.
	 */
	private enum MIME {
		htm("text/html"), html("text/html"), css("text/css"), js("application/javascript"), json("application/json"), xhtml(
				"application/xhtml+xml"), xml("application/xml"), gif("image/gif"), ico("image/x-icon"), jpg(
						"image/jpeg"), jpeg("image/jpeg"), png("image/png"), svg("image/svg+xml"), tif(
								"image/tiff"), tiff("image/tiff"), webp("image/webp"), otf("application/font-otf",
										corsHeaders), ttf("application/font-ttf",
												corsHeaders), woff("application/font-woff",
														corsHeaders), woff2("application/font-woff2",
																corsHeaders), eot("application/vnd.ms-fontobject",
																		corsHeaders), sfnt("application/font-sfnt",
																				corsHeaders);

		private String mContentType;
		private Map<String, String> mAdditionalHeaders;

		MIME(String contentType, Map<String, String>... headers) {
			mAdditionalHeaders = new HashMap<String, String>();
			mContentType = contentType;
			if (headers == null) {
				return;
			}

			final int size = headers.length;
			for (int i = 0; i < size; i++) {
				mAdditionalHeaders.putAll(headers[i]);
			}
		}

		public final String getContentType() {
			return mContentType;
		}

		public final Map<String, String> getAdditionalHeaders() {
			return mAdditionalHeaders;
		}
	}

	/**
	 * returns WebResourceResponse represent from hybrid package for a request
	 * 
	 * @param hybridPackage
	 *            hybrid package
	 * @param resource
	 *            request
	 * @return the response, or null if the file is missing or its type is unknown
	 */
	public static WebResourceResponse buildResponse(@android.support.annotation.NonNull HybridPackage hybridPackage,
			Uri resource) {
		String path = resource.getPath();
		// Directory requests get the index page, e.g. /app/ becomes /app/index.html.
		if (path.endsWith("/")) {
			path += "index.html";
		}
		InputStream input = hybridPackage.openFile(path);
		if (input == null) {
			return null;
		}
		int code = 200;
		String reason = "OK";
		String contentType = null;
		String encoding = null;
		Map<String, String> headers = null;

		// A per-path config takes precedence; the extension table is consulted only without one.
		ResponseConfig responseConfig = hybridPackage.getConfig(path);
		if (responseConfig == null) {
			MIME mime = null;
			try {
				// Takes the text after the last dot, e.g. /a/b.min.js gives js; with no dot the
				// whole path is used and valueOf fails.
				mime = MIME.valueOf(path.substring(path.lastIndexOf(".") + 1));
			} catch (IllegalArgumentException e) {
			}
			if (mime == null) {
				// The opened stream is not handed to a response here, so it is closed before
				// returning null.
				FileUtils.closeQuietly(input);
				return null;
			}
			contentType = mime.getContentType();
			encoding = "utf-8";
			headers = mime.getAdditionalHeaders();
		} else {
			code = responseConfig.mCode == 0 ? code : responseConfig.mCode;
			reason = StringUtils.isEmpty((CharSequence) responseConfig.mReason) ? reason : responseConfig.mReason;
			contentType = responseConfig.mContentType;
			encoding = responseConfig.mEncoding;
			headers = responseConfig.mHeaders;
		}

		WebResourceResponse response = new WebResourceResponse(contentType, encoding, input);
		response.setStatusCodeAndReasonPhrase(code, reason);
		Map<String, String> responseHeaders = new HashMap<>();
		// Set before the extra headers are merged, so a config may override it; putAll copies the
		// entries and leaves the MIME map untouched.
		responseHeaders.put("Server", "hybrid-android");
		if (headers != null) {
			responseHeaders.putAll(headers);
		}
		response.setResponseHeaders(responseHeaders);
		return response;
	}
}
