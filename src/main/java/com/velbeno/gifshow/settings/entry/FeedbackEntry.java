/*
 * Settings row for feedback. The constructor fills an EntryModel with icon, title and divider, and
 * createPresenter builds one presenter that combines the shared EntryPresenter with
 * FeedbackPresenter. On bind, FeedbackPresenter attaches a click listener that opens the feedback
 * web page through the hosting fragment's activity, clears the new-feedback badge and logs the
 * click.
 */
package com.velbeno.gifshow.settings.entry;

import android.app.Activity;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.ClickEventLogger;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.webview.WebViewActivity;

public final class FeedbackEntry implements SettingsItem
{
    public final class FeedbackPresenter extends Presenter<EntryModel>
    {

    	@Override
		protected final void onCreate()
		{
			super.onCreate();
		}

		@Override
		protected final void onBind()
    	{
    		// The listener is re-attached on every bind, so a recycled row points at this
    		// presenter's handler.
    		getView().setOnClickListener(clickListener);
    	}

    	@Override
		protected final void onDestroy()
    	{
    		super.onDestroy();
    	}

        private BaseRecyclerFragment context;
        private View.OnClickListener clickListener = new View.OnClickListener(){

			@Override
			public final void onClick(final View view)
		{
			// getActivity() returns null once the fragment is detached, and in that case the click
			// does nothing.
			Activity activity = context.getActivity();
			 if (activity != null)
			 {
			     WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(activity, "feedback/index.html#/?appType=ksgzone");
			     builder.pageUri = "ks://feedback";
			     activity.startActivity(builder.build());
			     NotifyManager.getInstance().clearBadge(NotifyType.NEW_FEEDBACK);
			     ClickEventLogger.logClick("enter_feedback_help", 1009);
			 }
		}
        };

		public FeedbackPresenter(BaseRecyclerFragment fragment)
		{
			super();
			context = fragment;
		}

    }


	public FeedbackEntry(GifshowActivity activity)
	{
		entryModel.iconRes = R.drawable.live_ico_people_feedback;
		entryModel.title = activity.getString(R.string.setting_feedback);
		entryModel.dividerRes = R.drawable.line_vertical_divider_50;
	}

	@Override
	public final Presenter<EntryModel> createPresenter(BaseRecyclerFragment fragment)
	{
		// The presenter is built on the first call and reused afterwards, so the fragment passed
		// to later calls is ignored.
		if (presenter == null) 
		{
			presenter = new Presenter<EntryModel>();
			presenter.add(0, new EntryPresenter());
			presenter.add(0, new FeedbackPresenter(fragment));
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
}
