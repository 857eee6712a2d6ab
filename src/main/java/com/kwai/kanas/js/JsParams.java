package com.kwai.kanas.js;

/**
 * What every call from a web page carries: the name of the page's function that gets the result.
 */
public class JsParams {
  public String callback;
}
