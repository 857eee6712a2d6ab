package com.kwai.kanas.js;

/**
 * An element shown on a web page.
 */
public class JsElement extends JsParams {
  public String action;
  public String elementParams;
  public String content;
}
