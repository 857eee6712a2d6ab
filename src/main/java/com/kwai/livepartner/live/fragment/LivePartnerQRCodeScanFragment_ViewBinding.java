/*
 * Connects a LivePartnerQRCodeScanFragment to its inflated layout. The constructor finds each
 * required view by id, casts it where the field needs a specific type, and assigns it to the
 * fragment. It attaches debounced listeners so the mask calls hideMask and the back button calls
 * onLeftBtnClick. unbind nulls those fields, detaches both listeners and throws if called twice.
 */
package com.kwai.livepartner.live.fragment;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.kwai.android.gzone.R;

public class LivePartnerQRCodeScanFragment_ViewBinding implements Unbinder {
    private LivePartnerQRCodeScanFragment target;

    /**
     * These two fields are held only so unbind can remove the click listeners.
     */
    private View unknownCodeMaskView;
    private View leftButton;

    public LivePartnerQRCodeScanFragment_ViewBinding (final LivePartnerQRCodeScanFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mFakeStatusBar = view;
        view = Utils.findRequiredView(source, R.id.zxingview, "field 'mZxingview'");
        target.mZxingview = Utils.castView(view, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
        view = Utils.findRequiredView(source, R.id.unknown_code_content_wrapper, "field 'mQrCodeContentWrapper'");
        target.mQrCodeContentWrapper = view;
        view = Utils.findRequiredView(source, R.id.unknown_code_content, "field 'mUnknownCodeContent'");
        target.mUnknownCodeContent = Utils.castView(view, R.id.unknown_code_content, "field 'mUnknownCodeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unknown_code_mask, "field 'mUnknownCodeMask' and method 'hideMask'");
        target.mUnknownCodeMask = Utils.castView(view, R.id.unknown_code_mask, "field 'mUnknownCodeMask'", PercentRelativeLayout.class);
        unknownCodeMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideMask();
            }
        });
        // left_btn has no fragment field, only a click method, so this object holds the only
        // reference to it.
        view = Utils.findRequiredView(source, R.id.left_btn, "method 'onLeftBtnClick'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before clearing, so a repeated
        // unbind throws.
        LivePartnerQRCodeScanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mFakeStatusBar = null;
        target.mZxingview = null;
        target.mQrCodeContentWrapper = null;
        target.mUnknownCodeContent = null;
        target.mUnknownCodeMask = null;

        // Both listeners capture the target, so clearing them keeps the views from calling into
        // the fragment after unbind.
        unknownCodeMaskView.setOnClickListener(null);
        unknownCodeMaskView = null;
        leftButton.setOnClickListener(null);
        leftButton = null;
    }
}
