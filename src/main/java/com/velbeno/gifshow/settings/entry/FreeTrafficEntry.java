/*
 * Settings row for the free-traffic service, whose subtitle reflects the device's activation
 * state. When the Kcard preference is on, a bind before any successful refresh asks
 * FreeTrafficManager to refresh, observes the result on the main thread and hands it to
 * TrafficInfoConsumer or TrafficErrorConsumer. Success marks the presenter subscribed, and later
 * binds then read the manager's cached deviceInfoResponse instead. Tapping the row opens the
 * free-traffic web page.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.model.response.FreeTrafficDeviceInfoResponse;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.IconTextBuilder;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

public final class FreeTrafficEntry implements SettingsItem
{

	@Override
	public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment fragment)
	{
		// Created once and cached; later calls return it and ignore their fragment argument.
		if (presenter == null) {
			presenter = new Presenter<EntryModel>();
			presenter.add(0, new EntryPresenter());
			presenter.add(0, new FreeTrafficPresenter(fragment));
		}
		return presenter;
	}
	
	@Override
	public final int getLayoutId()
	{
		return R.layout.settings_module_entry_desc;
	}


	@Override
	public final Object getModel()
	{
		return entryModel;
	}


	 protected EntryModel entryModel = new EntryModel();
	 protected Presenter<EntryModel> presenter;
	 	 

	final class FreeTrafficPresenter extends Presenter<EntryModel>
    {
	    private View.OnClickListener clickListener = new View.OnClickListener(){

			@Override
			public final void onClick(final View view)
			{
				WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(context.getActivity(), "isp/free");
				builder.pageUri = "ks://kcard";
				Intent intent = builder.build();
				context.getActivity().startActivity(intent);
			}
	    };

	    @Override
		protected final void onBind()
		{
			getView().setOnClickListener(clickListener);
		    // With the preference off, this method leaves the subtitle untouched.
		    if (AppPreferences.isKcardOn())
		    {
		    	// subscribed stays false until a refresh succeeds, so a failed refresh is retried
		    	// on the next bind. The return skips the cached path because no result is
		    	// available yet.
		    	if (!subscribed) {
		    		FreeTrafficManager.getInstance()
                            .refresh()
                            .observeOn(AsyncSchedulers.MAIN)
                            .subscribe(new TrafficInfoConsumer(this),
                                    new TrafficErrorConsumer(this));

		    		return;
		    	}

		    	// When the manager holds no response, the subtitle is left as it is.
		    	FreeTrafficDeviceInfoResponse deviceInfo = FreeTrafficManager.getInstance().deviceInfoResponse;
		    	if (deviceInfo != null) {
		    		updateStatus(deviceInfo);
		    	}
		    }
		}		    

		@Override
		protected final void onDestroy()
		{
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		}

		final void updateStatus(final FreeTrafficDeviceInfoResponse response)
		{
			// Results can arrive after the fragment has been removed, so the views are only
			// touched while it is added.
			if (context.isAdded())
			{
				// There are three outcomes. Not activated shows the default free-traffic text.
				// Activated with the switch on shows the open icon and text. Activated with the
				// switch off shows the closed icon and text.
				if (!response.mIsActivated)
				{
					((TextView)findViewById(R.id.entry_sub_text)).setText(R.string.flow_free_video_live);
				} 
				else if (response.mSwitch) 
				{
					((TextView)findViewById(R.id.entry_sub_text)).setText(IconTextBuilder.buildIconText(getContext(), R.drawable.setting_protect_icon_open, R.string.flow_free_service_open));
				}
				else 
				{
					((TextView)findViewById(R.id.entry_sub_text)).setText(IconTextBuilder.buildIconText(getContext(), R.drawable.setting_protect_icon_close, R.string.flow_free_service_closed));
					findViewById(R.id.entry_sub_text);
				}
				// The subtitle is shown for every outcome.
				findViewById(R.id.entry_sub_text).setVisibility(View.VISIBLE);
			}
		}

		private BaseRecyclerFragment context;

		/**
		 * Set to true by TrafficInfoConsumer after a successful refresh, and read in onBind to
		 * choose between refreshing and using the cached response.
		 */
		boolean subscribed;
		public FreeTrafficPresenter(BaseRecyclerFragment fragment)
		{
			super();
			subscribed = false;
			context = fragment;
		}
    }

	public FreeTrafficEntry(GifshowActivity activity)
	{
		entryModel.iconRes = R.drawable.live_ico_people_sim;
		entryModel.title = activity.getString(R.string.flow_free_service);
		entryModel.subtitle = activity.getString(R.string.flow_free_video_live);
	}
}
