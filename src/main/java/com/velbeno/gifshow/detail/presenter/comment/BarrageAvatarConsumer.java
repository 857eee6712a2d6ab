/*
 * Takes a string from an RxJava stream and prepares a danmaku object from the presenter's danmaku
 * context, stamped with the view's current time. It then asks Fresco for the current user's avatar
 * and hands the pending image, the object and the string to BarrageImageSubscriber.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;

import io.reactivex.functions.Consumer;

import master.flame.danmaku.danmaku.model.d;

final class BarrageAvatarConsumer implements Consumer {
  private final SlideBarragePresenter presenter;
  BarrageAvatarConsumer(SlideBarragePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object obj) {
    SlideBarragePresenter presenter = this.presenter;
    String str = (String) obj;
    d baseDanmaku = presenter.danmakuContext.z.b();
    baseDanmaku.o = 1;
    baseDanmaku.y = true;
    baseDanmaku.C = true;
    // Stamps the object with the danmaku view's current time, read at the moment the string
    // arrives.
    baseDanmaku.a(presenter.mDanmakuView.getCurrentTime());
    baseDanmaku.l = presenter.getResources().getDimensionPixelSize(R.dimen.text_size_14);
    baseDanmaku.g = presenter.getResources().getColor(R.color.text_color_white);
    baseDanmaku.C = true;
    // The avatar always comes from GifshowApplication.currentUser, not from the string, so every
    // call requests the same user's picture whatever the string holds.
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(GifshowApplication.currentUser.getAvatar()));
    // Decoding is capped at a 20 dp square, so a large avatar is downscaled before it is held in
    // memory.
    imageRequestBuilder.setResizeOptions(new ResizeOptions(DimenUtils.dpToPx(20.0f), DimenUtils.dpToPx(20.0f)));
    ImageRequest request = imageRequestBuilder.build();
    DataSource<CloseableReference<CloseableImage>> fetchDecodedImage = Fresco.getImagePipeline().fetchDecodedImage(request, null);
    // CallerThreadExecutor runs the subscriber's callbacks on whichever thread delivers the
    // result; the data source itself is passed in as well.
    fetchDecodedImage.subscribe(new BarrageImageSubscriber(presenter, fetchDecodedImage, baseDanmaku, str), com.facebook.common.executors.CallerThreadExecutor.getInstance());
  }
}
