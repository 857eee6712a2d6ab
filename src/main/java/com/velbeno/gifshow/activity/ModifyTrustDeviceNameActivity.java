/*
 * Screen for renaming a trusted device: it prefills an editable name from the device_name extra
 * and, when the action bar's right button is pressed, sends the field's text with the device_id
 * extra to the API. A progress fragment covers the request; on success the activity returns
 * RESULT_OK with the name under device_name and finishes, and on failure the error consumer
 * handles the error and the progress is dismissed. A clear button empties the field and is shown
 * only while the field has text.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

public class ModifyTrustDeviceNameActivity extends GifshowActivity {
    /**
     * Clear button; GONE while the name field is empty and VISIBLE otherwise.
     */
    @BindView(2131493038)
    View mClear;
    @BindView(2131493150)
    EditText mTrustDeviceName;

    class SubmitClickListener implements View.OnClickListener {
        SubmitClickListener() {
        }

        @Override
        public final void onClick(View v) {
            final ModifyTrustDeviceNameActivity modifyTrustDeviceNameActivity = ModifyTrustDeviceNameActivity.this;
            final ProgressFragment runner = new ProgressFragment();
            runner.setTitle(modifyTrustDeviceNameActivity.getString(R.string.model_loading));
            runner.show(modifyTrustDeviceNameActivity.getSupportFragmentManager(), "runner");
            // The name is read here for the request and read again on success, so the returned
            // device_name is whatever the field holds when the response arrives.
            GifshowApplication.getApiService().modifyTrustDeviceName(ModifyTrustDeviceNameActivity.this.mTrustDeviceName.getText().toString(), ModifyTrustDeviceNameActivity.this.deviceId).map(new ResponseMapper<>()).subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object obj) {
                    runner.dismiss();
                    ModifyTrustDeviceNameActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("device_name", ModifyTrustDeviceNameActivity.this.mTrustDeviceName.getText().toString()));
                    ModifyTrustDeviceNameActivity.this.finish();
                }
            }, new ErrorDialogConsumer() {
                @Override
                public final void accept(Object obj) {
                    // Routed through handleError so the progress fragment is dismissed after the
                    // base error handling.
                    handleError((Throwable) obj);
                }

                @Override
                public final void handleError(Throwable throwable) {
                    super.handleError(throwable);
                    runner.dismiss();
                }
            });
        }
    }

    class NameTextWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        NameTextWatcher() {
        }

        @Override
        public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Runs on every edit, keeping the clear button's visibility in step with whether the
            // field is empty.
            if (TextUtils.isEmpty(sequence)) {
                ModifyTrustDeviceNameActivity.this.mClear.setVisibility(View.GONE);
            } else {
                ModifyTrustDeviceNameActivity.this.mClear.setVisibility(View.VISIBLE);
            }
        }
    }

    class ClearClickListener implements View.OnClickListener {
        ClearClickListener() {
        }

        @Override
        public final void onClick(View v) {
            ModifyTrustDeviceNameActivity.this.mTrustDeviceName.setText("");
        }
    }

    KwaiActionBar actionBar;
    String deviceId;
    String deviceName;

    @Override
    public final String getPageUrl() {
        return "ks://account_security/modifyname";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_trust_device_name);
        // Binding must follow setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);
        this.deviceName = getIntent().getStringExtra("device_name");
        this.deviceId = getIntent().getStringExtra("device_id");
        this.actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        this.actionBar.rightButtonEnabled = true;
        this.actionBar.setLeftButton(R.drawable.nav_btn_back_black);
        this.actionBar.setTitle(R.string.change_phone_name);
        this.actionBar.setRightButton(R.drawable.nav_btn_done_black);
        this.actionBar.rightButtonClickListener = new SubmitClickListener();
        // The text is set before the watcher is attached, so the watcher does not fire for it and
        // the initial clear visibility is set by hand below.
        this.mTrustDeviceName.setText(this.deviceName);
        this.mTrustDeviceName.addTextChangedListener(new NameTextWatcher());
        if (TextUtils.isEmpty(this.deviceName)) {
            this.mClear.setVisibility(View.GONE);
        } else {
            this.mClear.setVisibility(View.VISIBLE);
        }
        this.mClear.setOnClickListener(new ClearClickListener());
    }
}
