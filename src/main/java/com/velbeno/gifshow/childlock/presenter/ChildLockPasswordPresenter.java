/*
 * Runs the password entry screen. What happens to a completed entry depends on the Boolean model.
 * When model is true, the entry is sent to ChildLockSettingConfirmActivity to be typed again. The
 * outcome arrives in PasswordResultListener, which writes to this presenter's package-visible view
 * fields. When model is false, the entry is checked with AddictionPrefs.verifyPassword. A match
 * clears the stored password, posts ChildLockStatus(0), logs and shows a toast, then finishes. A
 * mismatch logs, clears the input and shows the error view.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.childlock.ChildLockSettingActivity;
import com.velbeno.gifshow.childlock.ChildLockSettingConfirmActivity;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.SettingPasswordEdit;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class ChildLockPasswordPresenter extends Presenter<Boolean>
{

    @BindView(R.id.error_info)
    View mErrorView;
    @BindView(R.id.text_info)
    View mInfoView;
    @BindView(R.id.setting_psd)
    SettingPasswordEdit mSettingPsdEdit;
    @BindView(R.id.title_text)
    TextView mTitleTv;

    public ChildLockPasswordPresenter()
    {
    }

    @Override
    protected final void onCreate()
    {
        super.onCreate();
        ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind()
    {
        // The title follows the stored lock state, not the model. PasswordResultListener later
        // switches it to child_lock_reset_password.
        mTitleTv.setText(AddictionPrefs.isChildLockEnabled() ? R.string.child_lock_input_password : R.string.child_lock_set_password);
        mSettingPsdEdit.setStyle(
                R.drawable.background_password,
                UiUtils.dpToPx(getContext(), 18F),
                R.color.text_grey_color
        );
        mSettingPsdEdit.setOnTextFinishListener(new SettingPasswordEdit.OnTextFinishListener()
        {

            @Override
            public final void onTextChanged(String s)
            {
                // Any non-empty input hides both hints, so an error left from a previous attempt
                // disappears as soon as typing resumes.
                if (!StringUtils.isEmpty(s) && s.length() > 0)
                {
                    mInfoView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onTextFinish(String s)
            {
                if (!StringUtils.isEmpty(s))
                {
                    // A null model would throw here on unboxing.
                    if (model.booleanValue())
                    {
                        Intent intent = new Intent(getActivity(), ChildLockSettingConfirmActivity.class);
                        // The cast assumes the host is a GifshowActivity. Request code 1 and its
                        // result go to PasswordResultListener, not to an onActivityResult override
                        // here.
                        intent.putExtra("key_password", s);
                        ((GifshowActivity)getActivity()).startForResult(intent, 1, new PasswordResultListener(ChildLockPasswordPresenter.this));
                    } else
                    if (AddictionPrefs.verifyPassword(s))
                    {
                        // Disabling the lock overwrites the stored child-lock password. The status
                        // event posted next carries 0, while the confirmed-set path posts 1.
                        AppPreferences.setChildSafeLockPassword("");
                        EventBus.getDefault().post(new ChildLockSettingActivity.ChildLockStatus(0));
                        // The same event id 1075 is logged with 7 on success here and with 8 on
                        // the failure branch below.
                        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(7, 1075);
                        GifshowApplication.getLogManager().logTaskEvent(eventInfo);
                        ToastUtil.notifyInPendingActivity(null, R.string.child_lock_close, new Object[0]);
                        // The activity may already be gone when the listener fires, so finish is
                        // guarded.
                        if (getActivity() != null)
                        {
                            getActivity().finish();
                        }
                    } else
                    {
                        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(8, 1075);
                        GifshowApplication.getLogManager().logTaskEvent(eventInfo);
                        // The error view replaces the info hint and the input is emptied, so the
                        // next attempt starts from a blank field.
                        mInfoView.setVisibility(View.GONE);
                        mSettingPsdEdit.clearInput();
                        mErrorView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        });
        // The editor is set up before the keyboard is shown, and the input is cleared last, so
        // every bind starts with an empty field.
        mSettingPsdEdit.setupEditor();
        UiUtils.showKeyboard(getContext(), mSettingPsdEdit.getEditText(), true);
        mSettingPsdEdit.clearInput();
    }
}
