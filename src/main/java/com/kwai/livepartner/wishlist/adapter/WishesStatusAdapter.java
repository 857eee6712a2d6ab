/*
 * Shows the status of each wish slot: a numbered label, the chosen gift's image, a count with the
 * current part highlighted, feedback text, a completion badge and a progress bar. Slots whose gift
 * id is -1 are drawn as dimmed, empty add-wish slots, and every other slot looks up its gift
 * through WishGiftStore. Both branches set every view, so recycled holders do not carry over
 * another slot's state.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.WishGiftStore;
import com.kwai.livepartner.wishlist.model.NewWish;
import com.kwai.livepartner.wishlist.widget.WishProgressBar;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;

public final class WishesStatusAdapter extends BaseRecyclerAdapter {

    public class WishesStatusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wish_id)
        TextView wishId;
        @BindView(R.id.gift_image)
        KwaiImageView chooseGift;
        @BindView(R.id.gift_num)
        TextView giftNum;
        @BindView(R.id.gift_feedback)
        TextView giftFeedback;
        @BindView(R.id.wish_completed)
        ImageView wishCompleted;
        @BindView(R.id.progress_bar)
        WishProgressBar progressBar;
        @BindView(R.id.wish_wrapper)
        View mWishWrapperView;

        public WishesStatusViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The add-wish image is the default until a bind sets something else.
            chooseGift.setPlaceHolderImage(view.getResources().getDrawable(R.drawable.new_live_wishes_add_wish));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TouchUtils.inflateView(parent, R.layout.live_partner_new_wishes_status_item);
        return new WishesStatusViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishesStatusViewHolder hold = (WishesStatusViewHolder)holder;
        NewWish wish = (NewWish)getItem(position);
        // Slot labels are the Chinese numerals one to ten, so position 2 shows the third one.
        char[] wishIds = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九', '十'};
        // Concatenating with an empty string turns the char into a String for setText.
        hold.wishId.setText("" + wishIds[position]);
        // A gift id of -1 marks an empty wish slot.
        if (wish.giftId == -1) {
            hold.mWishWrapperView.setAlpha(0.4F);
            hold.chooseGift.setPlaceHolderImage(R.drawable.new_live_wishes_add_wish);
            // Binding a null URL drops an image left from a previous slot, so the placeholder
            // shows.
            hold.chooseGift.bindUrl(null);
            hold.giftNum.setText("");
            hold.giftFeedback.setText("");
            hold.wishCompleted.setVisibility(View.GONE);
        } else {
            // Restores full opacity on a holder that an empty slot may have dimmed.
            hold.mWishWrapperView.setAlpha(1);
            Gift gift = WishGiftStore.getInstance().findGift(wish.giftId);
            if (gift == null) {
                hold.chooseGift.setPlaceHolderImage(R.drawable.live_wishes_gift_invalid_defalt_icon);
            } else {
                hold.chooseGift.bindUrls(gift.mImageUrl);
            }

            SpannableString spannableString = new SpannableString(wish.displayCurrentCount + "/" + wish.displayExpectCount);
            int textColor = GifshowApplication.getAppContext().getResources().getColor(R.color.live_partner_text_yellow_color);
            // The span covers just the current count, e.g. for 12/20 the first two characters, 12,
            // take the yellow text color resource.
            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, String.valueOf(wish.displayCurrentCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hold.giftNum.setText(spannableString);

            if (!StringUtils.isEmpty(wish.description)) {
                hold.giftFeedback.setText(wish.description);
            } else {
                // Empty feedback shows the string resource for no feedback instead of a blank.
                hold.giftFeedback.setText(R.string.live_partner_wish_no_feedback);
            }

            if (wish.currentCount >= wish.expectCount) {
                hold.wishCompleted.setVisibility(View.VISIBLE);
            } else {
                hold.wishCompleted.setVisibility(View.GONE);
            }
        }

        // Runs for empty slots too, with whatever counts they hold.
        hold.progressBar.animateProgress(wish.currentCount, wish.expectCount);
    }
}
