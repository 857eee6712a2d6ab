package com.kwai.kanas.js;

/**
 * A task a web page reports; type, status and operation type take the task's defaults (1, 0, 1)
 * when the page leaves them out.
 */
public class JsTask extends JsParams {
  public String action;
  public int taskType = 1;
  public int status;
  public int operationType = 1;
  public String sessionId;
  public String elementParams;
  public String content;
}
