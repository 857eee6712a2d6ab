/*
 * Shows a success notice with the current user's avatar and a bonus coin line, with the title and
 * close button hidden so the confirm button is the way to close it. initView builds and configures
 * the views during construction, and bonusCoin must be set before the dialog is shown because
 * onCreate formats it into the bottom text.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.KwaiImageView;

public final class RiddleSuccessDialog extends LiveBaseDialog {
    private KwaiImageView avatarView;
    private TextView bottomText;

    public RiddleSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public String bonusCoin;

    protected final void initView() {
        super.initView();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.riddle_audience_success_dialog_custom, mTopCustomContentView, true);
        avatarView = ((KwaiImageView) container.findViewById(R.id.avatar));
        bottomText = ((TextView) container.findViewById(R.id.text_bottom));

        mDialogTitle.setVisibility(View.GONE);
        mCloseView.setVisibility(View.GONE);

        // A background of 0 keeps the layout's button background, and the label comes from the
        // got_it string; the listener simply dismisses the dialog.
        setConfirmButton(getContext().getString(R.string.got_it), 0,
            new View.OnClickListener() {
                public final void onClick(View v) {
                    dismiss();
                }
            }
        );
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The avatar is bound at the middle head image size (160 px, close to 60 dp).
        avatarView.bindAvatar(GifshowApplication.currentUser, HeadImageSize.MIDDLE);
        // bonusCoin is read here, at first show, so a value set after the dialog is created but
        // before it is shown still appears, while later changes do not.
        String text = getContext().getString(R.string.kslive_riddle_audience_bonuscoin, bonusCoin);
        bottomText.setText(text);
    }
}
