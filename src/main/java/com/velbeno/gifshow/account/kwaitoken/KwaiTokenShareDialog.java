/*
 * Tells the user that a share token is ready and, on confirm, copies the share text and launches
 * the chat app for the chosen platform. onCreate reads the ShareToken and the platform number from
 * the arguments. onCreateView shows the token's message and a subtitle naming the platform. Cancel
 * and next both dismiss the dialog first, then report to the optional ShareDialogCallback. Next
 * maps platforms 1 and 2 to one package and 3 and 4 to another; any other platform value ends in
 * onError.
 */
package com.velbeno.gifshow.account.kwaitoken;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.BaseDialogFragment;
import com.velbeno.plugin.kwaitoken.KwaiTokenPlugin;
import com.velbeno.plugin.kwaitoken.exception.KwaiTokenException;
import com.velbeno.plugin.kwaitoken.model.ShareToken;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class KwaiTokenShareDialog extends BaseDialogFragment {

    public interface ShareDialogCallback {
        /**
         * 分享回调成功
         */
        void onSuccess();

        /**
         *  分享回调失败
         */
        void onError(Throwable throwable);

        /**
         *  取消分享
         */
        void onCancel();
    }

    // model
    private int platform;
    /**
     * Stays null when there are no arguments, and then onCreateView throws on mShareMessage.
     */
    private  ShareToken shareToken;

    // call back
    KwaiTokenShareDialog.ShareDialogCallback callback;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.sub_title)
    TextView mSubTitleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.shareToken = (ShareToken) getArguments().getSerializable("data_kwai_token_token");
            // getInt returns 0 when the key is absent. That gives an empty platform name here and
            // an unsupported-platform error on next.
            this.platform = getArguments().getInt("data_kwai_token_platform");
        }
    }

    @Override
    public final View onCreateView(
            @android.support.annotation.NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final int width = 270;
        this.dialogWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), width);
        setNoTitle(true);
        View view = inflater.inflate(R.layout.kwai_token_share_dialog, container, false);
        // Fills mContentView and mSubTitleView and wires the cancel and next taps through
        // KwaiTokenShareDialog_ViewBinding.
        ButterKnife.bind(this, view);

        mContentView.setText( shareToken.mShareMessage);
        // Values outside 1 to 4 leave the name empty, and the subtitle is formatted with it
        // anyway.
        String platformName = "";
        if (this.platform == 1) {
            platformName = getContext().getString(R.string.wechat_friend);
        }
        else if (this.platform == 2) {
            platformName = getContext().getString(R.string.wechat_timeline);
        }
        else if (this.platform == 3) {
            platformName = getContext().getString(R.string.qq_friends);
        }
        else if (this.platform == 4) {
            platformName = getContext().getString(R.string.qzone);
        }

        // The platform name fills the format argument of the kwai_token_copied_to_forward string.
        mSubTitleView.setText(getContext().getString(R.string.kwai_token_copied_to_forward, platformName));
        setCancelable(true);
        return view;
    }

    @butterknife.OnClick(R.id.cancel)
    void onCancelClick() {
        // The dialog closes before the callback runs, and a null callback is simply skipped.
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @butterknife.OnClick(R.id.next)
    void onNextClick() {
        dismiss();

        // The clipboard and the app launch go through the plugin's context, not this dialog's,
        // because the dialog has just been dismissed.
        KwaiTokenPlugin plugin = ImplRegistry.getInstance(KwaiTokenPlugin.class);

        try {
            int platform = this.platform;
            ShareToken token = this.shareToken;

            ClipboardManager cmb = (ClipboardManager) plugin.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service, nothing is copied or launched, yet execution still
            // reaches onSuccess below.
            if (cmb != null) {
                StringBuilder shareTextSb = new StringBuilder();
                shareTextSb.append(token.mShareMessage);
                shareTextSb.append("");
                shareTextSb.append(token.mDownloadMessage);
                String shareText = shareTextSb.toString();

                KwaiTokenPlugin.copyToClipboard(cmb, shareText);
                String packageName;
                // For example, platform 2 picks the first package and platform 4 the second.
                // Platform 5 throws KwaiTokenException with code 0, which the catch below turns
                // into onError.
                switch(platform) {
                    case 1:
                    case 2: {
                        packageName = "com.tencent.mm";
                        break;
                    }
                    case 3:
                    case 4: {
                        packageName = "com.tencent.mobileqq";
                        break;
                    }
                    default:throw new KwaiTokenException(0,
                                "platform not supported");
                }

                Intent launchIntent = new Intent(Intent.ACTION_MAIN, null)
                        .addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent = plugin.context.getPackageManager().getLaunchIntentForPackage(packageName);

                // getLaunchIntentForPackage returns null when the app is not installed. Nothing is
                // launched then, but onSuccess is still reported.
                if (launchIntent != null) {
                    // NEW_TASK lets the activity start from a context that is not an Activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        plugin.context.startActivity(launchIntent);
                    }
                    catch (ActivityNotFoundException ex) {
                        // A failed start is wrapped in KwaiTokenException with code 1 so the catch
                        // can report it like any other error.
                        throw new KwaiTokenException(1, ex);
                    }
                }
            }
        } catch (Exception ex) {
            // Every exception in the block goes to onError, including a null token or an
            // unsupported platform, and the return skips onSuccess.
            if (callback != null) {
                callback.onError(ex);
            }
            return;
        }

        // Reached only when nothing threw, even if the clipboard or the launch intent was
        // unavailable.
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
