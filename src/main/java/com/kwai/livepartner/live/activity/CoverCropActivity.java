/*
 * Lets the user crop an image whose file Uri arrives as the intent data, and writes the result to
 * the path of the MediaStore.EXTRA_OUTPUT Uri taken from the extras. onCreate reads the image size
 * from the file header, loads the image and opens a centered 2:3 portrait crop window. The two
 * mode buttons switch between that locked ratio and a free-shaped crop. Confirm crops on the UI
 * thread, saves the bitmap in a ProgressTask background step and finishes with RESULT_OK; cancel
 * finishes with RESULT_CANCELED. When the extras bundle or the data Uri is null, no image or crop
 * window is set up.
 */
package com.kwai.livepartner.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.BitmapUtil;
import com.velbeno.gifshow.util.DialogHelper;

import java.io.File;
import java.io.IOException;

public class CoverCropActivity extends GifshowActivity {
  /**
   * Pixel size read in onCreate; the crop math in onCreate and changeToVertical uses it, and it
   * stays 0 when no image was given.
   */
  private int imageHeight;
  private int imageWidth;
  @BindView(R.id.crop_image_view)
  CropImageView mCropImageView;

  /**
   * Mode buttons
   */
  @BindView(R.id.vertical_mode)
  Button mVerticalMode;
  @BindView(R.id.horizontal_mode)
  Button mHoriontalMode;

  /**
   * Save target, read only in the background save step; stays null when the intent carried no
   * extras.
   */
  private Uri outputUri = null;

  @Override
  public final String getPageUrl() {
    return "";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cover_crop);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      outputUri = bundle.getParcelable(MediaStore.EXTRA_OUTPUT);
      Uri uri = intent.getData();
      if (uri != null) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so even a
        // large image is cheap to measure.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;

        mCropImageView.setImageUriAsync(uri);
        // Width is height/3*2 in integer division, so a height of 1000 gives 333*2 = 666 rather
        // than 666.67.
        mCropImageView.setAspectRatio(imageHeight / 3 * 2, imageHeight);
        mCropImageView.resetCropRect();

        Rect rect = new Rect();
        // Centers a full-height 2:3 window horizontally; for a 1920x1080 image the window is 720
        // wide, with left (1920-720)/2 = 600 and right 960+360 = 1320.
        rect.set((imageWidth - imageHeight / 3 * 2) / 2, 0, imageWidth / 2 + imageHeight / 3, imageHeight);
        mCropImageView.setCropRect(rect);

        mVerticalMode.setSelected(true);
        mHoriontalMode.setSelected(false);
      }
    }
  }

  @OnClick(R.id.cancel)
  void cancelCrop() {
    Intent resultData = new Intent();
    setResult(RESULT_CANCELED, resultData);
    finish();
  }

  @OnClick(R.id.confirm)
  void confirmCrop() {
    // The crop itself runs here on the UI thread; only the file write moves to the background.
    Bitmap oldBitmap = mCropImageView.getCroppedImage();
    if (oldBitmap != null) {
      new DialogHelper.ProgressTask(this) {
        @Override
        protected final Object doInBackground(Object[] params) {
          return saveCroppedBitmap((Bitmap[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
          super.onPostExecute((Void) result);
          Intent resultData = new Intent();
          CoverCropActivity.this.setResult(RESULT_OK, resultData);
          CoverCropActivity.this.finish();
        }

        // Writes the bitmap to the output path at the JPEG quality chosen by
        // BitmapUtil.findJpegQuality; on IOException it calls cancelCrop, and it returns null
        // either way.
        private Void saveCroppedBitmap(Bitmap... params) {
          try {
            BitmapUtil.saveBitmap(params[0], CoverCropActivity.this.outputUri.getPath(),
                BitmapUtil.findJpegQuality(params[0]));
          } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            CoverCropActivity.this.cancelCrop();
          }
          return null;
        }
      }.execute(new Bitmap[]{oldBitmap});
    }
  }

  @OnClick(R.id.vertical_mode)
  void changeToVertical() {
    mHoriontalMode.setSelected(false);
    mVerticalMode.setSelected(true);
    mCropImageView.resetCropRect();

    mCropImageView.setAspectRatio(imageHeight / 3 * 2, imageHeight);
    // The window ends at a 2:3 width-to-height ratio, which the next line locks so dragging keeps
    // that shape.
    mCropImageView.setAspectRatio(2, 3);
    mCropImageView.setFixedAspectRatio(true);
  }

  @OnClick(R.id.horizontal_mode)
  void changeToHorizontal() {
    mHoriontalMode.setSelected(true);
    mVerticalMode.setSelected(false);
    mCropImageView.resetCropRect();

    // An equal ratio with the fixed-aspect flag off, so the user can drag the window into any
    // shape.
    mCropImageView.setAspectRatio(200, 200);
    mCropImageView.setFixedAspectRatio(false);
  }
}
