package com.velbeno.gifshow.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velbeno.gifshow.entity.QPhoto;

/**
 * A link inside text: a tap goes to clickListener when one is set, else opens url (an app link
 * such as ksgz://profile/<id>). tag names the link for logs. With useCustomColor the link is
 * drawn in linkColor, else in the text view's link colour; never underlined.
 */
public class ClickableLinkSpan extends ClickableSpan {
  public final String url;
  public final String tag;
  public final CharSequence text;
  public boolean useCustomColor;
  public int linkColor;
  public QPhoto photo;
  public View.OnClickListener clickListener;

  public ClickableLinkSpan(String url, String tag, CharSequence text) {
    this.url = url;
    this.tag = tag;
    this.text = text;
  }

  @Override
  public void onClick(View widget) {
    if (clickListener != null) {
      clickListener.onClick(widget);
      return;
    }
    if (url != null) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.setPackage(widget.getContext().getPackageName());
      // Read by GifshowActivity: start_* when the page opens, activity* when it finishes.
      if (openEnterAnimation != 0 || openExitAnimation != 0) {
        intent.putExtra("start_enter_page_animation", openEnterAnimation);
        intent.putExtra("start_exit_page_animation", openExitAnimation);
      }
      if (closeEnterAnimation != 0 || closeExitAnimation != 0) {
        intent.putExtra("activityOpenExitAnimation", closeEnterAnimation);
        intent.putExtra("activityCloseEnterAnimation", closeExitAnimation);
      }
      widget.getContext().startActivity(intent);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(useCustomColor ? linkColor : ds.linkColor);
    ds.setUnderlineText(false);
  }

  private int openEnterAnimation;
  private int openExitAnimation;
  private int closeEnterAnimation;
  private int closeExitAnimation;

  /**
   * Animations for the page the link opens: enter for that page, exit for the page left behind.
   */
  public ClickableLinkSpan setOpenAnimation(int enterAnimation, int exitAnimation) {
    this.openEnterAnimation = enterAnimation;
    this.openExitAnimation = exitAnimation;
    return this;
  }

  /**
   * Animations for when the opened page finishes: enter for the page returned to, exit for the
   * closing page.
   */
  public ClickableLinkSpan setCloseAnimation(int enterAnimation, int exitAnimation) {
    this.closeEnterAnimation = enterAnimation;
    this.closeExitAnimation = exitAnimation;
    return this;
  }

  /** A value the caller attaches for its logs (e.g. the linked user's id). */
  public String extra;
}
