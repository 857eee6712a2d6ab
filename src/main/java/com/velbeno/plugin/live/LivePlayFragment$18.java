/*
 * Swipe listener for the live page. A right swipe exits the live activity and a left swipe opens
 * the author's profile. Swipe start and finish events do nothing.
 */
package com.velbeno.plugin.live;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.widget.SwipeLayout;

/* synthetic */ final class LivePlayFragment$18 implements SwipeLayout.OnSwipedListener {
    final /* synthetic */ LivePlayFragment this$0;

    LivePlayFragment$18(LivePlayFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onRightSwiped() {
        if (this.this$0.getActivity() != null) {
            LivePlayActivity.exit((GifshowActivity) this.this$0.getActivity());
        }
    }

    @Override
    public final void onLeftSwiped() {
        // A left swipe needs a running activity that is not finishing. It is ignored while the
        // detail presenter's profile swipe state is showing; a null presenter or state counts as
        // not showing.
        if (this.this$0.getActivity() != null && !this.this$0.getActivity().isFinishing() && (this.this$0.detailPresenter == null || this.this$0.detailPresenter.profileSwipeState == null || !this.this$0.detailPresenter.profileSwipeState.isShowing)) {
            GifshowActivity activity = (GifshowActivity) this.this$0.getActivity();
            QPhoto photo = this.this$0.photo;
            QPreInfo preInfo = this.this$0.preInfo;
            this.this$0.getPageUrl();
            LivePlayActivity.openAuthorProfile(activity, photo, preInfo);
        }
    }

    @Override
    public final void onSwipeStarted() {
    }

    @Override
    public final void onSwipeFinished() {
    }
}
