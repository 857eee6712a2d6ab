package com.velbeno.gifshow.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;

/**
 * Load tips of the message lists: the common tips, with the empty tip showing the page's own icon
 * and text when they are set (0 keeps the common ones).
 */
public class MessageTipsHelper extends RecyclerTipsHelper {
    public int mEmptyIconRes;
    public int mEmptyTextRes;

    public MessageTipsHelper(BaseRecyclerListFragment recyclerFragment) {
        super(recyclerFragment);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        View tips = TipsManager.showTips(this.recyclerView, TipsType.EMPTY);
        if (tips == null) {
            return;
        }
        ImageView icon = (ImageView) tips.findViewById(R.id.icon);
        if (mEmptyIconRes != 0 && icon != null) {
            icon.setImageResource(mEmptyIconRes);
        }
        TextView text = (TextView) tips.findViewById(R.id.description);
        if (mEmptyTextRes != 0 && text != null) {
            text.setText(mEmptyTextRes);
        }
    }
}
