package com.velbeno.gifshow.activity.record;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.fragment.PhotoPreviewFragment;

public class PhotoPreviewActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        // If the intent carries no extras, getExtras returns null and the fragment gets null
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public final String getPageUrl() {
        return "ks://photo/preview";
    }
}
