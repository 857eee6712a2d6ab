package com.velbeno.gifshow.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * The crop step of picking a picture. Its arguments are the crop extras of the request:
 * "output" (the file the picker wrote, which the crop overwrites), "aspectX"/"aspectY" (the
 * frame's ratio), "outputX"/"outputY" (the size of the result, 0 keeps the cropped size) and
 * "outputFormat". Cancel closes with RESULT_CANCELED; confirm crops the framed part of the full
 * photo in the background and returns the file with its size (PhotoCropResultListener).
 */
public class PhotoPreviewFragment extends Fragment {
    PhotoClickPreview mPhotoClickPreview;
    KwaiActionBar mKwaiActionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_preview, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Uri output = args.getParcelable("output");
        String path = output != null ? output.getPath() : null;
        mPhotoClickPreview.setAspect(args.getInt("aspectX", 0), args.getInt("aspectY", 0));
        if (path != null) {
            mPhotoClickPreview.setImageBitmap(decodePreview(path, getResources().getDisplayMetrics().widthPixels));
        }
        mKwaiActionBar.setTitle(R.string.select_avatar);
        mKwaiActionBar.setRightButtonText(R.string.finish);
        mKwaiActionBar.setLeftClickListener(new PhotoPreviewCancelListener(this));
        mKwaiActionBar.rightButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame is read at the time of the tap, in shares of the preview's size, so
                // it applies to the full-size photo as well.
                CropRequest request = new CropRequest();
                request.path = path;
                request.outputPath = path;
                request.region = relativeRegion(mPhotoClickPreview);
                request.outputX = args.getInt("outputX", 0);
                request.outputY = args.getInt("outputY", 0);
                request.format = Bitmap.CompressFormat.PNG.toString().equals(args.getString("outputFormat"))
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                new PhotoPreviewCropListener(PhotoPreviewFragment.this, request).onClick(v);
            }
        };
        return view;
    }

    private static RectF relativeRegion(PhotoClickPreview preview) {
        Drawable drawable = preview.getDrawable();
        RectF crop = preview.getCropRect();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return new RectF(0, 0, 1, 1);
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return new RectF(crop.left / bitmap.getWidth(), crop.top / bitmap.getHeight(),
                crop.right / bitmap.getWidth(), crop.bottom / bitmap.getHeight());
    }

    /**
     * Decodes the photo at no more than twice the given width, so large photos fit in memory.
     */
    static Bitmap decodePreview(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width * 2) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * What to crop: the source file, the region in shares (0..1) of its width and height, and
     * where and how to write the result.
     */
    public static final class CropRequest {
        public String path;
        public String outputPath;
        public RectF region = new RectF(0, 0, 1, 1);
        public int outputX;
        public int outputY;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    }

    public static final class CropResult {
        public final String path;
        public final int width;
        public final int height;

        public CropResult(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }
    }

    public interface OnCropListener {
        void onCropped(CropResult result);
    }

    /**
     * Crops one request with a progress dialog: the full photo is loaded (PhotoPreviewSubscriber),
     * the region cut out and scaled to outputX by outputY when both are set, and written over the
     * output file. A failure is shown to the user and the listener is not called.
     */
    public static final class CropTask extends DialogHelper.ProgressTask<CropRequest, CropResult> {
        private final OnCropListener mListener;
        private CropRequest mRequest;
        private Throwable mError;

        public CropTask(GifshowActivity activity, OnCropListener listener) {
            super(activity);
            this.mListener = listener;
        }

        @Override
        protected CropResult doInBackground(CropRequest... requests) {
            mRequest = requests[0];
            try {
                return (CropResult) Observable.create(new PhotoPreviewSubscriber(this, mRequest.path, mRequest.outputPath)).blockingFirst();
            } catch (Throwable e) {
                mError = e;
                return null;
            }
        }

        @Override
        public void onPostExecute(CropResult result) {
            super.onPostExecute(result);
            if (result != null) {
                mListener.onCropped(result);
            } else if (mError != null) {
                showError(mError);
            }
        }

        final CropResult crop(Bitmap source, String outputPath) throws IOException {
            RectF region = mRequest.region;
            Rect pixels = new Rect(Math.round(region.left * source.getWidth()), Math.round(region.top * source.getHeight()),
                    Math.round(region.right * source.getWidth()), Math.round(region.bottom * source.getHeight()));
            pixels.intersect(0, 0, source.getWidth(), source.getHeight());
            if (pixels.isEmpty()) {
                throw new IOException("empty crop region");
            }
            Bitmap cropped = Bitmap.createBitmap(source, pixels.left, pixels.top, pixels.width(), pixels.height());
            if (mRequest.outputX > 0 && mRequest.outputY > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, mRequest.outputX, mRequest.outputY, true);
            }
            try (OutputStream out = new FileOutputStream(outputPath)) {
                cropped.compress(mRequest.format, 90, out);
            }
            return new CropResult(outputPath, cropped.getWidth(), cropped.getHeight());
        }

        /**
         * Receives the loaded photo, crops it and emits the result (or the failure) to the
         * request's emitter.
         */
        static final class ImageCallback implements com.velbeno.image.ImageCallback {
            private final CropTask mTask;
            private final String mPath;
            private final ObservableEmitter mEmitter;
            private final String mOutputPath;

            ImageCallback(CropTask task, String path, ObservableEmitter emitter, String outputPath) {
                this.mTask = task;
                this.mPath = path;
                this.mEmitter = emitter;
                this.mOutputPath = outputPath;
            }

            @Override
            public void onDrawableReady(Drawable drawable) {
                onBitmapReady(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap == null) {
                    mEmitter.onError(new IOException("cannot load " + mPath));
                    return;
                }
                try {
                    mEmitter.onNext(mTask.crop(bitmap, mOutputPath));
                    mEmitter.onComplete();
                } catch (IOException e) {
                    mEmitter.onError(e);
                }
            }
        }
    }
}
