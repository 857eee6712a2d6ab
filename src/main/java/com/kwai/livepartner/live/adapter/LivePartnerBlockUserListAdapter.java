/*
 * Adapter for the list of blocked users. Each row is inflated from the live block user layout and
 * handled by a root presenter holding a BlockUserPresenter and a LiveBlockUserPresenter. When an
 * admin is recorded, the LiveBlockUserPresenter shows who blocked the user and how long ago. When
 * no admin is recorded, it hides both texts.
 */
package com.kwai.livepartner.live.adapter;

import android.view.View;
import com.velbeno.gifshow.fragment.user.BlockUserPresenter;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class LivePartnerBlockUserListAdapter extends RecyclerAdapter<BlockUser> {
    /**
     * onBind uses the two text fields, which ButterKnife fills in onCreate through the generated
     * binding, so onCreate has to run first.
     */
    class LiveBlockUserPresenter extends BaseRecyclerPresenter<BlockUser> {
        @BindView(2131492932)
        TextView mAdminOperateDateView;
        @BindView(2131492933)
        TextView mAdminOperatePromptView;

        @Override
        protected final void onCreate() {
            super.onCreate();
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            String str;
            super.onBind();
            // Both branches set visibility explicitly because rows are recycled; otherwise a row
            // that last showed an admin-blocked user would keep its old prompt and date.
            if (this.model.mAdmin == null) {
                this.mAdminOperatePromptView.setVisibility(View.GONE);
                this.mAdminOperateDateView.setVisibility(View.GONE);
                return;
            }
            this.mAdminOperatePromptView.setVisibility(View.VISIBLE);
            this.mAdminOperatePromptView.setText(String.format(((GifshowActivity) getActivity()).getString(R.string.live_block_operation_by_admin), this.model.mAdmin.getName()));
            this.mAdminOperateDateView.setVisibility(View.VISIBLE);
            TextView textView = this.mAdminOperateDateView;
            long j = this.model.mBlockedTime;
            Resources resources = GifshowApplication.getAppContext().getResources();
            long currentTimeMillis = System.currentTimeMillis();
            long abs = Math.abs(currentTimeMillis - j);
            // relative time: minutes, hours, days, 31-day months, 364-day years
            if (currentTimeMillis - j < 60000) {
                str = resources.getString(R.string.just_now);
            } else if (abs < 3600000L) {
                int i = (int) (abs / 60000);
                str = resources.getString(i == 1 ? R.string.num_minute : R.string.num_minutes, new Object[]{Integer.valueOf(i)});
            } else if (abs < 86400000) {
                int i2 = (int) (abs / 3600000L);
                str = resources.getString(i2 == 1 ? R.string.num_hour : R.string.num_hours, new Object[]{Integer.valueOf(i2)});
            } else if (abs < 2678400000L) {
                int i3 = (int) (abs / 86400000);
                str = resources.getString(i3 == 1 ? R.string.num_day : R.string.num_days, new Object[]{Integer.valueOf(i3)});
            } else if (abs < 31449600000L) {
                // For example, 40 days is 3,456,000,000 ms, which is past the month threshold, so
                // 3,456,000,000 / 2,678,400,000 truncates to 1 and the singular num_month is used.
                int i4 = (int) (abs / 2678400000L);
                str = resources.getString(i4 == 1 ? R.string.num_month : R.string.num_months, new Object[]{Integer.valueOf(i4)});
            } else {
                int i5 = (int) (abs / 31449600000L);
                str = resources.getString(i5 == 1 ? R.string.num_year : R.string.num_years, new Object[]{Integer.valueOf(i5)});
            }
            textView.setText(str);
        }
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        // Each call builds a new root presenter with its own two child presenters, so no presenter
        // instance is shared between rows.
        BaseRecyclerPresenter presenter = new BaseRecyclerPresenter();
        presenter.add(0, new BlockUserPresenter());
        presenter.add(0, new LiveBlockUserPresenter());
        return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.live_partner_list_item_live_blockuser), presenter);
    }
}
