package com.kwai.kanas.js;

/**
 * A web page entering view, as the page reports it.
 */
public class JsPage extends JsParams {
  public String page;
  public Integer status;
  public String pageParams;
  public String content;
}
