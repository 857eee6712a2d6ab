/*
 * Shows a one-tap login screen for the third-party platform stored as the last one used, with the
 * last saved avatar and a prompt naming that platform. onCreate reads the source tags from the
 * arguments, and onViewCreated later reads them when it binds the views, picks the platform and
 * wires both buttons. Tapping the main button resolves the platform again, lets the user choose an
 * account and sends its name, tokens and open id to LoginHelper.loginWithKeyPair while a progress
 * dialog is shown. The other button moves to LoginWithPhoneActivity, carrying every source value
 * this fragment holds.
 */
package com.velbeno.gifshow.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.login.activity.LoginWithPhoneActivity;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.users.loader.LoginHelper;
import com.velbeno.gifshow.util.LoginViewTypeMapper;
import com.google.gson.reflect.TypeToken;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

public class OneKeyLoginFragment extends AbstractLoginFragment {
    /**
     * Set in onViewCreated from the last stored platform, with 0 when there is none or its view id
     * is not one of the listed ones, and sent with the USER_LOGIN click log.
     */
    int platformType;
    /**
     * Both source fields stay null unless onCreate finds arguments. They are forwarded to the
     * phone login screen, and sourceTag is also passed to loginWithKeyPair.
     */
    String sourceForLog;
    String sourceTag;
    @BindView(R.id.login_icon)
    KwaiImageView mPlatformIcon;
    @BindView(R.id.login_text)
    TextView mPlatformText;
    @BindView(R.id.one_login_tv)
    TextView mOneKeyLogin;
    @BindView(R.id.other_login_tv)
    TextView mOtherLoginTv;

    @Override
    public final int getPageId() {
        return 34;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.login_one_key, container, false);
    }

    /**
     * Opens the phone and mail login screen with login_with_phone set to false and the source
     * values, including the ones inherited from AbstractLoginFragment.
     */
    final void openMoreLogin() {
        logClick("LOGIN_MORE", 830);
        Intent intent = new Intent(getContext(), LoginWithPhoneActivity.class);
        intent.putExtra("SOURCE", this.sourceTag);
        intent.putExtra("login_with_phone", false);
        intent.putExtra("SOURCE_FOR_LOG", this.sourceForLog);
        intent.putExtra("SOURCE_PHOTO", this.sourcePhoto);
        intent.putExtra("SOURCE_PRE_INFO", this.sourcePreInfo);
        intent.putExtra("SOURCE_LOGIN", this.sourceLogin);
        intent.putExtra("SOURCE_USER", this.sourceUser);
        startActivity(intent);
        // Finishing the host activity takes this screen off the back stack, so leaving the next
        // screen does not return here.
        getActivity().finish();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int accountType;
        // Binding must come first, because every field used below is assigned by
        // OneKeyLoginFragment_ViewBinding.
        ButterKnife.bind(this, view);
        // The anonymous TypeToken subclass keeps the full generic type List<CDNUrl>, which erasure
        // would otherwise lose.
        List<CDNUrl> avatarUrls = AppPreferences.getLastUserHeadUrls(new TypeToken<List<CDNUrl>>() { }.getType());
        // The placeholder is set before any URLs, so a null or empty list leaves the default
        // avatar showing.
        this.mPlatformIcon.setPlaceHolderImage(R.drawable.profile_btn_avatar_secret);
        if (!CollectionUtils.isEmpty(avatarUrls)) {
            this.mPlatformIcon.bindUrls((CDNUrl[]) avatarUrls.toArray(new CDNUrl[avatarUrls.size()]));
        }
        int b = LoginViewTypeMapper.viewIdForLoginType(AppPreferences.getLastThirdPlatform());
        // -1 means no view maps to the stored platform, so the prompt text is left as the layout
        // defines it.
        if (b == -1) {
            accountType = 0;
        } else {
            // The prompt is filled with a plain String.replace of the literal "%1$s", not with
            // String.format. For example, the Twitter branch puts the twitter string resource into
            // that slot.
            String more = getString(R.string.authorized_third_party_service_prompt);
            if (b == R.id.facebook_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.facebook)));
                accountType = 8;
            } else if (b == R.id.twitter_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.twitter)));
                accountType = 9;
            } else if (b == R.id.google_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.google_app_name)));
                accountType = 21;
            } else if (b == R.id.kakao_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.kakao_app_name)));
                accountType = 14;
            } else if (b == R.id.vk_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.vk_app_name)));
                accountType = 17;
            } else if (b == R.id.wechat_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.wechat)));
                accountType = 5;
            } else if (b == R.id.sina_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.weibo_app_name)));
                accountType = 7;
            } else if (b == R.id.qq_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.feedback_qq)));
                accountType = 6;
            } else if (b == R.id.line_login_view) {
                this.mPlatformText.setText(more.replace("%1$s", getString(R.string.line)));
                accountType = 19;
            } else {
                // A view id that is mapped but not listed here hides the prompt completely.
                this.mPlatformText.setVisibility(View.GONE);
                accountType = 0;
            }
        }
        // Stored in a field because the click listener below reads it later.
        this.platformType = accountType;
        this.mOneKeyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OneKeyLoginFragment.this.logClick("LOGIN", 6);
                OneKeyLoginFragment.this.getPageId();
                OneKeyLoginFragment.this.logClick("USER_LOGIN", 6, OneKeyLoginFragment.this.platformType);
                final OneKeyLoginFragment fragment = OneKeyLoginFragment.this;
                // The view id is looked up again at tap time, despite the variable name, so the
                // platform reflects the preference as it is at that moment.
                int accountType = LoginViewTypeMapper.viewIdForLoginType(AppPreferences.getLastThirdPlatform());
                AccountPlatform account = LoginHelper.findPlatformByViewId(fragment.getActivity(), accountType);
                // If no platform matches the view id, the tap only logs and does nothing else.
                if (account != null) {
                    account.getName();
                    LoginHelper.chooseAccount(fragment.getActivity(), LoginHelper.findPlatformByViewId(fragment.getActivity(), accountType), new LoginHelper.OnAccountSelectedListener() {
                        @Override
                        public final void onAccountSelected(AccountPlatform account) {
                            String name = account.getName();
                            String token = account.getToken();
                            String refreshToken = account.getRefreshToken();
                            String openId = account.getOpenId();
                            account.getName();
                            // The dialog is shown under the tag "runner" before the request starts
                            // and is handed to both result actions.
                            ProgressFragment progress = new ProgressFragment();
                            progress.setTitle(fragment.getString(R.string.processing_and_wait));
                            progress.show(fragment.getActivity().getSupportFragmentManager(), "runner");
                            // The token secret is read from the chosen account at this point,
                            // alongside the values captured above.
                            new LoginHelper(fragment.getActivity(), account).loginWithKeyPair(name, token, refreshToken, fragment.sourceTag, account.getTokenSecret(), openId).subscribe(new LoginSuccessAction(fragment, progress, name), new LoginErrorAction(progress));
                        }
                    });
                }
            }
        });
        // The other-login button gets a listener object that holds this fragment.
        this.mOtherLoginTv.setOnClickListener(new OtherLoginClickListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without an arguments bundle keeps both source fields null.
        if (getArguments() != null) {
            this.sourceTag = getArguments().getString("SOURCE");
            this.sourceForLog = getArguments().getString("SOURCE_FOR_LOG");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
        UiUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Static helper that dismisses whichever progress dialog it is given.
     */
    static final void dismissProgress(ProgressFragment progressFragment) {
        progressFragment.dismiss();
    }
}
