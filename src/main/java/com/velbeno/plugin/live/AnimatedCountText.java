/*
 * Shows a count in a TextView, optionally after a drawable icon, either by animating toward a
 * number or by setting non-numeric text directly. setCountText picks the path: forced or empty
 * input animates toward oldValue, a numeric string animates toward its parsed value, and any other
 * string is shown as is. During an animation, the CountSource supplies the start value through
 * getValue and receives every frame value through onValueChanged. buildCountText builds the shown
 * text on every path.
 */
package com.velbeno.plugin.live;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.text.DecimalFormat;

public final class AnimatedCountText {
  public static void setCountText(TextView textView, long oldValue, String newValue, boolean forceAnimate, int drawableRes, long maxValue,
      CountSource listener) {
    // With forceAnimate set or an empty newValue, the target is oldValue: newValue "" and oldValue
    // 120 animate from listener.getValue() to 120.
    if (forceAnimate || TextUtils.isEmpty(newValue)) {
      animateCount(textView, oldValue, maxValue, drawableRes, listener);
    } else if (StringUtils.isNumeric(newValue)) {
      // A numeric string such as "350" becomes the animation target 350.
      animateCount(textView, Long.parseLong(newValue), maxValue, drawableRes, listener);
    } else {
      // Non-numeric text such as a preformatted count stops any view animation, is shown as is,
      // and is reported together with oldValue.
      textView.clearAnimation();
      textView.setText(buildCountText(textView, newValue, drawableRes));
      listener.onValueChanged(oldValue, newValue);
    }
  }

  // Animates from the listener's current value to the given one.
  private static void animateCount(TextView textView, long oldValue, long maxValue, int drawableRes, CountSource listener) {
    AnimUtils.animateNumberWithFormatter(textView, listener.getValue(), oldValue, new AnimUtils.SpannableFormatter() {
      // Pattern "0" rounds the frame float to an integer string before formatCount, so 12.6 is
      // shown as 13.
      final DecimalFormat decimalFormat = new DecimalFormat("0");

      @Override
      public final Spannable formatNumber(float value) {
        // The listener gets the truncated long while the display is rounded: frame 12.6 reports 12
        // but shows 13.
        listener.onValueChanged((long) value, "");
        return buildCountText(textView, StringUtils.formatCount(Double.valueOf(decimalFormat.format(value)).doubleValue()), drawableRes);
      }

      @Override
      public final Spannable formatDecimal(float value) {
        // The listener first receives maxValue, then the frame value through formatNumber.
        listener.onValueChanged(maxValue, "");
        return formatNumber(value);
      }
    });
  }

  /**
   * drawableRes 0 yields plain text; any other value puts the icon span, padded by 2dp, before the
   * count.
   */
  static Spannable buildCountText(TextView textView, String countText, int drawableRes) {
    if (drawableRes == 0) {
      return new SpannableString(countText);
    }
    DrawableSpanBuilder builder = new DrawableSpanBuilder(textView.getContext(), drawableRes);
    builder.padding = UiUtils.dpToPx(textView.getContext(), 2.0F);
    SpannableString span = builder.build();
    return new SpannableStringBuilder(span).append(countText);
  }

  public interface CountSource {
    long getValue();

    void onValueChanged(long value, String text);
  }
}
