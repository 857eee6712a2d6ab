/*
 * Shows commodities as selectable rows and keeps the chosen ones in selectedGoods, in the order
 * they were picked. Binding numbers each chosen row by its place in that list. A click toggles the
 * commodity, up to maxSelection, then rebinds all rows and calls selectionListener, which must be
 * set before the first click.
 */
package com.kwai.livepartner.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.widget.BaseRecyclerAdapter;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.live.shop.model.Commodity;
import com.velbeno.utility.TouchUtils;

import java.util.ArrayList;
import java.util.List;

public final class GoodAdapter extends BaseRecyclerAdapter {
  /**
   * Membership and numbering rely on Commodity's equals, through contains and indexOf.
   */
  List<Commodity> selectedGoods = new ArrayList<>();
  SelectionListener selectionListener;
  int maxSelection = 10;

  public class GoodsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    KwaiImageView mImageView;
    @BindView(R.id.selection_tv)
    TextView mSelectionTv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.seperator)
    View mSeparator;

    public GoodsViewHolder(View rootView) {
      super(rootView);
      ButterKnife.bind(this, rootView);
      mImageView.setPlaceHolderImage(rootView.getResources().getDrawable(R.drawable.my_shop_icon_picture_place_holder));
    }
  }

  public interface SelectionListener {
    void onSelectionChanged();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new GoodsViewHolder(TouchUtils.inflateView(viewGroup, R.layout.live_shop_good_item));
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder uHolder, int i) {
    final GoodsViewHolder holder = (GoodsViewHolder) uHolder;
    final Commodity commodity = (Commodity) getItem(i);
    holder.mImageView.bindUrls(commodity.mImageUrls);
    holder.mNameTv.setText(commodity.mTitle);
    holder.mPriceTv.setText("\uFFE5" + commodity.mDisplayPrice);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mSeparator.getLayoutParams();
    // The last row's separator spans the full width; every other row's separator is indented by
    // the separator margin.
    if (i == getItemCount() - 1) {
      params.setMargins(0, 0, 0, 0);
    } else {
      params.setMargins((int) holder.mSeparator.getResources().getDimension(R.dimen.live_push_shop_item_separator_margin), 0, 0, 0);
    }
    holder.mSeparator.setLayoutParams(params);

    if (selectedGoods.contains(commodity)) {
      // Example: with selection [A, B, C], row C shows 3; after B is removed, the full rebind
      // makes C show 2.
      holder.mSelectionTv.setText(String.valueOf(selectedGoods.indexOf(commodity) + 1));
      holder.mSelectionTv.setSelected(true);
    } else {
      holder.mSelectionTv.setText("");
      holder.mSelectionTv.setSelected(false);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedGoods.contains(commodity)) {
          selectedGoods.remove(commodity);
        } else {
          // At the cap, here 10, the click adds nothing and a toast names the limit.
          if (selectedGoods.size() < maxSelection) {
            selectedGoods.add(commodity);
          } else {
            ToastUtil.notify(holder.itemView.getResources().getString(R.string.select_too_many_commodity, maxSelection));
          }
        }
        // Every row is rebound, since removing one selection shifts the numbers of the rows picked
        // after it.
        notifyDataSetChanged();
        selectionListener.onSelectionChanged();
      }
    });
  }
}
