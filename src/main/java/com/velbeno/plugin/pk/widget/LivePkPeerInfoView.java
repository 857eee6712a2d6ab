/*
 * The constructor inflates its own layout and keeps the avatar and name views. setUserInfo fills
 * them from a UserInfo or clears them.
 */
package com.velbeno.plugin.pk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;

/**
 * Tag over the play view naming the PK opponent: avatar and name. A null user clears both.
 */
public class LivePkPeerInfoView extends LinearLayout {
    private KwaiImageView mAvatarView;
    private TextView mNameView;

    public LivePkPeerInfoView(Context context) {
        this(context, null);
    }

    public LivePkPeerInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so its children attach here. It must hold both
        // ids, or setUserInfo meets null views.
        LayoutInflater.from(context).inflate(R.layout.live_pk_peer_info_view, this);
        this.mAvatarView = findViewById(R.id.live_pk_peer_avatar);
        this.mNameView = findViewById(R.id.live_pk_peer_name);
    }

    public final void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            this.mNameView.setText("");
            this.mAvatarView.setImageDrawable(null);
            return;
        }
        // The name is set before the avatar, and the avatar is bound at the small head size that
        // suits this tag.
        this.mNameView.setText(userInfo.mName);
        this.mAvatarView.bindProfile(userInfo, HeadImageSize.SMALL);
    }
}
