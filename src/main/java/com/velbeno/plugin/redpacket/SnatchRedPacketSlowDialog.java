/*
 * Dialog showing a user's avatar, name, follow button, message and a see-luck button. It is made
 * through the nested Builder, which copies its settings into the dialog's fields and then fills
 * the views. The constructor inflates the layout, binds the views with ButterKnife and wires the
 * close and see-luck taps; in landscape it goes fullscreen and shrinks the content to fit. Follow,
 * avatar and see-luck taps go to the follow callback, the profile handler and the luck callback,
 * kept in package fields so that the separate listener classes can read them.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.utility.UiUtils;

public class SnatchRedPacketSlowDialog extends AppCompatDialog {
	FollowClickListener followClickListener;
	LuckClickListener luckClickListener;
	UserInfo user;
	@BindView(R.id.dialog_content_layout)
	View contentView;
	@BindView(R.id.close_view)
	View closeView;
	@BindView(R.id.avatar_view)
	KwaiImageView avatarView;
	@BindView(R.id.name_view)
	TextView nameView;
	@BindView(R.id.live_red_packet_slow_snatch_follow_view)
	TextView mFollowTextView;
	@BindView(R.id.message_view)
	TextView messageView;
	@BindView(R.id.see_luck_button)
	TextView seeLuckButton;
	/**
	 * Set by the Builder and used once in build() to choose the starting state of the follow
	 * button.
	 */
	private boolean following;
	RedPacketManager.RedPacketListener profileHandler;

	public SnatchRedPacketSlowDialog(@NonNull Context context) {
		super(context, R.style.Theme_RedPacketDialog);

		Window window = this.getWindow();
		window.getDecorView().setBackgroundDrawable(null);
		this.setContentView(R.layout.snatch_red_packet_slow_layout);
		// Binding has to come after setContentView so that the annotated views exist; the view
		// fields are null before this call.
		ButterKnife.bind(this);

		if (GifshowApplication.isLandscape()) {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			int resourceHeight = context.getResources().getDimensionPixelSize(R.dimen.red_packet_dialog_layout_height);
			int resourceWidth = context.getResources().getDimensionPixelSize(R.dimen.red_packet_dialog_layout_width);
			// Example: a resource height of 600 px on a 500 px tall screen gives maxHeight 450 and
			// scale 0.75, drawn around the centre of the resource size; content that already fits
			// is not scaled.
			int maxHeight = (int) (0.9F * (float) UiUtils.getScreenHeight(GifshowApplication.getAppContext()));
			if (resourceHeight > maxHeight) {
				float scale = (float) maxHeight / resourceHeight;
				this.contentView.setPivotX(resourceWidth / 2);
				this.contentView.setPivotY((resourceHeight / 2));
				this.contentView.setScaleX(scale);
				this.contentView.setScaleY(scale);
			}
		}

		this.closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SnatchRedPacketSlowDialog.this.dismiss();
			}
		});
		this.seeLuckButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The luck callback is read at click time, so one set after construction, as
				// Builder does, still takes effect.
				if (SnatchRedPacketSlowDialog.this.luckClickListener != null) {
					SnatchRedPacketSlowDialog.this.luckClickListener.onClick(view);
				}

			}
		});
	}

	public interface LuckClickListener {
		void onClick(View view);
	}

	/**
	 * Followed shows the following icon and success text and makes the view unclickable and
	 * disabled; not followed shows the follow icon and text and enables it again.
	 */
	final void setFollowState(TextView textView, boolean isFollowed) {
		int followTextColor;
		String followText;
		if (isFollowed) {
			followTextColor = R.drawable.profile_icon_redpacket_following_black_s_normal;
			followText = this.getContext().getString(R.string.follow_successfully);
			textView.setClickable(false);
			textView.setEnabled(false);
		} else {
			followTextColor = R.drawable.profile_icon_follow_black_s_normal;
			followText = this.getContext().getString(R.string.follow);
			textView.setClickable(true);
			textView.setEnabled(true);
		}

		SpannableStringBuilder text = new SpannableStringBuilder();
		DrawableSpanBuilder builder = new DrawableSpanBuilder(
				this.getContext(), followTextColor);
		// The icon goes first in the text, padded by 3 dp and not centre-aligned, followed by the
		// label.
		builder.padding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 3.0F);
		builder.alignCenter = false;
		textView.setText(text.append(builder.build()).append(followText));
	}

	public interface FollowClickListener {
		void onClick();
	}

	/**
	 * Callers set the public fields; the follow callback, the following flag and the profile
	 * handler are package-private, so only classes in this package can set them.
	 */
	public static final class Builder {
		public UserInfo user;
		public boolean cancelable = true;
		public LuckClickListener luckClickListener;
		FollowClickListener followClickListener;
		boolean following;
		RedPacketManager.RedPacketListener profileHandler;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public final SnatchRedPacketSlowDialog build() {
			final SnatchRedPacketSlowDialog dialog = new SnatchRedPacketSlowDialog(this.context);
			dialog.setCancelable(this.cancelable);
			dialog.setCanceledOnTouchOutside(this.cancelable);
			dialog.followClickListener = this.followClickListener;
			dialog.luckClickListener = this.luckClickListener;
			dialog.user = this.user;
			dialog.following = this.following;
			dialog.profileHandler = this.profileHandler;
			// Without a user, the dialog keeps the layout's default avatar, name and follow views,
			// no show event is logged and no avatar or follow clicks are wired.
			if (dialog.user != null) {
				RedPacketLogger.logShowRedPack();
				dialog.avatarView.bindProfile(dialog.user, HeadImageSize.SMALL);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialog.avatarView.getLayoutParams();
				// For the current account the follow button is hidden and the avatar's top margin
				// is 40 dp; for other users it is 16 dp and the follow button is shown.
				if (dialog.user.mId.equals(GifshowApplication.currentUser.getId())) {
					dialog.mFollowTextView.setVisibility(View.GONE);
					lp.topMargin = DimenUtils.dpToPx(40.0F);
				} else {
					lp.topMargin = DimenUtils.dpToPx(16.0F);
					dialog.mFollowTextView.setVisibility(View.VISIBLE);
					dialog.setFollowState(dialog.mFollowTextView, dialog.following);
					dialog.mFollowTextView.setOnClickListener(new FollowButtonClickListener(dialog));
				}

				dialog.nameView.setText(dialog.user.mName);
				dialog.avatarView.setOnClickListener(new AvatarClickListener(dialog));
			}

			return dialog;
		}
	}
}
