/*
 * Binds a shared chat message to its row: the send time, link-aware text limited to three lines, a
 * long-press hook, and a show event logged once. The HTML content is parsed into spans, and URL
 * spans get clickable overlays from TextLinkUtils. The final text is set by an EllipsizeRunnable
 * posted to the view, so it can use the view's width.
 */
package com.velbeno.gifshow.message.presenter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ShareMessage;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.message.EllipsizeRunnable;
import com.velbeno.gifshow.message.MessageCallback;
import com.velbeno.gifshow.message.TextLinkUtils;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.widget.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public final class TextMessagePresenter extends BaseRecyclerPresenter<BaseMessage> {
  MessageCallback listener;
  private EmojiTextView messageView;
  private BaseMessage message;
  private TextView timeView;

  /**
   * Holds the messages this presenter instance has already logged, compared with equals, so
   * rebinding the same message does not log it again.
   */
  private List<BaseMessage> shownMessages = new ArrayList<>();

  @Override
  protected final void onBind() {
    message = model;

    if (message == null) {
      return;
    }

    // Only ShareMessage models are bound; any other message leaves the views as they were.
    if (message instanceof ShareMessage) {
      messageView = (EmojiTextView) findViewById(R.id.message);
      timeView = (TextView) findViewById(R.id.time);
      String messageText = message.getContent();
      final BaseMessage msg = message;

      String time = TimeFormatter.formatTime(GifshowApplication.getAppContext(), message.getSendTime());
      timeView.setText(time);

      ((TextView) messageView).setLinksClickable(true);
      messageView.getKSTextDisplayHandler().setDisplayFlags(5);
      messageView.getKSTextDisplayHandler().customDisplay = true;
      final GifshowActivity activity = (GifshowActivity) getActivity();

      if (!TextUtils.isEmpty(messageText)) {
        Spanned spannedText = Html.fromHtml(messageText);
        SpannableString spannedString = new SpannableString(spannedText);
        URLSpan[] links = spannedString.getSpans(0, spannedText.length(), URLSpan.class);
        for (URLSpan span : links) {
          TextLinkUtils.replaceUrlSpan(activity, spannedString, span);
        }
        ((TextView)messageView).post(new EllipsizeRunnable((TextView)messageView, spannedString, activity));
      } else {
        ((TextView) messageView).setText("");
      }

      messageView.setMovementMethod(LinkMovementMethod.getInstance());
      messageView.setAutoLinkMask(Linkify.WEB_URLS);
      messageView.setLinkTextColor(((GifshowActivity) getActivity()).getResources().getColor(R.color.link_text_color));
      messageView.setOnLongClickListener(new MessageLongClickListener(this, msg));

      // The show event carries the layout type as its index and the raw message content as its
      // name.
      if (!shownMessages.contains(message)) {
        int position = getLayoutType();
        final ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.index = position;
        elementPackage.name = messageText;
        elementPackage.action = 30557;

        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.elementPackage = elementPackage;

        GifshowApplication.getLogManager().logShowEvent(showEvent);
        shownMessages.add(message);
      }
    }
  }
}
