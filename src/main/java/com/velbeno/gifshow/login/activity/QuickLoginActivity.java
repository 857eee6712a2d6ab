/*
 * Quick login screen that leaves at once for home when a user is already logged in. When it is
 * launched from a URI, it copies the title query parameter and push-source markers into the intent
 * before passing the extras as QuickLoginFragment arguments.
 */
package com.velbeno.gifshow.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.QuickLoginFragment;
import com.velbeno.utility.StatusBarUtils;

public class QuickLoginActivity extends SingleFragmentActivity {

    @Override
    protected final Fragment createFragment() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // getIntent returns this same object, so these extras show up in the bundle passed
                // below; a missing title query parameter stores null.
                intent.putExtra("SOURCE_TITLE", uri.getQueryParameter("title"));
                intent.putExtra("SOURCE_FOR_LOG", "push");
                intent.putExtra("SOURCE_LOGIN", 0);
            }
        }
        Fragment fragment = new QuickLoginFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GifshowApplication.currentUser.isLogined()) {
            goHome();
            finish();
        }
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    public final String getPageUrl() {
        return "ks://quick_login";
    }
}
