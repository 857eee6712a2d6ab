/*
 * Describes a dialog a page asks for: a title, content and up to three optional buttons, each with
 * its text, a color kind and a list of Action objects. Gson maps the "positive" and "neutral"
 * color strings to the ColorType constants, each of which carries a drawable resource for the
 * button background.
 */
package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.Action;
import java.io.Serializable;
import java.util.List;

/**
 * showDialog: up to three buttons, each with the actions its tap runs.
 */
public class JsDialogParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;
  @SerializedName("content")
  public String mContent;
  @SerializedName("positiveButton")
  public DialogButton mPositiveButton;
  /**
   * Any of the three buttons may be null when the page leaves it out.
   */
  @SerializedName("negativeButton")
  public DialogButton mNegativeButton;
  @SerializedName("neutralButton")
  public DialogButton mNeutralButton;

  /**
   * A colorType string other than these two gives null from Gson, so readers of mColorType must
   * allow for it.
   */
  public enum ColorType {
    @SerializedName("positive")
    POSITIVE(R.drawable.dialog_button_positive_background),
    @SerializedName("neutral")
    NEUTRAL(R.drawable.dialog_button_neutral_background);

    public final int mBackground;

    ColorType(int background) {
      mBackground = background;
    }
  }

  public static class DialogButton implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("text")
    public String mText;
    @SerializedName("colorType")
    public ColorType mColorType;
    @SerializedName("actions")
    public List<Action> mActions;
  }
}
