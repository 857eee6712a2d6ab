/*
 * Binds the five view fields of LiveSensitiveWordsFragment from the inflated layout and sets them
 * back to null on unbind.
 */
package com.velbeno.plugin.live.sensitivewords;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.live.widget.FlowContainerView;
import com.velbeno.plugin.live.widget.SensitiveWordInputLayout;

public class LiveSensitiveWordsFragment_ViewBinding implements Unbinder {
    private LiveSensitiveWordsFragment target;

    /**
     * Each lookup is required, so a missing view or a wrong type fails immediately, naming the
     * field in the message.
     */
    public LiveSensitiveWordsFragment_ViewBinding(LiveSensitiveWordsFragment target, View source) {
        this.target = target;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'",
                ScrollView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'",
                LoadingView.class);
        target.mSensitiveWordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout,
                "field 'mSensitiveWordInputLayout'", SensitiveWordInputLayout.class);
        target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mTagContainer'",
                FlowContainerView.class);
        target.mSensitiveWordsTitle = Utils.findRequiredViewAsType(source, R.id.sensitive_words_title,
                "field 'mSensitiveWordsTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveSensitiveWordsFragment target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so a repeated unbind is detected by the null
        // check above.
        this.target = null;

        target.mScrollView = null;
        target.mLoadingView = null;
        target.mSensitiveWordInputLayout = null;
        target.mTagContainer = null;
        target.mSensitiveWordsTitle = null;
    }
}
