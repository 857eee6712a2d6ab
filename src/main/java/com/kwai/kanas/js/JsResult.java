package com.kwai.kanas.js;

/**
 * The answer handed back to the web page: result 1 for success, 412 with error_msg for a failure.
 */
public class JsResult {
  public int result;
  public String error_msg;
}
