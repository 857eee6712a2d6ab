/*
 * Tracks a pending count that starts from the size of the sensitive-word list fetched on
 * construction and then moves with bus events: each EmptyRecorderEvent adds one and each
 * LiveResumedEvent removes one. The constructor registers the instance on the default bus, so its
 * handlers run on the main thread as soon as it exists.
 */
package com.kwai.livepartner.live.room;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.EmptyRecorderEvent;
import com.kwai.livepartner.live.event.LiveResumedEvent;
import com.velbeno.gifshow.model.response.SensitiveWordsResponse;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SensitiveWordCounter {
    public BaseRecyclerFragment adapter;
    public int pendingCount = 0;

    public SensitiveWordCounter(BaseRecyclerFragment baseRecyclerFragment) {
        this.adapter = baseRecyclerFragment;
        EventBus.getDefault().register(this);
        LivePushApi.getLivePartnerService().getSensitiveWords().map(new ResponseMapper<>()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                SensitiveWordsResponse sensitiveWordsResponse = (SensitiveWordsResponse) obj;
                if (sensitiveWordsResponse.mWords != null) {
                    // The response sets the count outright, replacing any changes that events made
                    // before it arrived. A null word list leaves the count untouched.
                    SensitiveWordCounter.this.pendingCount = sensitiveWordsResponse.mWords.size();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EmptyRecorderEvent emptyRecorderEvent) {
        this.pendingCount++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LiveResumedEvent liveResumedEvent) {
        // The check keeps the count at zero or above, so extra resume events are ignored.
        if (this.pendingCount > 0) {
            this.pendingCount--;
        }
    }
}
