/*
 * Shows, adds and removes the blocked words of the live author named by the "authorId" argument.
 * onCreateView inflates and binds the layout and wires the action bar. It then loads the current
 * words with querySensitiveWords into a string adapter shown in a flow container, and keeps the
 * input disabled until that load answers. A new word is added to the adapter only after
 * addSensitiveWord succeeds; a removal asks for confirmation, drops the word locally and then
 * calls deleteSensitiveWord. An adapter observer keeps the section title in step with whether any
 * word exists, and every exit path goes through closeInputAndExit, while onDestroyView undoes the
 * registrations made in onCreateView.
 */
package com.velbeno.plugin.live.sensitivewords;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.model.response.SensitiveWordsResponse;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.helper.LiveActionBarHelper;
import com.velbeno.plugin.live.widget.FlowContainerView;
import com.velbeno.plugin.live.widget.SensitiveWordInputLayout;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.Collection;
import java.util.List;

public class LiveSensitiveWordsFragment extends BaseRecyclerFragment implements SkipPolicy {
    @BindView(2131494348)
    ScrollView mScrollView;
    @BindView(2131493888)
    LoadingView mLoadingView;
    @BindView(2131493652)
    SensitiveWordInputLayout mSensitiveWordInputLayout;
    @BindView(2131494561)
    FlowContainerView mTagContainer;
    @BindView(2131494392)
    TextView mSensitiveWordsTitle;

    private View rootView;

    RecyclerAdapter<String> tagAdapter;
    KwaiActionBar actionBar;
    private Disposable requestSubscription;

    /**
     * Returns null when the fragment has no arguments, and that null is passed unchanged to every
     * API call below.
     */
    public final String getAuthorId() {
        return this.getArguments() != null ? this.getArguments().getString("authorId") : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sensitive_words, container, false);
        // Must run before any @BindView field is used, since the listeners and adapter wiring
        // below read those fields.
        ButterKnife.bind(this, rootView);
        actionBar = (KwaiActionBar) rootView.findViewById(R.id.title_root);
        actionBar.setup(R.drawable.nav_btn_close_black, R.drawable.nav_btn_done_black, R.string.block_sensitive_word);
        actionBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LiveSensitiveWordsFragment.this.closeInputAndExit();
            }
        });
        // Both buttons close the screen the same way; there is no separate save step because each
        // add and delete is sent to the server as it happens.
        actionBar.rightButtonClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LiveSensitiveWordsFragment.this.closeInputAndExit();
            }
        };
        LiveActionBarHelper.attach(getActivity(), actionBar);
        mSensitiveWordInputLayout.setInputListener(new SensitiveWordInputLayout.InputListener() {
            @Override
            public final void onInput(final String word) {
                // The input is cleared and the word shown only in the success callback; on failure
                // the error consumer shows a dialog and the typed text stays in the input.
                LiveApiProvider.getLiveApi().addSensitiveWord(LiveSensitiveWordsFragment.this.getAuthorId(), word)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public final void accept(Object o) {
                                LiveSensitiveWordsFragment.this.mSensitiveWordInputLayout.clearText();
                                LiveSensitiveWordsFragment.this.tagAdapter.add(word);
                                LiveSensitiveWordsFragment.this.mScrollView.scrollTo(0, 0);
                            }
                        }, new ErrorDialogConsumer(GifshowApplication.getAppContext()));
            }
        });
        // Each holder gets its own presenter whose onBind wires the tag text and the remove button
        // for the bound word.
        tagAdapter = new RecyclerAdapter<String>() {
            @Override
            public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
                final Presenter<String> presenter = new Presenter<String>() {
                    @Override
                    protected final void onBind() {
                        final String word = this.model;
                        final Presenter<String> presenter = this;
                        ((TextView) findViewById(R.id.tag_text)).setText(word);
                        findViewById(R.id.tag_remove).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Four dp values converted to pixels for the confirmation message
                                // style.
                                int[] margins = new int[]{UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0F),
                                        UiUtils.dpToPx(GifshowApplication.getAppContext(), 7.0F),
                                        UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0F),
                                        UiUtils.dpToPx(GifshowApplication.getAppContext(), 11.0F)};
                                ListAlertDialogBuilder builder = new ListAlertDialogBuilder(
                                        presenter.getContext());
                                // The word is formatted into the confirmation string so the dialog
                                // names the exact tag being removed.
                                builder.message = presenter.getResources().getString(
                                        R.string.delete_sensitive_word_confirm, new Object[]{word});
                                ListAlertDialogBuilder dialogBuilder = builder
                                        .setMessageStyle(presenter.getResources().getColor(R.color.text_black_light), margins)
                                        .addItem(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
                                dialogBuilder.clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The builder reports the clicked item by the string
                                        // resource id the item was built with, so only the
                                        // "remove" item deletes; any other value just leaves the
                                        // dialog dismissed.
                                        if (which == R.string.remove) {
                                            // The word leaves the screen before the server call;
                                            // on failure only the error dialog appears and the
                                            // list is not restored.
                                            LiveSensitiveWordsFragment.this.tagAdapter.remove(word);
                                            LiveApiProvider.getLiveApi().deleteSensitiveWord(
                                                    LiveSensitiveWordsFragment.this.getAuthorId(), word).subscribe(
                                                    Functions.emptyConsumer(),
                                                    new ErrorDialogConsumer(GifshowApplication.getAppContext()));
                                        }
                                    }
                                };
                                dialogBuilder.show();
                            }
                        });
                    }
                };
                // Each tag view is inflated from the item layout and paired with the presenter
                // created above.
                return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.sensitive_word_item),
                        presenter);
            }
        };
        mTagContainer.setAdapter(tagAdapter);
        // Called once before the observer is registered so the still empty adapter starts with a
        // blank title.
        updateTitle();
        tagAdapter.registerAdapterDataObserver(adapterObserver);
        // Kept disabled until the first query answers, so new words cannot be added ahead of the
        // loaded list.
        mSensitiveWordInputLayout.setEnabled(false);
        // The subscription is stored only so onDestroyView can dispose it.
        requestSubscription = LiveApiProvider.getLiveApi().querySensitiveWords(getAuthorId()).subscribe(
                new Consumer<ApiResponse<SensitiveWordsResponse>>() {
                    @Override
                    public final void accept(ApiResponse<SensitiveWordsResponse> response) {
                        LiveSensitiveWordsFragment.this.mScrollView.setVisibility(View.VISIBLE);
                        LiveSensitiveWordsFragment.this.mLoadingView.setVisibility(View.GONE);
                        LiveSensitiveWordsFragment.this.mSensitiveWordInputLayout.setEnabled(true);
                        List<String> words = response.data.mWords;
                        LiveSensitiveWordsFragment.this.tagAdapter.addAll((Collection) words);
                    }
                }, new ErrorDialogConsumer(getActivity()) {
                    @Override
                    public final void accept(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public final void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        LiveSensitiveWordsFragment.this.mScrollView.setVisibility(View.GONE);
                        LiveSensitiveWordsFragment.this.mLoadingView.setVisibility(View.VISIBLE);
                        LiveSensitiveWordsFragment.this.mSensitiveWordInputLayout.setEnabled(true);
                    }
                });
        ((GifshowActivity) getActivity()).addBackPressHandler(this);
        return rootView;
    }

    /**
     * Any item count of one or more shows the existing-words label; zero clears the text.
     */
    private void updateTitle() {
        if (tagAdapter.getItemCount() > 0) {
            mSensitiveWordsTitle.setText(R.string.existed_sensitive_word);
        } else {
            mSensitiveWordsTitle.setText("");
        }
    }

    /**
     * Every callback just recomputes the title; for example, removing the last word fires
     * onItemRangeRemoved, the count becomes 0 and the title goes blank.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            super.onChanged();
            LiveSensitiveWordsFragment.this.updateTitle();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            LiveSensitiveWordsFragment.this.updateTitle();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            LiveSensitiveWordsFragment.this.updateTitle();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            LiveSensitiveWordsFragment.this.updateTitle();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            LiveSensitiveWordsFragment.this.updateTitle();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            LiveSensitiveWordsFragment.this.updateTitle();
        }
    };

    @Override
    public final void onDestroyView() {
        // Undoes what onCreateView set up: the observer, the back-press handler, the pending
        // query, the keyboard and the action bar helper.
        super.onDestroyView();
        tagAdapter.unregisterAdapterDataObserver(adapterObserver);
        ((GifshowActivity) getActivity()).removeBackPressHandler(this);
        // Disposing stops the query callbacks from touching views after they are destroyed.
        requestSubscription.dispose();
        UiUtils.hideKeyboard(getActivity());
        LiveActionBarHelper.detach(getActivity());
    }

    @Override
    public final boolean isSkipEnabled() {
        // Returning true reports the back press as handled after the close has started.
        closeInputAndExit();
        return true;
    }

    final void closeInputAndExit() {
        Context context = this.rootView.getContext();
        IBinder windowToken = this.rootView.getWindowToken();
        // The token is null when the root view is not attached to a window, and hiding is then
        // skipped.
        if (windowToken != null) {
            try {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken,
                        0);
            } catch (Exception e) {
                // A failure while hiding the keyboard is printed and ignored so that the exit
                // below still happens.
                ThrowableExtension.printStackTrace(e);
            }
        }
        // When nested in a parent fragment, only this fragment is removed with a slide animation;
        // otherwise the whole host activity is finished.
        if (this.getParentFragment() != null) {
            this.getParentFragment().getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                    .remove(this).commit();
        } else {
            getActivity().finish();
        }
    }
}
