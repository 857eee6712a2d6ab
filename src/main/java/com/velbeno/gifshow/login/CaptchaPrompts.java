/*
 * Builds the styled text that shows where a verification code was sent, and declares the callback
 * that the confirm dialog listener invokes.
 */
package com.velbeno.gifshow.login;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;

public final class CaptchaPrompts {

  /**
   * Null parts become empty strings. The resource is formatted with two spaces, the country code,
   * a space and the number, and then the first occurrence of the number is tinted; for example
   * "+86" and "1234" pass "  +86 1234" and color the four characters where "1234" first appears.
   */
  public static SpannableString buildCaptchaPrompt(String countryCode, String number) {
    countryCode = countryCode == null ? "" : countryCode;
    number = number == null ? "" : number;
    String prompt = (GifshowApplication.getAppContext().getString(R.string.captcha_sent_prompt, "  " + countryCode + " " + number));
    SpannableString prompt1 = new SpannableString(prompt);
    prompt1.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFE6BE")), prompt.indexOf(number), prompt.indexOf(number) + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return prompt1;
  }

  public interface ConfirmCallback {
    void onConfirm();
  }
}
