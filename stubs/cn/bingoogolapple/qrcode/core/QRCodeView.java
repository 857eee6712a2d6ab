package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stands in for QRCodeView of BGAQRCode-Android (cn.bingoogolapple.qrcode.core): a camera preview
 * with a scan box that reports decoded codes to its delegate. This stand-in has no camera: it
 * keeps the camera and scanning state, shows the scan box, and hands a code to the delegate only
 * when {@link #onCodeDecoded} is called while scanning (no preview frame ever arrives by itself).
 */
public abstract class QRCodeView extends RelativeLayout {
  /** The frame drawn over the preview where codes are looked for. */
  public View mScanBoxView;
  protected Delegate mDelegate;
  private boolean mCameraOpen;
  private boolean mSpotting;

  public QRCodeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mScanBoxView = new View(context);
    addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setDelegate(Delegate delegate) {
    mDelegate = delegate;
  }

  public void startCamera() {
    mCameraOpen = true;
  }

  public void stopCamera() {
    stopSpot();
    mCameraOpen = false;
  }

  /** Starts looking for codes, opening the camera first if needed. */
  public void startSpot() {
    if (!mCameraOpen) {
      startCamera();
    }
    mSpotting = true;
  }

  public void stopSpot() {
    mSpotting = false;
  }

  public boolean isSpotting() {
    return mSpotting;
  }

  public void onDestroy() {
    stopCamera();
    mDelegate = null;
  }

  /** A decoded code from the preview: scanning stops and the delegate gets it. */
  public void onCodeDecoded(String result) {
    if (!mSpotting || mDelegate == null) {
      return;
    }
    mSpotting = false;
    mDelegate.onScanQRCodeSuccess(result);
  }

  public interface Delegate {
    void onScanQRCodeSuccess(String result);

    default void onScanQRCodeOpenCameraError() {
    }
  }
}
