/*
 * Settings row for live-start push notifications, whose subtitle summarizes the global push
 * setting. LivePushPresenter renders that summary on bind and registers with EventBus, so a
 * SettingsChangedEvent syncs the shared pushInfo and redraws the subtitle. A debounced tap opens
 * LiveNotifySettingsActivity and syncs pushInfo again from the returned extra. onDestroy disposes
 * its disposables and unregisters from EventBus.
 */
package com.velbeno.gifshow.settings.entry;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.settings.live.LiveNotifySettingsActivity;
import com.velbeno.gifshow.settings.live.SwitchLogger;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.page.router.ActivityResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

public final class LivePushEntry implements SettingsItem
{
    @Override
	public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment fragment)
	{
		// Built once from the activity and pushInfo given to the constructor; the fragment
		// argument is not used.
		if (presenter == null) {
			presenter = new Presenter<EntryModel>();
			presenter.add(0, new LivePushPresenter(activity, pushInfo));
		}
		return presenter;
	}

    @Override
	public final int getLayoutId()
	{
		return R.layout.settings_module_entry_desc;
	}

    @Override
    public final Object getModel() {
        return entryModel;
    }

    protected EntryModel entryModel = new EntryModel();
	protected Presenter<EntryModel> presenter;
	private GifshowActivity activity;
	private GlobalLiveNoticeSettingInfo pushInfo;
		

    public static final class LivePushPresenter extends EntryPresenter {

    	private void bindSubText() {
    		// res starts at 0, which equals View.VISIBLE, so the next line shows the subtitle
    		// before its text is chosen.
    		int res = 0;
			findViewById(R.id.entry_sub_text).setVisibility(res);
			String stringInfo = "";

			TextView textView = (TextView)findViewById(R.id.entry_sub_text);
			// There are four cases. No info gives an empty subtitle, and global push off gives the
			// off text. A push count of zero or less gives the no-person text. Otherwise the count
			// is formatted into the persons text; for example, a count of 3 is passed to
			// String.format with that template.
			if (pushInfo == null)
			{
				stringInfo = "";
			}
			else if (!pushInfo.mGlobalStatus)
			{
			stringInfo = activity.getString(R.string.live_push_off_text);
			}
			else if (DimenUtils.toInt(pushInfo.mPushCount) <= 0) 
			{
			res = R.string.live_push_on_text_with_none_person;
			stringInfo = activity.getString(res);
			}
			else
			{
			res = R.string.live_push_on_text_with_persons;
			stringInfo = String.format(activity.getString(res), pushInfo.mPushCount);
			}
			textView.setText(stringInfo);
    	}
    	

    	@Override
		protected final void onBind()
    	{
    		super.onBind();
    		bindSubText();
    		getView().setOnClickListener(clickListener);
    		// onBind can run many times for one presenter, and EventBus rejects a second
    		// registration of the same subscriber, so it is registered only once.
    		if (!EventBus.getDefault().isRegistered(this)) {
    			EventBus.getDefault().register(this);
    		}
    	} 

    	@Override
		protected final void onDestroy()
    	{
    		super.onDestroy();
    		disposables.dispose();
    		EventBus.getDefault().unregister(this);
    	}
    		
    	@Subscribe(threadMode = ThreadMode.MAIN)
    	public final void onGlobalNoticeSettingChanged(LiveNotifySettingsActivity.SettingsChangedEvent event)
    	{
    		// Updates the same pushInfo object that the click handler passes to the settings
    		// screen, then redraws the subtitle on the main thread.
    		pushInfo.sync(event.settingInfo);
    		bindSubText();
    	}
    	

    	private DebouncedClickListener clickListener = new DebouncedClickListener()
    	{
    		@Override
    		public final void doClick(View view)
    		{
    			if (activity != null) 
    			{
    				LiveNotifySettingsActivity.start(activity, "pushSetting", pushInfo, new ActivityResultCallback()
					{
						@Override
						public final void onActivityResult(int resultCode, int requestCode, Intent intent)
						{
							try 
							{
								// -1 is Activity.RESULT_OK. A missing extra, or any exception such
								// as one from a null intent, leaves pushInfo unchanged.
								if (resultCode == -1 && intent.hasExtra("KEY_GLOBAL_PUSH_SETTING"))
								{
									pushInfo.sync((GlobalLiveNoticeSettingInfo)intent.getSerializableExtra("KEY_GLOBAL_PUSH_SETTING"));
								}
							}
							catch (Exception exception)
							{

							}
							
						}});
    			}
    		}
    	};
    	private GlobalLiveNoticeSettingInfo pushInfo;
		private CompositeDisposable disposables = new CompositeDisposable();
		private GifshowActivity activity;
    	
    	public LivePushPresenter(GifshowActivity activity2, GlobalLiveNoticeSettingInfo pushInfo2)
		{
			super();
			pushInfo = pushInfo2;
			activity = activity2;
		}
    }

    public LivePushEntry(GifshowActivity activity, GlobalLiveNoticeSettingInfo pushInfo)
	{
    	entryModel.iconRes = 0;
    	entryModel.title = activity.getString(R.string.live_push_setting);
		this.activity = activity;
    	this.pushInfo = pushInfo;
    	// pushInfo must be non-null here, because its global status is logged with position 0 as
    	// soon as the entry is built.
    	SwitchLogger.logClick("开播通知", 0, pushInfo.mGlobalStatus);
	}
}
