package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Stands in for ZXingView of BGAQRCode-Android: the QRCodeView that decodes with ZXing. See
 * {@link QRCodeView} for what this stand-in does without a camera.
 */
public class ZXingView extends QRCodeView {

  public ZXingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
