/*
 * Switch row for one live-notice setting. It keeps the setting, its position, a shared disposable
 * container and a callback, and builds its model from the setting's title with no icon. It logs
 * the setting's title, position and enabled state as soon as it is constructed.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.live.SwitchLogger;
import com.velbeno.gifshow.settings.live.model.LiveNoticeSwitchItem;

import io.reactivex.disposables.CompositeDisposable;

public final class LiveNoticeEntry extends SwitchModule 
{

	CompositeDisposable disposables;
	Runnable callback;
	int position;
	protected Presenter<EntryModel> switchPresenter;

	LiveNoticeSwitchItem settingInfo;
	
    public LiveNoticeEntry(int position, LiveNoticeSwitchItem settingInfo, CompositeDisposable disposables, Runnable callback)
	{
    	this.settingInfo = settingInfo;
		this.disposables = disposables;
		this.callback = callback;
		this.position = position;
		
		model = new EntryModel();
		model.iconRes = 0;
		model.title = settingInfo.title;
		model.dividerRes = R.drawable.line_vertical_divider_50;
		SwitchLogger.logClick(settingInfo.title, position, settingInfo.isEnabled());
		
	}

	@Override
	public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment fragment)
	{
		if (switchPresenter == null) 
		{
			switchPresenter = new Presenter<EntryModel>();
			// The switch starts from the setting's current enabled state, and changes go to a
			// SwitchChangeListener that holds this entry. The presenter is built once and reused.
			switchPresenter.add(0, new SwitchPresenter(new SwitchChangeListener(this), Boolean.valueOf(settingInfo.isEnabled()), Boolean.valueOf(true)));
		}
		return switchPresenter;
	}
		
}
