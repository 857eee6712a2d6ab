/*
 * Shared base for phone-binding screens: subclasses supply the layout and the log page type, and
 * this class inflates the layout, binds views with ButterKnife and logs click events.
 * logClickEvent needs onCreate to have built loginParams from the host activity's Intent, and
 * needs onCreateView to have set requestId.
 */
package com.velbeno.gifshow.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.login.activity.IntentParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.UUID;

public abstract class BaseBindPhoneFragment extends BaseRecyclerFragment {

    protected String requestId;

    protected IntentParams loginParams;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        loginParams = new IntentParams(getActivity().getIntent());
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        View view = layoutInflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        // A new id is made each time the view is created and is sent as the log referrer.
        requestId = UUID.randomUUID().toString();
        return view;
    }

    protected final void logClickEvent(int action) {
        LogPackages.ContentEventInfo eventInfo = LogPackages.ContentEventInfo.of(action, getLogPageType());
        // The index comes from the LogTrigger Intent extra, or 0 when that extra is absent.
        eventInfo.index = loginParams.intent.getIntExtra("LogTrigger", 0);
        eventInfo.referrer = requestId;
        ClientLogger.logTaskEvent(eventInfo);
    }

    protected abstract int getLayoutResId();

    protected abstract int getLogPageType();
}
