/*
 * Checks a password typed into a password field against the presenter's model string, then closes
 * the hosting activity with a result. onCreate binds the field, and onBind relies on that binding
 * when it styles the field, attaches a finish listener and raises the keyboard. A match stores the
 * password through AddictionPrefs.unlockChildLock and returns RESULT_OK; a mismatch returns
 * RESULT_CANCELED.
 */
package com.velbeno.gifshow.childlock.presenter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.util.AddictionPrefs;
import com.velbeno.gifshow.widget.SettingPasswordEdit;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class ChildLockConfirmPresenter extends Presenter<String>
{

    @BindView(R.id.setting_psd)
    SettingPasswordEdit mSettingPsdEdit;

    @Override
    protected final void onCreate()
    {
        super.onCreate();
        // Binding has to happen here, before onBind, or mSettingPsdEdit is still null when onBind
        // uses it.
        ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind()
    {
        mSettingPsdEdit.setStyle(
                R.drawable.background_password,
                UiUtils.dpToPx(getContext(), 18F),
                R.color.text_grey_color
        );
        mSettingPsdEdit.setOnTextFinishListener(new SettingPasswordEdit.OnTextFinishListener()
        {

            @Override
            public final void onTextChanged(String text)
            {
            }

            @Override
            public final void onTextFinish(String text)
            {
                // Null or empty input is ignored, so the screen stays open and waits for another
                // entry.
                if (!StringUtils.isEmpty(text))
                {
                    String password = text;
                    // String.equals is an exact character match: with model "1234", typing "1234"
                    // gives RESULT_OK, while "1243" gives RESULT_CANCELED.
                    if (password.equals(model))
                    {
                        AddictionPrefs.unlockChildLock(password);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else
                    {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                }
            }
        });
        UiUtils.showKeyboard(getContext(), mSettingPsdEdit.getEditText(), true);
    }
}
