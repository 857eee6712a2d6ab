/*
 * Fills a single text line under a user row with an exact-match tip, a recommendation reason or
 * the user's plain text, in that order of preference. Rows for users flagged mIsNewFirend are left
 * untouched on bind. Because rows are recycled, each remaining branch resets the size, background,
 * padding and visibility that another branch may have set.
 */
package com.velbeno.gifshow.fragment.user;

import android.util.TypedValue;
import android.view.View;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserExtraInfo;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.util.ContactHelper;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class SimpleUserTextPresenter extends BaseRecyclerPresenter<QUser> {
    @BindView(2131494128)
    EmojiTextView mTextView;

    @Override
    protected final void onBind() {
        QUser user = this.model;
        // Users with mIsNewFirend set skip the whole bind, so the view keeps whatever state its
        // previous use left behind.
        if (!user.mIsNewFirend) {
            this.mTextView.setSingleLine();
            this.mTextView.setPreventDeadCycleInvalidate(true);
            // A non-empty exact-match tip wins over everything else and is shown as a small padded
            // badge: text_size_10 text, with 5dp horizontal and 1.5dp vertical padding converted
            // to pixels.
            if (!StringUtils.isEmpty((CharSequence) user.getExactMatchTip())) {
                this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_10));
                this.mTextView.setBackgroundResource(R.drawable.background_exact_match_tip);
                int paddingX = UiUtils.dpToPx(getActivity(), 5.0f);
                int paddingY = UiUtils.dpToPx(getActivity(), 1.5f);
                this.mTextView.setPadding(paddingX, paddingY, paddingX, paddingY);
                this.mTextView.setVisibility(View.VISIBLE);
                this.mTextView.setText(user.getExactMatchTip());
                return;
            }
            // The plain style undoes the tip styling in case this view showed a tip before.
            this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
            this.mTextView.setBackgroundDrawable(null);
            this.mTextView.setPadding(0, 0, 0, 0);
            UserExtraInfo extraInfo = user.getExtraInfo();
            if (extraInfo != null) {
                String reason = extraInfo.mRecommendReason;
                // A non-empty open user name is appended after a full-width colon; for example,
                // reason "R" and name "N" give "R：N".
                if (!StringUtils.isEmpty((CharSequence) extraInfo.mOpenUserName)) {
                    // Reason 7 resolves the name through the local contacts.
                    if (extraInfo.mRecommendReasonValue == 7) {
                        String name = ContactHelper.getContactName(extraInfo.mOpenUserName);
                        // If no contact name is found, the reason is shown on its own.
                        if (!StringUtils.isEmpty((CharSequence) name)) {
                            reason = reason + "：" + name;
                        }
                    } else {
                        reason = reason + "：" + extraInfo.mOpenUserName;
                    }
                }
                this.mTextView.setVisibility(View.VISIBLE);
                this.mTextView.setText(reason);
            } else if (StringUtils.isEmpty((CharSequence) user.getText())) {
                this.mTextView.setVisibility(View.GONE);
                this.mTextView.setText("");
            } else {
                this.mTextView.setVisibility(View.VISIBLE);
                this.mTextView.setText(user.getText().replaceAll("\\s+", " "));
            }
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind((Object) this, getView());
    }
}
