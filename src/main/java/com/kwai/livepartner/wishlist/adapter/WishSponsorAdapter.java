/*
 * Shows the sponsors of a wish as rows with an avatar, a coin amount and a colored ring and badge,
 * and forwards taps on sponsors that have an avatar URL. Each bind builds two new
 * GradientDrawables whose color comes from getColor for the row position. The sponsor avatar
 * placeholder is set once when the holder is created and again whenever a row has no avatar URL.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.model.NewWishSponsor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

public final class WishSponsorAdapter extends BaseRecyclerAdapter {

    public interface OnSponsorClickListener{
        void onSponsorClick(NewWishSponsor sponsor);
    }

    public class WishSponsorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sponsor_wrapper)
        View sponsorWrapper;
        @BindView(R.id.sponsor_avatar)
        KwaiImageView avatar;
        @BindView(R.id.sponsor_kscoin)
        TextView ksCoin;
        @BindView(R.id.inner_circle)
        ImageView innerCircle;

        public WishSponsorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            avatar.setPlaceHolderImage(R.drawable.profile_btn_avatar_secret);
        }
    }

    /**
     * Optional; taps are dropped while it is null.
     */
    public OnSponsorClickListener listener;


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TouchUtils.inflateView(parent, R.layout.live_partner_new_wishes_sponsor_item);
        return new WishSponsorViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishSponsorViewHolder hold = (WishSponsorViewHolder)holder;
        final NewWishSponsor sponsor = (NewWishSponsor)getItem(position);

        GradientDrawable gd = new GradientDrawable();
        // Ring outline: a 2 dp stroke with a 20 dp corner radius, applied as the inner circle
        // image.
        gd.setStroke(UiUtils.dpToPx(GifshowApplication.getAppContext(), 2.0F), Color.parseColor(getColor(position)));
        gd.setCornerRadius(UiUtils.dpToPx(GifshowApplication.getAppContext(), 20.0F));
        hold.innerCircle.setImageDrawable(gd);

        // Binding a null URL first replaces any avatar left from a previous row, and then the
        // placeholder is shown.
        if (sponsor.sponsor == null || StringUtils.isEmpty(sponsor.sponsor.mHeadUrl)) {
            hold.avatar.bindUrl((String)null);
            hold.avatar.setPlaceHolderImage(R.drawable.profile_btn_avatar_secret);
        } else {
            hold.avatar.bindUrl(sponsor.sponsor.mHeadUrl);
        }

        // An empty coin text shows as 0, so the label never keeps a previous row's value.
        if(!StringUtils.isEmpty(sponsor.displayKsCoin)){
            hold.ksCoin.setText(sponsor.displayKsCoin);
        }else{
            hold.ksCoin.setText("0");
        }

        // Badge behind the coin text, filled with the same position color as the ring and given 9
        // dp corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiUtils.dpToPx(GifshowApplication.getAppContext(), 9.0F));
        drawable.setColor(Color.parseColor(getColor(position)));
        hold.ksCoin.setBackground(drawable);


        hold.sponsorWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sponsors without a head URL are the ones shown with the placeholder avatar, so
                // tapping them does nothing.
                if(listener != null && sponsor.sponsor != null && !StringUtils.isEmpty(sponsor.sponsor.mHeadUrl)){
                    listener.onSponsorClick(sponsor);
                }
            }
        });

    }

    // Positions past the fourth share the last color.
    private static String getColor(int position) {

        // The ring stroke and the coin badge fill both call this with the same position in one
        // bind, so a row's ring and badge always get the same entry.
        String[] colors = new String[]{"", "", "", ""};
        if (position > 3) {
            position = 3;
        }
        return colors[position];
    }

}
