package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * runSequencialTasks: the names of the native tasks to run one after another.
 */
public class JsSequenceTasksParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("tasks")
  public List<String> mTasks;
}
