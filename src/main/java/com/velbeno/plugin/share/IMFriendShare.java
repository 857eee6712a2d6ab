/*
 * Shares a profile, photo, live stream or live cover with a chat friend. Each share entry point
 * opens the friend picker with an action code (1 for profiles, 2 for the rest) and the share
 * model. The picker's result gives the first selected target and optional input text, sendMsg
 * builds the matching message, and sendMsgInternal appends any text and sends the batch through
 * the chat conversation. The ShareListener hears cancel when nothing is picked, fail on errors,
 * and success when a non-text message is reported sent.
 */
package com.velbeno.plugin.share;

import android.content.Intent;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.kwai.chat.ChatImageMessage;
import com.kwai.chat.ChatManager;
import com.kwai.chat.ChatMessage;
import com.kwai.chat.ChatMessageListener;
import com.smile.gifshow.AppPreferences;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.ShareListener;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.SharePlatform;
import com.velbeno.gifshow.account.share.ShareLiveCoverListener;
import com.velbeno.gifshow.account.share.ShareLivePlayListener;
import com.velbeno.gifshow.account.share.SharePhotoListener;
import com.velbeno.gifshow.account.share.ShareProfileListener;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.message.helper.MessageErrorHandler;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.message.model.msg.PhotoMsg;
import com.velbeno.gifshow.message.model.msg.ProfileMsg;
import com.velbeno.gifshow.message.model.msg.TextMsg;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.SelectConversationFriendsActivity;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.retrofit.function.ResponseFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

public class IMFriendShare extends SharePlatform implements ShareLivePlayListener, ShareProfileListener, SharePhotoListener, ShareLiveCoverListener
{

  public IMFriendShare(@android.support.annotation.NonNull GifshowActivity activity) {
    super(activity);
  }

  @Override
  public String getShareUrlKey()
  {
    return "imfriend";
  }

  @Override
  public String getPackageName()
  {
    return null;
  }

  @Override
  public String getPlatformName()
  {
    return "imfriend";
  }

  @Override
  public int getPlatformId()
  {
    return R.id.platform_id_im_friend;
  }

  @Override
  public String getDisplayName()
  {
    return this.mActivity.getString(R.string.message_friend);
  }

  @Override
  public boolean isAvailable()
  {
    // The platform is hidden when either the IM feature or sharing to messages is turned off in
    // preferences.
    return ((!AppPreferences.isImMessageDisable()) && (!AppPreferences.isShareToMessageDisable()));
  }

  @Override
  public void shareLivePlay(ShareModel shareModel, ShareListener callback)
  {
    // Live play, photo and live cover all use action 2, which sendMsg turns into a PhotoMsg.
    skipSelectedFriendsActivity(2, shareModel, callback);
  }

  @Override
  public void shareProfile(ShareModel shareModel, ShareListener callback)
  {
    skipSelectedFriendsActivity(1, shareModel, callback);
  }

  @Override
  public void sharePhoto(ShareModel shareModel, ShareListener callback)
  {
    skipSelectedFriendsActivity(2, shareModel, callback);
  }

  @Override
  public void shareLiveCover(ShareModel shareModel, ShareListener callback)
  {
    skipSelectedFriendsActivity(2, shareModel, callback);
  }

  private void skipSelectedFriendsActivity(int shareAction, ShareModel shareModel, ShareListener callback)
  {
    Intent intent = new Intent(this.mActivity, SelectConversationFriendsActivity.class);
    intent.putExtra("CHECKABLE", false);
    intent.putExtra("LATESTUSED", false);
    intent.putExtra("GETALLFOL", true);
    intent.putExtra("TITLE", this.mActivity.getString(R.string.send_message));
    intent.putExtra("SHARE_ACTION", shareAction);
    intent.putExtra("SHARE_DATA", shareModel);
    // The result is delivered to this lambda, which keeps shareAction, shareModel and callback
    // from the call that opened the picker.
    this.mActivity.startForResult(intent, 153, (requestCode,resultCode,data) -> {
        // -1 is Activity.RESULT_OK; backing out or receiving no result intent counts as a cancel,
        // not a failure.
        if (resultCode == -1 && data != null) {
          Set selected = (Set) Parcels.unwrap(data.getParcelableExtra("RESULTDATA"));
          if ((selected != null) && (!selected.isEmpty())) {
            // Only the first entry of the selected set is used, even if several come back, and the
            // set's iteration order decides which one.
            ContactTargetItem target = (ContactTargetItem)selected.iterator().next();
            String inputText = data.getStringExtra("INPUT_DATA");
            // Exceptions thrown while building or starting the send go to Bugly and become
            // onShareFail, so they do not escape the result callback.
            try {
               sendMsg(shareAction, target, shareModel, inputText, callback);
            } catch (Exception exception) {
              Bugly.postCatchedException(exception);
              if (callback != null)
                callback.onShareFail( this, exception);
            }
          }
          else if (callback != null) {
            callback.onShareCancel( this);
          }
        }
        else if (callback != null) {
          callback.onShareCancel( this);
        }
      });
    // Runs right after the picker starts, so it slides up from the bottom.
    this.mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.placehold_anim);
  }

  private void sendMsg(int shareAction, ContactTargetItem conversationOrUser, ShareModel shareModel, String message, ShareListener callback) {
    // This list is mutable because sendMsgInternal may append a TextMsg before sending.
    List ms = new ArrayList();
    String targetId = conversationOrUser.mId;
    int targetType = conversationOrUser.mType;
    switch (shareAction) {
    // Unknown actions send nothing and report nothing to the callback.
    default:
      break;
    case 1:
      ms.add(new ProfileMsg(targetType, targetId, shareModel.mUser));
      sendMsgInternal(message, ms, targetType, targetId, callback);
      break;
    case 2:
      // Only photos owned by the signed-in user can take the refetch path, and only when they are
      // not live; other users' photos are sent from the local model.
      if (GifshowApplication.currentUser.getId().equals(shareModel.mPhoto.getUser().getId())) {
        if (shareModel.mPhoto.isLiveStream()) {
          ms.add(new PhotoMsg(targetType, targetId, shareModel.mPhoto));
          sendMsgInternal(message, ms, targetType, targetId, callback);
        }
        else {
          // The user's own photo is reloaded first; the local copy is used if nothing comes back.
          GifshowApplication.getApiService().getPhotoInfos(shareModel.mPhoto.getPhotoId())
                  .map(new ResponseFunction<>())
                  .subscribe(response -> {
                      QPhoto mPhoto = shareModel.mPhoto;
                      QPhoto photo = response.getItems() != null && response.getItems().size() > 0
                              ? (QPhoto) response.getItems().get(0) : mPhoto;
                      PhotoMsg first0 = new PhotoMsg(targetType, targetId,
                              photo);
                      ms.add(first0);
                      sendMsgInternal(message, ms, targetType, targetId, callback);
                  }, new ErrorDialogConsumer());
        }
      } else {
        ms.add(new PhotoMsg(targetType, targetId, shareModel.mPhoto));
        sendMsgInternal(message, ms, targetType, targetId, callback);
      }
    }
  }

  private void sendMsgInternal(String message, List<ChatMessage> extraDataList, int targetType, String targetId, ShareListener callback) {
    // The text is appended after the card, so the note follows the shared item in the same batch.
    if (!TextUtils.isEmpty(message)) {
      extraDataList.add(new TextMsg(targetType, targetId, message));
    }
    ChatManager.getInstance().getConversation(targetType, targetId).sendMessages(extraDataList, new ChatMessageListener() {
      @Override
      public final void onSuccess(ChatMessage msg) {
        // Text messages are skipped so success is reported for the card and not again for the
        // note, while every message is still logged.
        if (!(msg instanceof TextMsg)) {
          if (callback != null) {
            callback.onShareSuccess(IMFriendShare.this);
          }
          ToastUtil.notify(R.string.sent_successfully, new Object[0]);
        }
        MessageLogger.logSendSuccess(msg.getClientSeq());
      }

      @Override
      public final void onFailed(ChatMessage msg, int code, String reason) {
        if (callback != null) {
          // Code and reason are joined as code:reason; for example, code 5 with reason timeout
          // gives 5:timeout.
          callback.onShareFail( IMFriendShare.this, new Throwable(code + ":" + reason));
        }
        // msg may be null, so logging and the error dialog run only when it is present, but the
        // callback is told either way.
        if (msg != null) {
          MessageLogger.logSendFailure(msg.getClientSeq(), code);
          MessageErrorHandler.showSendError(mActivity, msg.getTargetId(), code, reason);
        }
      }

      // Upload progress is ignored.
      @Override
      public final void onProgress(ChatImageMessage msg, int progress) {
      }
    });
  }
}
