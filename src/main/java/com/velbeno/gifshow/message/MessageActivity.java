/*
 * Hosts one chat conversation. onCreate works out the conversation id and then installs one of
 * three fragments, chosen by the "key_target_category" extra and by a sound-settings flag that is
 * read once per instance. The class also implements the fragments' callbacks. It shows a photo
 * preview over the chat, lazily installs the message list, and gives the on-screen rectangle of a
 * message image. Back and menu keys are routed by the same flag, and photoPreviewShown, set when
 * the preview opens and cleared on back, keeps the preview from being added twice.
 */
package com.velbeno.gifshow.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.parceler.Parcels;

import com.kwai.android.gzone.R;
import com.kwai.chat.ChatMessage;
import com.smile.gifshow.SoundSettings;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.photo.MessagePhotoPreviewFragment;
import com.velbeno.gifshow.message.poll.MessagesFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.swipe.SwipeBinder;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;

public class MessageActivity extends GifshowActivity
		implements NewMessagesFragment.MenuCallback, MessagePhotoPreviewFragment.PhotoPreviewListener
{
	private int                      targetCategory;
	private String                   targetId;
	private NewMessagesFragment      newMessagesFragment;
	private MessagePhotoPreviewFragment photoPreviewFragment;
	private MessagesFragment         messagesFragment;
	public  SwipeLayout              swipeLayout;

	/**
	 * Read once when the activity is constructed. True selects MessagesFragment. False selects the
	 * legacy path, which alone uses the photo preview and the custom back handling.
	 */
	private boolean useNewMessages  = SoundSettings.isNewMessagesEnabled();
	/**
	 * Set when the preview fragment is added and cleared in onBackPressed. Until then, further
	 * showMessageMenu calls add nothing.
	 */
	private boolean photoPreviewShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		swipeLayout = SwipeLayoutHelper.attachSwipeLayout(this);
		SwipeBinder.bind(this, swipeLayout, null);

		Intent intent = getIntent();
		targetCategory = intent.getIntExtra("key_target_category", 0);
		targetId = intent.getStringExtra("target_id");

		if (targetCategory != 4)
		{
			if (StringUtils.isEmpty((CharSequence) targetId))
			{
				try
				{
					Uri uri = intent.getData();
					if (uri != null && "kwai".equals(uri.getScheme()) && "message".equals(uri.getHost()))
					{
						targetId = uri.getLastPathSegment();
					}
					else
					{
						UserSimpleInfo userInfo = (UserSimpleInfo) Parcels.unwrap(intent.getParcelableExtra("simple_user"));
						if (userInfo != null)
						{
							targetId = userInfo.mId;
						}
						else
						{
							QUser user = (QUser) Parcels.unwrap(intent.getParcelableExtra("user"));
							if (user != null)
							{
								targetId = user.getId();
							}
							else
							{
								ToastUtil.alertInPendingActivity(null, R.string.error);
								finish();
							}
						}
					}
				}
				catch (Throwable e)
				{
					ToastUtil.alertInPendingActivity(null, R.string.error);
					finish();
				}
			}
		}

		// Only the group fragment receives the intent extras as arguments. The other two fragments
		// are created without arguments.
		if (targetCategory == 4)
		{
			newMessagesFragment = new GroupMessagesFragment();
			newMessagesFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, newMessagesFragment).commit();
		}
		else
		{
			if (useNewMessages)
			{
				messagesFragment = new MessagesFragment();
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, messagesFragment).commit();
			}
			else
			{
				newMessagesFragment = new LegacyMessagesFragment();
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content, newMessagesFragment).commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 560 is the one ConversationInfoActivity.startWithTargetId uses, and -1 is
		// RESULT_OK. A successful result from the group info screen therefore closes this chat
		// too.
		if (requestCode == 560 && resultCode == -1)
		{
			finish();
		}
	}

	@Override
	public final String getPageUrl()
	{
		return "ks://message";
	}

	@Override
	public final int getPageId()
	{
		// The page id is taken from the group or legacy fragment when one exists. On the
		// new-messages path, which only sets messagesFragment, it falls back to the base id.
		return newMessagesFragment != null ? newMessagesFragment.getPageId() : super.getPageId();
	}

	@Override
	public final void showMessageMenu(ChatMessage message, Rect thumbnailRect)
	{
		// The preview is shown only on the legacy path and only when it isn't already on screen.
		if (!useNewMessages && !photoPreviewShown)
		{
			photoPreviewShown = true;

			// A single preview fragment is reused, and its fields are overwritten on every showing
			// so it opens at the message that was tapped.
			if (photoPreviewFragment == null)
			{
				photoPreviewFragment = new MessagePhotoPreviewFragment();
			}

			photoPreviewFragment.conversationType = 0;
			photoPreviewFragment.targetId = targetId;
			photoPreviewFragment.initialMessage = message;
			photoPreviewFragment.thumbnailRect = thumbnailRect;

			// The fragment is added on top of the chat rather than replacing it, under the tag
			// "photo_preview". It is put on the back stack so that a back press removes it.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, photoPreviewFragment, "photo_preview").addToBackStack((String) null).commit();
		}
	}

	@Override
	public final void locateToConversation()
	{
		// Creates and installs the message list only if none exists yet. Category 4 gets the group
		// fragment and every other category gets the legacy one, so repeated calls don't replace a
		// fragment that is already there.
		if (newMessagesFragment == null)
		{
			if (targetCategory == 4)
			{
				newMessagesFragment = new GroupMessagesFragment();
			}
			else
			{
				newMessagesFragment = new LegacyMessagesFragment();
			}
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, newMessagesFragment).commit();
		}
		NewMessagesFragment.doNothing();
	}

	@Override
	public final Rect getMessageRect(ChatMessage message)
	{
		// Returns the screen rectangle of the message's image view, or null when the message is
		// null, its row isn't laid out, the row has no image, or the image lies outside the
		// visible band.
		Rect thumbnailRect = null;
		boolean bVisible = false;
		View photoView = null;

		NewMessagesFragment fragment = newMessagesFragment;

		if (message != null)
		{
			// If no view is laid out at this position, photoView stays null and the method returns
			// null.
			int position = fragment.messageAdapter.a() - fragment.messageAdapter.indexOf(message) - 1;
			View view = fragment.layoutManager.findViewByPosition(position);
			if (view != null)
			{
				photoView = view.findViewById(R.id.image);
			}
		}

		if (photoView != null)
		{
			int[] pos = new int[2];
			photoView.getLocationOnScreen(pos);

			int screenHeight = UiUtils.getScreenHeight(fragment.getActivity());
			Point point = UiUtils.getNavigationBarSize(fragment.getContext());
			// The visible band runs from the bottom of the status bar plus action bar down to the
			// screen height minus the navigation bar. For example, with a screen height of 1920, a
			// bar height of 120, a status bar of 60 and an action bar of 150, the band runs from
			// 210 to 1800. An image whose top is 1750 and bottom is 1950 counts as visible because
			// its top lies inside the band.
			int visibleBottom = screenHeight - point.y;
			int top = pos[1];
			int bottom = pos[1] + photoView.getHeight();

			int statusHeight = UiUtils.getStatusBarHeight(fragment.getContext());
			int actionBarBottom = statusHeight + fragment.mActionBar.getHeight();

			// visible when its top or bottom edge lies between the action bar and the visible bottom
			bVisible = top > actionBarBottom && top < visibleBottom || bottom > actionBarBottom && bottom < visibleBottom;
		}

		// The image's location is read again, and right and bottom are derived from its width and
		// height, giving a rectangle in screen coordinates.
		if (bVisible)
		{
			int[] pos = new int[2];
			photoView.getLocationOnScreen(pos);
			thumbnailRect = new Rect();
			thumbnailRect.left = pos[0];
			thumbnailRect.top = pos[1];
			thumbnailRect.right = thumbnailRect.left + photoView.getWidth();
			thumbnailRect.bottom = thumbnailRect.top + photoView.getHeight();
		}

		return thumbnailRect;
	}

	@Override
	public void onBackPressed()
	{
		// The new-messages path uses the default back behaviour with no preview handling.
		if (useNewMessages)
		{
			super.onBackPressed();
		}
		else
		{
			// When the preview is showing, the window is put back to a translucent status bar,
			// black on Lollipop and later, before the preview fragment is removed.
			if (photoPreviewFragment != null && photoPreviewFragment.isShowingPreview())
			{
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.getDecorView().setSystemUiVisibility(0);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					window.setStatusBarColor(Color.BLACK);
				}
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getSupportFragmentManager().beginTransaction().remove(photoPreviewFragment).commit();
			}
			// Cleared before super.onBackPressed(), so the next showMessageMenu call can open the
			// preview again.
			photoPreviewShown = false;
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key opens the more menu only on the new-messages path. The key event is still
		// passed to super in every case.
		if (keyCode == KeyEvent.KEYCODE_MENU && useNewMessages && messagesFragment != null)
		{
			messagesFragment.showMoreMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
}
