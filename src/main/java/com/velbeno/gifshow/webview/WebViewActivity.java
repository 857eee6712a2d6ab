/*
 * Activity that hosts a full-page web view. It reads the URL, page URI and left-button type from
 * Intent extras that Builder writes. onCreate picks the theme and layout from the URL's layoutType
 * query parameter before loading the URL. The left top button either closes the activity or steps
 * back through web history first. Lifecycle calls are forwarded to the web view, and a resume
 * posts a WebViewRefreshEvent on the default EventBus when needRefreshOnResume is set.
 */
package com.velbeno.gifshow.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.WebViewRefreshEvent;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.widget.KwaiActionBar;

import java.io.Serializable;

public class WebViewActivity extends GifshowActivity {
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.right_tv)
    protected TextView mRightTv;
    @BindView(R.id.right_second_tv)
    protected TextView mRightSecondTv;
    @BindView(R.id.left_tv)
    protected TextView mLeftTv;
    @BindView(R.id.right_btn)
    protected ImageButton mRightButton;
    @BindView(R.id.right_second_btn)
    protected ImageButton mRightSecondButton;
    @BindView(R.id.left_btn)
    protected View mLeftButton;
    @BindView(R.id.left_close_btn)
    protected View mLeftCloseButton;
    @BindView(R.id.title_root)
    protected KwaiActionBar mActionBar;

    /**
     * When this is true, every onResume posts a WebViewRefreshEvent.
     */
    boolean needRefreshOnResume = false;

    /**
     * "0" is the default layout, "1" is the transparent action bar theme and "2" is the
     * full-screen black theme.
     */
    private String layoutType = "0";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String url = getWebUrl();
        // The query value must match exactly. For example, "?layoutType=2" selects the full-screen
        // theme, while "?layoutType=3" or no parameter leaves "0".
        layoutType = "0";
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            if (parse != null && !TextUtils.isEmpty(parse.getQueryParameter("layoutType"))) {
                if (TextUtils.equals(parse.getQueryParameter("layoutType"), "1")) {
                    layoutType = "1";
                } else if (TextUtils.equals(parse.getQueryParameter("layoutType"), "2")) {
                    layoutType = "2";
                }
            }
        }
        // setTheme has to run before super.onCreate and setContentView for the theme to apply to
        // the window and to the inflated views.
        if ("1".equals(layoutType)) {
            setTheme(R.style.Kwai_Theme_White_WebView_TransparentActionBar);
        } else if ("2".equals(layoutType)) {
            setTheme(R.style.Kwai_Theme_Black_WebView_FullScreen);
        }

        super.onCreate(savedInstanceState);
        // Layouts "1" and "2" share the transparent layout; only "0" inflates the standard one.
        setContentView("0".equals(layoutType) ? R.layout.webview : R.layout.webview_transparent);
        ButterKnife.bind(this);
        // The icon follows left_top_btn_type. "close" shows a close icon, and any other value,
        // including the Builder default "back", shows a back arrow.
        if (mLeftButton instanceof ImageButton) {
            ((ImageButton) mLeftButton).setImageResource(TextUtils.equals(getLeftTopButtonType(), "close") ? R.drawable.nav_btn_close_black : R.drawable.nav_btn_back_black);
        }
        if (mWebView != null) {
            mWebView.loadUrl(getWebUrl());
        }
    }

    /**
     * Handles the left button. With type "close" it always finishes; otherwise it goes back in web
     * history and finishes only when there is no history left.
     */
    @OnClick(R.id.left_btn)
    void clickRightButton() {
        if (TextUtils.equals(getLeftTopButtonType(), "close")) {
            finish();
        } else {
            if (!mWebView.canGoBack()) {
                finish();
            } else {
                mWebView.goBack();
            }
        }
    }

    @Override
    public void onDestroy() {
        // mWebView is null after this line, so no later lifecycle callback may forward to it.
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        if (needRefreshOnResume) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new WebViewRefreshEvent());
        }
    }

    @Override
    public void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public String getPageUrl() {
        return TextUtils.isEmpty(getPageUri()) ? "ks://webview" : getPageUri();
    }

    public String getWebUrl() {
        Intent i = getIntent();
        return i.getStringExtra(KEY_WEB_URL);
    }

    @Override
    public final int getPageSource() {
        if (TextUtils.equals(getPageUri(), "ks://reward_record")) {
            return 67;
        } else {
            return super.getPageSource();
        }
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    private String getPageUri() {
        // Returns null when the activity has no intent or no page_uri extra.
        return getIntent() == null ? null : getIntent().getStringExtra("page_uri");
    }

    public final String getLeftTopButtonType() {
        Intent i = getIntent();
        return i.getStringExtra("left_top_btn_type");
    }

    private static final String KEY_WEB_URL = "web_url";

    public static Builder createBuilder(@NonNull Context context, @NonNull String webUrl) {
        return new Builder(context, webUrl);
    }

    /**
     * Resolves the entry key into a URL through WebEntryManager, then behaves like createBuilder.
     */
    public static Builder createBuilderForKey(@NonNull Context context, @NonNull String entryKey) {
        return createBuilder(context, WebEntryManager.getInstance().getEntry(entryKey));
    }

    /**
     * Collects the values that build() writes as the Intent extras WebViewActivity reads back.
     * activityClass lets a subclass be launched with the same extras.
     */
    public static final class Builder {
        private final Context context;
        private final Class<? extends WebViewActivity> activityClass;
        private final String webUrl;
        public String pageUri;
        String leftTopBtnType;
        private String photoAdUrl;
        private Serializable extra;

        public Builder(@NonNull Context context, @NonNull String webUrl) {
            this(context, WebViewActivity.class, webUrl);
        }

        public Builder(@NonNull Context context,
                       @NonNull Class<? extends WebViewActivity> activityClass,
                       @NonNull String webUrl) {
            this.context = context;
            this.activityClass = activityClass;
            this.webUrl = webUrl;
            // The left button defaults to "back". leftTopBtnType is package-private, so code in
            // this package can switch it to "close".
            leftTopBtnType = "back";
        }

        /**
         * Each call creates a new Intent. Fields left null, such as pageUri, extra and photoAdUrl,
         * are still put as extras with null values.
         */
        public final Intent build() {
            final Intent intent = new Intent(context, activityClass);
            intent.putExtra(WebViewActivity.KEY_WEB_URL, webUrl);
            intent.putExtra("page_uri", pageUri);
            intent.putExtra("extra", extra);
            intent.putExtra("left_top_btn_type", leftTopBtnType);
            intent.putExtra("extra_photo_ad_url", photoAdUrl);
            return intent;
        }
    }
}
