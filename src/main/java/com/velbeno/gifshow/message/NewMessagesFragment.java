/*
 * Abstract base for a chat screen with one target. Subclasses supply the target, the editor and
 * recycler setup, and the send rules. This class creates a KwaiChatManager for the conversation,
 * shows its cached messages through a position-mirroring adapter, and sends text and image
 * messages. Loading and sending run on the chat scheduler and report back on the main thread.
 * Every change ends in a MessageHandler message, whose refresh copies the cache into the adapter
 * and keeps the scroll position. The shared ChatClient chatManager slot is set in onCreateView and
 * cleared again in q_.
 */
package com.velbeno.gifshow.message;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.ChatClient;
import com.kwai.chat.ChatImageMessage;
import com.kwai.chat.ChatManagerCallback;
import com.kwai.chat.ChatMessage;
import com.kwai.chat.ChatMessageListener;
import com.kwai.chat.ChatTargetManager;
import com.kwai.chat.KwaiChatManager;
import com.kwai.chat.KwaiChatManager$3;
import com.kwai.chat.scheduler.ChatSchedulers;
import com.kwai.chat.uri.ResourceUri;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.fragment.RecyclerFragment;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.model.event.TaskEvent;
import com.velbeno.gifshow.message.chat.ChatService;
import com.velbeno.gifshow.message.chat.model.CopyableMsg;
import com.velbeno.gifshow.message.chat.model.ImageMsg;
import com.velbeno.gifshow.message.chat.model.TextMsg;
import com.velbeno.gifshow.message.helper.ImageSaver;
import com.velbeno.gifshow.message.photo.MessagePickPhotoActivity;
import com.velbeno.gifshow.message.presenter.MessageHolderWrapper;
import com.velbeno.gifshow.message.presenter.MessagePresenter;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.message.util.SendErrorHandler;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerHolder;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import org.apache.commons.io.IOUtils;
import com.velbeno.widget.refresh.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NewMessagesFragment extends RecyclerFragment<ChatMessage> {
    @Override
    protected final RecyclerAdapter<ChatMessage> createAdapter() {
        // The adapter gets the user read from GifshowApplication.currentUser at construction, so a
        // message counts as outgoing when its sender equals that user's id.
        return new MessageAdapter(targetUser);
    }

    /**
     * Created in onCreate from the host activity and handed to ImageSaver when an image is saved.
     */
    private RxPermissions rxPermissions;

    /**
     * These views are bound by ButterKnife.bind in onViewCreated, so any use before that point
     * sees null.
     */
    @BindView(2131494249)
    KwaiActionBar mActionBar;

    @BindView(2131493807)
    TextView mPermissionDenyPromptView;

    @BindView(2131493238)
    View mEditorHolder;

    @BindView(2131493240)
    TextView mEditorHolderView;

    @BindView(2131493242)
    View mSendImage;


    /**
     * Only read when logging image sends, where String.valueOf turns an unset null into the text
     * "null".
     */
    String currentUserId;

    /**
     * Holds the host activity, cast in onAttach; it stays null if the activity does not implement
     * MenuCallback, and onMessageMenu then does nothing.
     */
    private MenuCallback menuCallback;
    /**
     * One instance is reused: onViewCreated registers it on the refresh layout and also calls it
     * directly to start the first load.
     */
    private final RefreshListener refreshListener = new RefreshListener((byte) 0);
    private final ScrollListener scrollListener = new ScrollListener();
    /**
     * Read once when the fragment is constructed, then handed to the adapter, every
     * MessagePresenter and the outgoing check in getItemViewType.
     */
    private QUser targetUser = GifshowApplication.currentUser;
    /**
     * Cleared by refreshMessages after the first refresh when the host is a GifshowActivity;
     * isInitialLoadDone reports the inverse.
     */
    private boolean initialLoad = true;

    @Override
    protected final boolean isInitialLoadDone() {
        return !initialLoad;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.new_message_fragment;
    }

    /**
     * Mirrors positions so the list reads in reverse order of the underlying data. Direction and
     * message type share one signed view type, from which holder creation picks both the inner
     * layout and the send or receive shell.
     */
    private final class MessageAdapter extends RecyclerAdapter {
        final QUser user;

        // items are shown in reverse order of the underlying list
        private ChatMessage getMessage(int index) {
            // Example: with getItemCount() of 5, index 0 reads underlying position 4 and index 4
            // reads position 0.
            return (ChatMessage) super.getItem((getItemCount() - index) - 1);
        }

        @Override
        public final Object getItem(int index) {
            return getMessage(index);
        }

        MessageAdapter(QUser user) {
            this.user = user;
        }

        // messages sent by the user get positive view types, all others negative ones
        @Override
        public final int getItemViewType(int index) {
            boolean outgoing;

            ChatMessage message = getMessage(index);
            int type = 1;
            // A message counts as outgoing only when its sender is non-null and equals the adapter
            // user's id; a null message or null sender is treated as incoming.
            if (message != null && message.getSender() != null && message.getSender().equals(this.user.getId())) {
                outgoing = true;
            } else {
                outgoing = false;
            }
            if (message != null) {
                // The +1 keeps msgType 0 apart by sign: outgoing text with msgType 0 yields 1 and
                // incoming yields -1. A null message keeps type 1 and, being incoming, returns -1.
                type = message.msgType + 1;
            }
            return outgoing ? type : -type;
        }

        @Override
        protected final RecyclerHolder onCreateRecyclerViewHolder(ViewGroup parent, int viewType) {
            int layoutId;
            boolean isNotice;
            View v;
            boolean outgoing = true;
            // Undoes the encoding from getItemViewType: a viewType of -3 gives actualType 2, an
            // incoming image.
            int actualType = Math.abs(viewType) - 1;
            if (actualType == 200) {
                isNotice = true;
            } else {
                isNotice = false;
            }
            // Notices (actualType 200) use their own layout directly, without a send or receive
            // shell.
            if (isNotice) {
                v = UiUtils.inflateView(parent, R.layout.list_item_new_message_notice);
            } else {
                if (viewType <= 0) {
                    outgoing = false;
                }
                // Any type not listed, including 0, falls to the text layout for its direction.
                if (outgoing) {
                    switch (actualType) {
                        case 2:
                            layoutId = R.layout.list_item_new_message_image_send;
                            break;
                        case 3:
                            layoutId = R.layout.list_item_new_message_profile_send;
                            break;
                        case 4:
                            layoutId = R.layout.list_item_new_message_qphoto_send;
                            break;
                        case 200:
                            layoutId = R.layout.list_item_new_message_notice;
                            break;
                        default:
                            layoutId = R.layout.list_item_new_message_text_send;
                            break;
                    }
                } else {
                    switch (actualType) {
                        case 0:
                        case 6:
                        case 7:
                            layoutId = R.layout.list_item_new_message_text_receiver;
                            break;
                        case 2:
                            layoutId = R.layout.list_item_new_message_image_receiver;
                            break;
                        case 3:
                            layoutId = R.layout.list_item_new_message_profile_receiver;
                            break;
                        case 4:
                            layoutId = R.layout.list_item_new_message_qphoto_receiver;
                            break;
                        case 200:
                            layoutId = R.layout.list_item_new_message_notice;
                            break;
                        default:
                            layoutId = R.layout.list_item_new_message_text_receiver;
                            break;
                    }
                }
                // The inner layout is placed into the message_wrapper frame of a shell chosen by
                // the sign of viewType.
                View view = UiUtils.inflateView(parent, layoutId);
                View v2 = UiUtils.inflateView(parent, viewType > 0 ? R.layout.list_item_new_message_send : R.layout.list_item_new_message_receiver);
                ((FrameLayout) v2.findViewById(R.id.message_wrapper)).addView(view);
                v = v2;
            }
            // The presenter gets the same direction and decoded type the layout was built from, so
            // layout and binding agree.
            MessagePresenter presenter = new MessagePresenter(this.user, viewType > 0, Math.abs(viewType) - 1);
            return new RecyclerHolder(v, presenter);
        }

        @Override
        public final RecyclerHolder.Wrapper wrapViewHolder(RecyclerHolder.Wrapper viewHolder) {
            // Each holder wrapper gets the fragment's long-press and menu listener and the
            // conversation target id.
            return new MessageHolderWrapper(viewHolder, NewMessagesFragment.this.itemActionListener, NewMessagesFragment.this.targetUserId);
        }
    }

    /**
     * Loads older messages when the user pulls to refresh. onViewCreated also calls it once for
     * the first load.
     */
    private final class RefreshListener implements RefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // When offline, a network toast is shown and the spinner is stopped right away.
            if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
                ToastUtil.alert(R.string.network_failed_tip, new Object[0]);
                NewMessagesFragment.this.refreshLayout.setRefreshing(false);
            }
            // LoadMoreCallable runs on the chat scheduler, and its Boolean result is delivered on
            // the main thread, where views can be touched.
            Observable observable = Observable.fromCallable(new LoadMoreCallable(this)).subscribeOn(ChatSchedulers.CHAT)
                    .observeOn(AsyncSchedulers.MAIN);
            NewMessagesFragment fragment = NewMessagesFragment.this;
            // A true result schedules a list refresh; false only stops the spinner.
            observable.subscribe((Consumer<Boolean>) loaded -> NewMessagesFragment.onRefreshFinished(fragment, loaded),
                    new ErrorDialogConsumer() {
                @Override
                public final void accept(Object obj) {
                    handleError((Throwable) obj);
                }

                @Override
                public final void handleError(Throwable throwable) {
                    // Errors first go through the base dialog handling and are then finished as a
                    // failed load, so the spinner does not stay on.
                    super.handleError(throwable);
                    NewMessagesFragment.onRefreshFinished(NewMessagesFragment.this, false);
                }
            });
        }

        private RefreshListener() {
        }

        RefreshListener(byte b) {
            this();
        }
    }

    /**
     * Attached in onViewCreated and removed in q_.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the check runs when a drag starts
            // as well as on every scroll step.
            if (newState == 1) {
                checkLoadMore(recyclerView);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore(recyclerView);
        }

        private void checkLoadMore(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Goes on only with laid-out children and a non-empty data list, so
            // getChildAt(childCount - 1) has a child to read.
            if (layoutManager.getChildCount() > 0) {
                List items = NewMessagesFragment.this.dataAdapter.list;
                if (items != null && !items.isEmpty()) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastChildPosition = ((RecyclerView.LayoutParams) layoutManager.getChildAt(layoutManager.getChildCount() - 1).getLayoutParams()).getViewAdapterPosition();
                }
            }
        }
    }

    public static void scheduleRefreshNoOp() {
    }

    // stores a sent local image in the image cache under the key of its remote "ks://" uri
    static void cacheLocalImage(String targetUri, String localPath) {
        if (targetUri.startsWith("ks://")) {
            ResourceUri uri = new ResourceUri(targetUri);
            String cacheKey = ChatClient.getInstance().resourceResolver.resolve(uri, null);
            try {
                File f = new File(localPath);
                // A missing or unreadable file leaves the cache as it is. Otherwise the whole file
                // is read into memory and written through the callback, and try-with-resources
                // closes the stream.
                if (f.exists() && f.canRead()) {
                    try (FileInputStream fis = new FileInputStream(f)) {
                        com.facebook.cache.common.f key = new com.facebook.cache.common.f(cacheKey);
                        byte[] bytes = IOUtils.toByteArray(fis);
                        com.facebook.drawee.backends.pipeline.c.b().c().a(key, (OutputStream out) -> out.write(bytes));
                    }
                }
            } catch (IOException e) {
                // IOExceptions are printed and swallowed, so the caller sees no error.
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArguments runs first, because targetUserId and targetType are read later in
        // onCreateView and onViewCreated.
        initArguments();
        this.rxPermissions = new RxPermissions(getActivity());
    }

    protected abstract void initArguments();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatClient client = ChatClient.getInstance();
        ChatManagerCallback callback = this::scheduleRefresh;
        // Each view creation puts a new manager for this target into the shared ChatClient. Its
        // callback funnels chat-side changes into scheduleRefresh, and q_ clears the slot again.
        client.chatManager = new KwaiChatManager(client.context, client.storage, this.targetUserId, this.targetType, callback);
        // The fragment keeps its own reference for refresh, send and draft saving.
        this.chatManager = client.chatManager;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the editor holder text, the action bar and the send-image
        // button below are touched.
        ButterKnife.bind(this, view);
        // Errors from loading the conversation users go to the empty consumer and are dropped.
        ChatTargetManager.loadConversationUsers(this.targetUserId, this.targetType).subscribe(new TargetUserConsumer(this), Functions.emptyConsumer());
        // With lastMessageCount at 0, refreshMessages skips adjustForKeyboard.
        this.lastMessageCount = 0;
        this.mEditorHolderView.setText(R.string.send_message_placeholder);
        initEditor();
        this.mActionBar.backListener = new ActionBarBackListener(this);
        initRecyclerView();
        this.mSendImage.setVisibility(0);
        this.mSendImage.setOnClickListener(new SendImageClickListener(this));
        // Read before the first refresh, because refreshMessages passes it along when restoring
        // the top message.
        this.loadMoreOffset = getResources().getDimensionPixelSize(R.dimen.message_load_more_offset);
        this.refreshLayout.setOnRefreshListener(this.refreshListener);
        // Starts the first load at once instead of waiting for a pull gesture.
        this.refreshListener.onRefresh();
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // Posted so RecyclerReadyRunnable runs after the current main-thread work has finished.
        this.recyclerView.post(new RecyclerReadyRunnable(this));
    }

    protected abstract void loadMessages();

    final void reloadMessages() {
        loadMessages();
    }

    final void onSendImageClicked() {
        openPhotoPicker();
    }

    /**
     * Requires isSendable. Request code 100 is the one onActivityResult checks for picked images.
     */
    private void openPhotoPicker() {
        if (isSendable()) {
            if (isPhotoPickSupported()) {
                startActivityForResult(new Intent(getContext(), MessagePickPhotoActivity.class), 100);
                getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
            } else {
                ToastUtil.alert(R.string.feature_not_support, new Object[0]);
            }
        }
    }

    /**
     * Coalesces bursts: while a refresh (what 100) is still queued, no second one is added, so
     * many chat callbacks lead to one refreshMessages run.
     */
    final void scheduleRefresh() {
        if (!this.handler.hasMessages(100)) {
            this.handler.obtainMessage(100).sendToTarget();
        }
    }

    /**
     * Always stops the pull spinner; only a successful load reloads the list.
     */
    static void onRefreshFinished(NewMessagesFragment fragment, boolean loaded) {
        fragment.refreshLayout.setRefreshing(false);
        if (loaded) {
            fragment.scheduleRefresh();
        }
    }

    // reloads the cached messages and keeps the scroll position at the bottom or at the previous top message
    static void refreshMessages(NewMessagesFragment fragment) {
        boolean reachBottom;
        boolean reachTop;
        List messages;
        // itemCount is the size before the new list is set. A value of 0 marks the first fill,
        // which takes its own scroll branch below.
        int itemCount = fragment.dataAdapter.list.size();
        if (itemCount > 0) {
            LinearLayoutManager layoutManager = fragment.layoutManager;
            // Searches the children from last to first for a fully visible one (completelyVisible
            // true, partial false). The list counts as at the bottom when that child is the last
            // item.
            View view = layoutManager.findOneVisibleChild(layoutManager.getChildCount() - 1, -1, true, false);
            reachBottom = (view != null ? layoutManager.getPosition(view) : -1) == itemCount - 1;
        } else {
            reachBottom = false;
        }
        // The list counts as at the top when items exist and the layout manager's d() returns 0.
        if (itemCount > 0 && fragment.layoutManager.d() == 0) {
            reachTop = true;
        } else {
            reachTop = false;
        }
        if (reachTop) {
            // Remembers the local id of the item at position 0, so the same message can be found
            // again after the list is replaced.
            fragment.firstMessageId = ((ChatMessage) fragment.dataAdapter.getItem(0)).getLocalId();
        }
        KwaiChatManager chatManager = fragment.chatManager;
        if (chatManager.messageCache != null) {
            messages = chatManager.messageCache.messages;
            if (messages == null) {
                messages = Collections.emptyList();
            }
        } else {
            messages = Collections.emptyList();
        }
        // The adapter gets its own ArrayList copy of the cache list.
        List newMessages = new ArrayList(messages);
        fragment.dataAdapter.setList(newMessages);
        fragment.adapter.a_4.b();
        // If the list was at the bottom, it stays there. Example with lastMessageCount 10: a new
        // size of 13 differs by 3 and scrolls smoothly, while a size of 11 differs by 1 and jumps.
        if (reachBottom) {
            if (fragment.adapter.getItemCount() > 1) {
                if (Math.abs(fragment.lastMessageCount - newMessages.size()) > 1) {
                    fragment.recyclerView.smoothScrollToPosition(fragment.adapter.getItemCount() - 1);
                } else {
                    fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
                }
            }
        } else if (itemCount == 0) {
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            fragment.recyclerView.postDelayed(new ScrollToBottomRunnable(fragment), 200);
        } else if (reachTop) {
            int scrollTo = 0;
            for (int i = 0; i < fragment.dataAdapter.getItemCount(); i++) {
                if (((ChatMessage) fragment.dataAdapter.getItem(i)).getLocalId() == fragment.firstMessageId) {
                    scrollTo = i;
                    break;
                }
            }
            fragment.layoutManager.b_(scrollTo, fragment.loadMoreOffset);
        }
        // adjustForKeyboard receives lastMessageCount as its visible height and runs only while
        // that value is positive.
        if (fragment.lastMessageCount > 0) {
            fragment.adjustForKeyboard(fragment.lastMessageCount);
        }
        // Runs once: the flag flips and the host is told the content has loaded. If the host is
        // not a GifshowActivity, the flag stays set.
        if (fragment.initialLoad && (fragment.getActivity() instanceof GifshowActivity)) {
            fragment.initialLoad = false;
            ((GifshowActivity) fragment.getActivity()).onContentLoaded(1);
        }
    }

    /**
     * Used for resend from the menu and the item listener; unlike sendTextMessage, it does not
     * check the login.
     */
    final void sendMessage(ChatMessage message) {
        MessageLogger.logClickEvent(1195, this.targetUserId);
        if (message instanceof ChatImageMessage) {
            ((ChatImageMessage) message).sourceType = getSourceType();
        }
        // The send runs on the chat scheduler, and SendObserver reports to sendListener on the
        // main thread.
        Observable.create(new KwaiChatManager$3(this.chatManager, message)).subscribeOn(ChatSchedulers.CHAT)
                .observeOn(AsyncSchedulers.MAIN).subscribe(new KwaiChatManager.SendObserver(message, this.sendListener));
    }

    protected abstract boolean isPhotoPickSupported();

    final void sendTextMessage(String text) {
        // Without a login nothing is sent: a prompt is queued and the login flow is started.
        if (!GifshowApplication.currentUser.isLogined()) {
            ToastUtil.infoInPendingActivity(null, R.string.login_prompt_message, new Object[0]);
            GifshowApplication.currentUser.login("message", "message_send", getActivity(), null);
            return;
        }
        TextMsg message = new TextMsg(this.targetType, this.targetUserId, text);
        // Send results arrive through sendListener, which refreshes and scrolls the list.
        this.chatManager.sendMessage(message, this.sendListener);
    }

    @OnClick(2131493238)
    void onEditHolder() {
        // Opens the editor only when the subclass allows sending and the fragment is attached.
        if (isSendable() && isAdded()) {
            // Scrolls to the newest message first, so the list is at its end when the keyboard
            // opens.
            if (this.adapter != null && this.adapter.getItemCount() > 1) {
                this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
            }
            FloatEditorFragment.Arguments args = new FloatEditorFragment.Arguments().setEnableAtFriends(false).setMonitorTextChange(true).setCancelWhileKeyboardHidden(true).setDismissAfterEntryComplete(false).setShowLeftBtn(true).setHintText(c(R.string.send_message_placeholder));
            // A saved draft is loaded into the editor; an empty one leaves the hint showing.
            if (!StringUtils.isEmpty(this.draftText)) {
                args.setText(this.draftText);
            }
            FloatEditorFragment editor = new FloatEditorFragment();
            editor.sendButtonDrawable = getResources().getDrawable(R.drawable.button_image_send);
            // Each of these listener objects ties one editor event back to this fragment: height
            // changes, dismissal, completion (EditorCallback sends the text) and text changes.
            editor.heightListener = new EditorHeightListener(this);
            editor.setArguments(args.build());
            editor.dismissListener = new EditorDismissListener(this);
            editor.editorListener = new EditorCallback(this);
            editor.textChangeListener = new EditorTextListener(this);
            editor.show(getActivity().getSupportFragmentManager(), getClass().getName());
        }
    }

    final void onEditorImageClicked() {
        openPhotoPicker();
    }

    protected abstract void initEditor();

    protected abstract void initRecyclerView();

    // moves the list up so that its last visible message stays above the keyboard
    void adjustForKeyboard(int visibleHeight) {
        // With no keyboard height, or with at most one item, the list is animated back to Y 0.
        if (visibleHeight <= 0 || this.dataAdapter.getItemCount() <= 1) {
            translateList(0);
            return;
        }
        int lastIndex = this.layoutManager.e();
        int firstIndex = this.layoutManager.c();
        View firstVisibleChild = this.layoutManager.findViewByPosition(firstIndex);
        View lastVisibleChild = this.layoutManager.findViewByPosition(lastIndex);
        if (firstVisibleChild != null && lastVisibleChild != null) {
            int[] renderLoc = new int[2];
            firstVisibleChild.getLocationOnScreen(renderLoc);
            int[] lastRenderLoc = new int[2];
            lastVisibleChild.getLocationOnScreen(lastRenderLoc);
            int[] barLocation = new int[2];
            this.mActionBar.getLocationOnScreen(barLocation);
            // The top reference is replaced with the bottom edge of the action bar.
            renderLoc[1] = barLocation[1] + this.mActionBar.getHeight();
            // Example: last child top 900, action bar bottom 150, child height 100, recycler Y -50
            // and bottomPadding 20 give 750+100+50+20 = 920. With visibleHeight 800, the offset is
            // 120.
            int translation = (lastRenderLoc[1] - renderLoc[1]) + lastVisibleChild.getHeight() + ((int) Math.abs(this.recyclerView.getY())) + this.bottomPadding;
            int offset = translation - visibleHeight;
            // The list moves only when the new offset is at least the current one, so this path
            // never moves it back down; resetting goes through the early return above.
            if (offset >= this.translationOffset) {
                translateList(offset);
            }
        }
    }

    /**
     * Stores the applied offset for the next comparison, then animates Y from its current value to
     * -offset over 200 ms.
     */
    private void translateList(int offset) {
        this.translationOffset = offset;
        ObjectAnimator translate = ObjectAnimator.ofFloat(this.recyclerView, "Y", new float[]{this.recyclerView.getY(), (float) (-offset)});
        translate.setInterpolator(new DecelerateInterpolator());
        translate.setDuration(200);
        translate.start();
    }

    /**
     * Action ids are the string resource ids of the sheet items built in the long-press menu.
     */
    final void onMenuAction(ChatMessage message, int actionId) {
        if (actionId == R.string.save) {
            // Save applies only to ImageMsg; other message types are ignored.
            if (message instanceof ImageMsg) {
                ImageSaver.save(this.rxPermissions, (GifshowActivity) getActivity(), (ImageMsg) message, false);
            }
        } else if (actionId == R.string.copy) {
            if (isAdded() && message != null) {
                // Any failure getting the clipboard service or setting the text is printed, and
                // the success toast is skipped.
                try {
                    ((ClipboardManager) getActivity().getSystemService("clipboard")).setText(message.getText());
                    ToastUtil.notify(R.string.copy_to_clipboard_successfully, new Object[0]);
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } else if (actionId == R.string.remove) {
            if (isAdded() && message != null) {
                // Removal needs the network unless the message is in state 2, the state that
                // offers resend; otherwise a network toast is shown.
                if (2 == message.getState() || NetworkUtil.isNetworkConnected(getContext())) {
                    ActionSheetBuilder remove = new ActionSheetBuilder(getActivity());
                    remove.setTitle(R.string.remove_message_prompt);
                    remove.cancelable = true;
                    remove.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.ok, R.color.list_item_red));
                    // RemoveMessageListener handles the confirmed choice for this message.
                    remove.onClickListener = new RemoveMessageListener(this, message);
                    remove.show();
                } else {
                    ToastUtil.alert(R.string.network_failed_tip, new Object[0]);
                }
            }
        } else if (actionId == R.string.pro_resend) {
            sendMessage(message);
        } else if (actionId == R.string.report) {
            // The report is built from the message, with its id as text and its sender as the
            // reported user.
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.mRefer = getRefer();
            reportInfo.mPreRefer = getPreRefer();
            reportInfo.mSourceType = "message";
            reportInfo.mMessageId = String.valueOf(message.getMessageId());
            reportInfo.mUserId = message.getSender();
            ReportActivity.start(getActivity(), "app/report", reportInfo);
        }
    }

    protected abstract boolean isSendable();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; canceled picks and other request codes are ignored.
        if (requestCode == 100 && resultCode == -1) {
            List<String> files = intent.getStringArrayListExtra("SELECTED_MEDIA");
            // A missing PHOTO_FROM extra defaults to 0, which still passes the >= 0 logging check.
            int photoFrom = intent.getIntExtra("PHOTO_FROM", 0);
            if (files != null && !files.isEmpty()) {
                List<ChatMessage> messages = new ArrayList<>();
                // Scrolls to the end before sending, so the new images appear in view.
                if (this.adapter.getItemCount() > 1) {
                    this.recyclerView.smoothScrollToPosition(this.adapter.getItemCount() - 1);
                }
                for (String imagePath : files) {
                    ImageMsg imageMessage = new ImageMsg(this.targetType, targetUserId, imagePath, getSourceType());
                    messages.add(imageMessage);
                }
                // All picked images go to the manager in one call, each as its own ImageMsg.
                this.chatManager.sendMessages(messages, this.sendListener);
                if (photoFrom >= 0) {
                    // String.valueOf turns a null id into "null" instead of throwing.
                    String fromUserId = String.valueOf(this.currentUserId);
                    String toUserId = String.valueOf(this.targetUserId);
                    ClientTaskDetail.SendImageMessagePackage sendImagePackage = new ClientTaskDetail.SendImageMessagePackage();
                    sendImagePackage.fromUserId = fromUserId;
                    sendImagePackage.toUserId = toUserId;
                    sendImagePackage.source = photoFrom;
                    ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
                    taskDetailPackage.sendImageMessagePackage = sendImagePackage;
                    TaskEvent event = TaskEvent.obtain(1, 880);
                    event.type = 202;
                    event.taskDetailPackage = taskDetailPackage;
                    LogManager.logTaskEvent(event);
                }
            }
        }
    }

    @Override
    public final void G_() {
        super.G_();
        // Drops every queued handler message and callback, including pending refreshes, then
        // clears the target manager and marks this target inactive.
        this.handler.removeCallbacksAndMessages(null);
        ChatTargetManager.clear();
        ChatTargetManager.setActive(this.targetUserId, this.targetType, false);
    }

    @Override
    public final void q_() {
        // Saves the draft only when it differs from lastDraftText.
        if (!this.lastDraftText.equals(this.draftText)) {
            this.chatManager.saveDraft(this.draftText);
        }
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        // Pending refresh requests are removed before the shared manager is cleared.
        this.handler.removeMessages(100);
        ChatClient client = ChatClient.getInstance();
        if (client.chatManager != null) {
            // Detaches the manager's listener and empties the shared slot that onCreateView
            // filled.
            client.chatManager.changeListener = null;
            client.chatManager = null;
        }
        super.q_();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement MenuCallback throws ClassCastException here; it is
            // printed and menuCallback stays null.
            this.menuCallback = (MenuCallback) getActivity();
        } catch (RuntimeException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        // With a target id, the log content names that user; an empty id falls back to the base
        // package.
        if (!StringUtils.isEmpty(this.targetUserId)) {
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
            userPackage.identity = this.targetUserId;
            contentPackage.userPackage = userPackage;
            return contentPackage;
        }
        return super.getContentPackage();
    }

    /**
     * Implemented by the host activity to show a menu for one message at the given anchor.
     */
    public interface MenuCallback {
        void showMessageMenu(ChatMessage chatMessage, Rect rect);
    }

    /**
     * Runs requests on the fragment's handler: what 100 reloads the list, 101 removes one item and
     * 102 reloads and scrolls to the end.
     */
    final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // Skipped once the activity is gone or finishing.
                    if (NewMessagesFragment.this.getActivity() != null && !NewMessagesFragment.this.getActivity().isFinishing()) {
                        NewMessagesFragment.refreshMessages(NewMessagesFragment.this);
                    }
                    return;
                case 101:
                    // msg.obj must be a Long local id. The first matching item is removed, and
                    // nothing happens when none matches.
                    long uniqueId = ((Long) msg.obj).longValue();
                    int i2 = 0;
                    while (true) {
                        if (i2 >= NewMessagesFragment.this.dataAdapter.getItemCount()) {
                            return;
                        }
                        if (((ChatMessage) NewMessagesFragment.this.dataAdapter.getItem(i2)).getLocalId() == uniqueId) {
                            NewMessagesFragment.this.dataAdapter.removeAt(i2);
                            return;
                        }
                        i2++;
                    }
                case 102:
                    if (NewMessagesFragment.this.getActivity() != null && !NewMessagesFragment.this.getActivity().isFinishing()) {
                        NewMessagesFragment.refreshMessages(NewMessagesFragment.this);
                        // Unlike what 100, this case also moves to the newest message.
                        if (NewMessagesFragment.this.adapter.getItemCount() > 1) {
                            NewMessagesFragment.this.recyclerView.smoothScrollToPosition(NewMessagesFragment.this.adapter.getItemCount() - 1);
                        }
                    }
                    return;
                default:
                    return;
            }
        }

        MessageHandler() {
        }
    }

    /**
     * The conversation target, read when the manager is created, when messages are built and when
     * logs are written.
     */
    String targetUserId;
    protected int targetType = 0;

    /**
     * Created with the fragment; scheduleRefresh and the item listener post to it.
     */
    private NewMessagesFragment.MessageHandler handler = new NewMessagesFragment.MessageHandler();
    private MessageItemListener itemActionListener = new MessageItemListener() {
        @Override
        public final void onMessageLongClick(final ChatMessage message) {
            // Builds the long-press sheet: copy for text or copyable messages, save for images in
            // state 1, remove always, then items chosen by state.
            if (NewMessagesFragment.this.isAdded() && message != null) {
                final int messageStatus = message.getState();
                ActionSheetBuilder action = new ActionSheetBuilder(NewMessagesFragment.this.getActivity());
                action.cancelable = true;
                if ((message instanceof TextMsg) || (message instanceof CopyableMsg)) {
                    action.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.copy, R.color.list_item_blue));
                } else if ((message instanceof ImageMsg) && ((ImageMsg) message).state == 1) {
                    action.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.save, R.color.list_item_blue));
                }
                action.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.remove, R.color.list_item_blue));
                boolean shouldShow = false;
                // Example: a text message in state 3 offers copy, remove and report; state 2
                // offers remove and resend; any other state shows no sheet at all.
                if (messageStatus == 3) {
                    shouldShow = true;
                    if ((message instanceof TextMsg) || ((message instanceof ImageMsg) && ((ImageMsg) message).state == 1)) {
                        action.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.report, R.color.list_item_blue));
                    }
                } else if (messageStatus == 1) {
                    shouldShow = true;
                } else if (messageStatus == 2) {
                    action.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.pro_resend, R.color.default_link_color));
                    shouldShow = true;
                }
                if (shouldShow) {
                    // MessageMenuListener receives the chosen item together with the message.
                    action.onClickListener = new MessageMenuListener(NewMessagesFragment.this, message);
                    action.show();
                }
            }
        }

        @Override
        public final void onMessageChanged() {
            // Posts what 102 directly rather than through scheduleRefresh, so it is not coalesced
            // and also scrolls to the end.
            NewMessagesFragment.this.handler.sendEmptyMessage(102);
        }

        @Override
        public final void onMessageMenu(ChatMessage msg, Rect anchor) {
            if (NewMessagesFragment.this.menuCallback != null) {
                NewMessagesFragment.this.menuCallback.showMessageMenu(msg, anchor);
            }
        }

        @Override
        public final void onResend(ChatMessage failedMessage) {
            NewMessagesFragment.this.sendMessage(failedMessage);
        }
    };

    protected abstract int getSourceType();

    /**
     * Local id of the top item at the last refresh, used to restore that position.
     */
    private long firstMessageId;
    /**
     * Pixel offset from R.dimen.message_load_more_offset, passed along when restoring the top
     * message.
     */
    private int loadMoreOffset;
    /**
     * Set to 0 in onViewCreated; refreshMessages compares it with new list sizes and passes it as
     * the keyboard height.
     */
    int lastMessageCount = 0;
    /**
     * Offset last applied by translateList; adjustForKeyboard moves the list only when its new
     * offset is at least this.
     */
    private int translationOffset = 0;
    /**
     * Added to the distance computed in adjustForKeyboard.
     */
    int bottomPadding = 0;

    /**
     * Shared by every send path; each callback schedules a refresh so the list shows the message's
     * new state.
     */
    private ChatMessageListener sendListener = new ChatMessageListener() {
        @Override
        public final void onImageStateChanged(ChatImageMessage message, int result) {
            NewMessagesFragment.this.scheduleRefresh();
            // Result 100 hands the message to ImageCacheRunnable through AsyncExecutor.
            if (100 == result) {
                AsyncExecutor.submit(new ImageCacheRunnable(this, message));
            }
        }

        @Override
        public final void onSendSuccess(ChatMessage message) {
            NewMessagesFragment.this.scheduleRefresh();
            // Keeps the newest message in view after a send.
            if (NewMessagesFragment.this.adapter.getItemCount() > 1) {
                NewMessagesFragment.this.recyclerView.smoothScrollToPosition(NewMessagesFragment.this.adapter.getItemCount() - 1);
            }
            MessageLogger.logSendSuccess(message.getLogInfo());
        }

        @Override
        public final void onSendFailed(ChatMessage message, int resultCode, String info) {
            NewMessagesFragment.this.scheduleRefresh();
            if (NewMessagesFragment.this.adapter.getItemCount() > 1) {
                NewMessagesFragment.this.recyclerView.smoothScrollToPosition(NewMessagesFragment.this.adapter.getItemCount() - 1);
            }
            // Logging and the error handler run only for a non-null message.
            if (message != null) {
                MessageLogger.logSendFailure(message.getLogInfo(), resultCode);
                SendErrorHandler.handle(NewMessagesFragment.this.getActivity(), message.getTarget(), resultCode, info);
            }
            // Result -107 also resets the chat service.
            if (-107 == resultCode) {
                ChatService.getInstance().reset();
            }
        }
    };
    /**
     * Set in onCreateView from the shared ChatClient.
     */
    KwaiChatManager chatManager;
    /**
     * Cleared by EditorCallback on send, and saved in q_ when it differs from lastDraftText.
     */
    String draftText = "";
    String lastDraftText = "";
}
