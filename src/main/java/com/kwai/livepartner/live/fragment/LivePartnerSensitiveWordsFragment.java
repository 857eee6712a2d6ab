/*
 * Dialog that loads the user's sensitive words from the live partner service into a list, and lets
 * the user add words through the input layout and delete them row by row. onCreateView sizes the
 * dialog, registers on the event bus, wires the input listener, builds the adapter and its
 * observer, then requests the word list with input disabled until the request succeeds or fails.
 * Adding updates the list only after the server accepts the word, while deleting drops the row
 * before the request is sent. The observer shows or hides the empty tip as rows come and go, and
 * onDestroyView undoes these registrations.
 */
package com.kwai.livepartner.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.EmptyRecorderEvent;
import com.kwai.livepartner.live.event.LiveResumedEvent;
import com.kwai.livepartner.live.event.PushEndEvent;
import com.kwai.livepartner.live.widget.LivePartnerSensitiveWordInputLayout;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.ThemedDialogFragment;
import com.velbeno.gifshow.model.response.SensitiveWordsResponse;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class LivePartnerSensitiveWordsFragment extends ThemedDialogFragment {
    /**
     * Holds only the initial list request, so onDestroyView can dispose it; add and delete
     * requests are not kept here.
     */
    private io.reactivex.disposables.Disposable subscription;
    private SensitiveWordsAdapter adapter;
    @BindView(R.id.loading_view) LoadingView mLoadingView;
    @BindView(R.id.input_layout) LivePartnerSensitiveWordInputLayout mSensitiveWordInputLayout;
    @BindView(R.id.tag_container) RecyclerView mRecyclerView;

    /**
     * Only insertion and removal do extra work. onChanged just defers to super, so the
     * notifyDataSetChanged calls below do not feed back into this observer.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // A word was added, so the empty-list tip no longer applies
            TipsManager.hideTips(mRecyclerView, TipsType.EMPTY_SENSITIVE_WORD);
            // Rebinds every row so each one's index label is redrawn after the insertion.
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            adapter.notifyDataSetChanged();
            // The tip appears only when a removal leaves the list empty; for example, deleting the
            // last of three words one by one shows it after the third.
            if (adapter.getItemCount() == 0) {
                showEmptyTips();
            }
        }

        @Override
        public final void onItemRangeMoved(int positionStart, int itemCount, int step) {
            super.onItemRangeMoved(positionStart, itemCount, step);
        }
    };

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the field declared further down.
        rootView = inflater.inflate(R.layout.live_partner_sensitive_words, container, false);
        ButterKnife.bind(this, rootView);
        landscape = true;

        // Landscape uses half the content view's width, e.g. a 1920 px wide content view gives 960
        // px; portrait uses a fixed 320 dp converted to pixels.
        if (GifshowApplication.isLandscape()) {
            prepareDialogContent();
            setFullScreen(false);
            dialogWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth() / 2;
        } else {
            setFullScreen(false);
            prepareDialogContent();
            dialogWidth = DimenUtils.dpToPx(320.0F);
        }
        // Registered here and unregistered in onDestroyView(). PushEndEvent only reaches this fragment while
        // this registration holds.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        mSensitiveWordInputLayout.setInputListener(new LivePartnerSensitiveWordInputLayout.InputListener() {
            @Override
            public final void onInputChanged(String text) {
                // Fires on every change once the text has six or more chars, so typing a seventh
                // char shows the toast again.
                if (text.length() >= 6) {
                    ToastUtil.notifyNativeToast(R.string.sensitive_word_tips);
                }
            }

            @Override
            public final void onInputConfirmed(String word) {
                // The word reaches the adapter only after the service call succeeds; a failed call
                // leaves the list and the typed text as they were.
                LivePushApi.getLivePartnerService()
                    .addSensitiveWord(word)
                    .subscribe(new io.reactivex.functions.Consumer() {
                        @Override
                        public final void accept(Object o) {
                            // The response can arrive after the fragment has left its activity;
                            // the UI is then left alone.
                            if (isAdded()) {
                                mSensitiveWordInputLayout.mEditText.setText("");
                                adapter.add(word);
                                adapter.notifyDataSetChanged();

                                ToastUtil.notifyNativeToast(R.string.tips_add_sensitive_word);
                                // Posted only after a successful add.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyRecorderEvent());
                            }
                        }
                    }, ToastErrorConsumer.INSTANCE);
            }
        });

        adapter = new SensitiveWordsAdapter();
        // Registered before the list request, so rows that arrive from it go through the same
        // observer as later edits.
        adapter.registerAdapterDataObserver(adapterObserver);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Input stays off until the list request ends; the success and error paths below both turn
        // it back on.
        mSensitiveWordInputLayout.setEnabled(false);
        subscription = LivePushApi.getLivePartnerService().getSensitiveWords()
            .subscribe(new io.reactivex.functions.Consumer() {
                @Override
                public final void accept(Object o) {
                    ApiResponse response = (ApiResponse) o;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    mSensitiveWordInputLayout.setEnabled(true);
                    // response.data is cast to SensitiveWordsResponse.
                    List<String> words = ((SensitiveWordsResponse) response.data).mWords;
                    adapter.addAll((Collection<String>) words);
                    // An empty result shows the empty tip at once, since no insertion or removal
                    // will do it.
                    if (CollectionUtils.isEmpty(words)) {
                        showEmptyTips();
                    }
                }
            }, new ErrorDialogConsumer(getActivity()) {
                @Override
                public final void accept(Object o) {
                    // Sends the error through handleError so the override below runs.
                    handleError((Throwable) o);
                }

                @Override
                public final void handleError(Throwable throwable) {
                    // After the base error handling, the view is left as on success, so the user
                    // can still add words without a loaded list.
                    super.handleError(throwable);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    mSensitiveWordInputLayout.setEnabled(true);
                }
            });
        return rootView;
    }

    /**
     * Undoes every registration made in onCreateView(): the adapter observer, the initial list request and
     * the event bus subscription. Anything newly registered there needs a matching release here.
     */
    @Override public final void onDestroyView() {
        super.onDestroyView();
        adapter.unregisterAdapterDataObserver(adapterObserver);
        subscription.dispose();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this on whatever thread posts the PushEndEvent; it closes the dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PushEndEvent event) {
        dismiss();
    }

    private View rootView;

    private void showEmptyTips() {
        TipsManager.showTips(mRecyclerView, TipsType.EMPTY_SENSITIVE_WORD);
    }

    /**
     * Presenter for one row; its fields are filled by the generated view binding when onCreate
     * binds the row's view.
     */
    class SensitiveWordsPresenter extends BaseRecyclerPresenter<String> {
        @BindView(R.id.tag_text) TextView sensitiveWord;
        @BindView(R.id.index) TextView index;
        @BindView(R.id.tag_remove) View removeWord;

        @Override protected final void onBind() {
            super.onBind();
            // The label is getLayoutType() plus one with a dot, e.g. 0 becomes "1.".
            index.setText(String.valueOf(getLayoutType() + 1) + ".");
            sensitiveWord.setText(model);
            // The listener is set again on every bind, so it removes whichever word the row shows
            // at that moment.
            removeWord.setOnClickListener(new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    // The row goes away right away, before the server answers.
                    adapter.remove(model);
                    LivePushApi.getLivePartnerService()
                        .deleteSensitiveWord(model)
                        .subscribe(new io.reactivex.functions.Consumer() {
                            @Override
                            public final void accept(Object o) {
                                // Posted only when the delete succeeds.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new LiveResumedEvent());
                            }
                        }, new ErrorDialogConsumer(GifshowApplication.getAppContext()));
                }
            });
        }

        @Override protected final void onCreate() {
            super.onCreate();
            // Fills sensitiveWord, index and removeWord from this row's view, which onBind then
            // reads.
            ButterKnife.bind(this, getView());
        }
    }

    /**
     * Every view holder gets its own new presenter; viewType is not used.
     */
    private final class SensitiveWordsAdapter extends RecyclerAdapter<String> {
        @Override public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            return new PresenterViewHolder(TouchUtils
                    .inflateView(parent, R.layout.live_partner_sensitive_word_item),
                new SensitiveWordsPresenter());
        }
    }
}
