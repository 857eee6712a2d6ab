/*
 * Turns a share model into a token-based share. Each constant calls
 * ShareTokenMapper.shareWithToken with the activity, the model, a token read from the model, and
 * an int code, then returns the resulting Observable of ShareEvent. The sixteen constants form
 * four groups of four. Within a group, the PHOTO, LIVE_PUSH, LIVE_PLAY and PROFILE members use
 * getPhotoToken, getLivePushToken, getLivePlayToken and getProfileToken respectively, while the
 * int code is fixed for the whole group.
 */
package com.velbeno.gifshow.account.share2;

import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.account.kwaitoken.ShareTokenMapper;
import com.velbeno.gifshow.activity.GifshowActivity;

import io.reactivex.Observable;

public enum ShareStrategy {
  QQ_TOKEN_PHOTO {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // Every QQ_TOKEN_ constant passes 3 as the last argument; across the group only the token
      // getter changes.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getPhotoToken(shareModel), 3);
    }
  },  QQ_TOKEN_LIVE_PUSH {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // This differs from QQ_TOKEN_LIVE_PLAY only in reading the live-push token instead of the
      // live-play token.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePushToken(shareModel), 3);
    }
  },  QQ_TOKEN_LIVE_PLAY {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePlayToken(shareModel), 3);
    }
  },  QQ_TOKEN_PROFILE {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // Profile shares take their token from getProfileToken, which reads the same model that is
      // passed alongside it.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getProfileToken(shareModel), 3);
    }
  },  QQ_ZONE_TOKEN_PHOTO {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // Every QQ_ZONE_TOKEN_ constant passes 4; otherwise each one matches its QQ_TOKEN_
      // counterpart.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getPhotoToken(shareModel), 4);
    }
  },  QQ_ZONE_TOKEN_LIVE_PUSH {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePushToken(shareModel), 4);
    }
  },  QQ_ZONE_TOKEN_LIVE_PLAY {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePlayToken(shareModel), 4);
    }
  },  QQ_ZONE_TOKEN_PROFILE {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getProfileToken(shareModel), 4);
    }
  },  WECHAT_TOKEN_PHOTO {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // Every WECHAT_TOKEN_ constant passes 1, with the same token getters in the same order as
      // the groups above.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getPhotoToken(shareModel), 1);
    }
  },  WECHAT_TOKEN_LIVE_PUSH {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePushToken(shareModel), 1);
    }
  },  WECHAT_TOKEN_LIVE_PLAY {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePlayToken(shareModel), 1);
    }
  },  WECHAT_TOKEN_PROFILE {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getProfileToken(shareModel), 1);
    }
  },  WECHAT_TIMELINE_TOKEN_PHOTO {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      // Every WECHAT_TIMELINE_TOKEN_ constant passes 2. For example, WECHAT_TIMELINE_TOKEN_PHOTO
      // sends getPhotoToken(shareModel) with code 2.
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getPhotoToken(shareModel), 2);
    }
  },  WECHAT_TIMELINE_TOKEN_LIVE_PUSH {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePushToken(shareModel), 2);
    }
  },  WECHAT_TIMELINE_TOKEN_LIVE_PLAY {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getLivePlayToken(shareModel), 2);
    }
  },  WECHAT_TIMELINE_TOKEN_PROFILE {
    @Override
    public final Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel) {
      return ShareTokenMapper.shareWithToken(gifshowActivity, shareModel, ShareTokenMapper.getProfileToken(shareModel), 2);
    }
  };

  /**
   * Implementations return the mapper's Observable directly and add no operators of their own.
   */
  public abstract Observable<ShareEvent> share(GifshowActivity gifshowActivity, ShareModel shareModel);
}
