/*
 * Shows the conversation with one target user as a list, lets the user send new messages, and can
 * poll the server for new ones. onCreate resolves the target user either from a kwai message deep
 * link through UserInfoCache or from intent extras. The extras also carry the photo and
 * live-stream context and the polling settings. createDataSource and createModelAdapter build the
 * presenter and adapter from that user. While the fragment is resumed and refresh_msg was
 * requested, refreshHandler requests the latest messages every refreshInterval milliseconds and
 * stops on pause. Sent messages appear in the list at once, and the network send runs in a
 * background task. The dialog listeners in this package change the list through the
 * package-visible fields.
 */
package com.velbeno.gifshow.message.poll;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QMessage;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.model.response.MessageResponse;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.retrofit.function.ResponseFunction;

import org.parceler.Parcels;

import io.reactivex.internal.functions.Functions;

public class MessagesFragment
        extends com.velbeno.gifshow.recycler.BaseRecyclerListFragment<QMessage>
{

    /**
     * photoId, liveStreamId and informedUserId are copied into every QMessage built in
     * onEditHolder. They stay null when the screen was opened by a deep link.
     */
    private String photoId;

    private String liveStreamId;
    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.editor_holder_text)
    TextView mEditorHolderView;
    @BindView(R.id.permission_deny_prompt_tv)
    View mPermissionDenyPromptView;
    /**
     * The same PollState instance is handed to the MessagePresenter created in createDataSource.
     */
    final PollState pollState = new PollState();
    /**
     * Becomes true after the first scroll to the last item, so the layout listener never scrolls
     * again.
     */
    private boolean initialScrollDone;
    @Override
    public final com.velbeno.gifshow.pagelist.PagedList createDataSource()
    {
        return new MessagePresenter(targetUser, pollState);
    }

    QUser targetUser;
    QUser currentUser;
    LinearLayoutManager layoutManager;

    public MessagesFragment()
    {
        // currentUser is captured once, at construction. The login check and sending read
        // GifshowApplication.currentUser directly instead.
        currentUser = GifshowApplication.currentUser;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();

        try
        {
            // On the deep-link path only targetUser is set, so newFlag stays 0, shouldRefreshMsg
            // stays false and no polling takes place.
            Uri uri = intent.getData();
            if (uri != null && "kwai".equals(uri.getScheme()))
            {
                String host = uri.getHost();
                if ("message".equals(host)) {
                    String s = uri.getLastPathSegment();
                    // The cached entry gives a user right away. loadUserInfo then fetches the same
                    // id again and hands the result to UserInfoCallback.
                    targetUser = UserInfoCache.getInstance().getUserInfo(s).toQUser();
                    UserInfoCache.getInstance().loadUserInfo(s, new UserInfoCallback(this));
                }
            } else
            {
                targetUser = (QUser)Parcels.unwrap(intent.getParcelableExtra("user"));
                if (targetUser == null)
                {
                    UserSimpleInfo userSimpleInfo =
                            (UserSimpleInfo)Parcels.unwrap(intent.getParcelableExtra("simple_user"));
                    if (userSimpleInfo != null)
                    {
                        targetUser = userSimpleInfo.toQUser();
                    }
                }
                photoId = intent.getStringExtra("photoId");
                liveStreamId = intent.getStringExtra("liveStreamId");
                informedUserId = intent.getStringExtra("informedUserId");
                newFlag = intent.getIntExtra("new", 0);
                shouldRefreshMsg = intent.getBooleanExtra("refresh_msg", false);
                long refreshIn = intent.getLongExtra("refresh_internal", defaultRefreshInterval);
                // A zero or negative interval falls back to the 3000 ms default. For example,
                // refresh_internal 0 gives 3000, while 500 stays 500.
                refreshInterval = refreshIn <= 0 ? defaultRefreshInterval : refreshIn;
            }
        } catch (Throwable e)
        {
            // Any failure while reading the intent, such as an extra that cannot be unwrapped,
            // shows an error toast and closes the activity.
            ToastUtil.alertInPendingActivity(null, R.string.error, new Object[0]);
            getActivity().finish();
        }
        loadMoreOffset = getResources().getDimensionPixelSize(R.dimen.message_load_more_offset);
    }

    final private long defaultRefreshInterval = 3000;
    //刷新消息的频率，单位ms, 初始化为默认频率
    private long refreshInterval = defaultRefreshInterval;
    boolean shouldRefreshMsg = false;
    private boolean resumed = false;
    private final int refreshMessageWhat = 1;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler refreshHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what)
            {
                case refreshMessageWhat:
                    // Requests the first page of messages with the target user in "desc" order.
                    // ResponseFunction unwraps the response, which is then handed to
                    // MessagesRefreshConsumer.
                    GifshowApplication.getApiService().messageLoad(1, GifshowApplication.currentUser.getToken(),
                            targetUser.getId(), "desc", null).map(new ResponseFunction<>())
                            .subscribe(new MessagesRefreshConsumer(MessagesFragment.this), Functions.e);
                    // Clearing any queued copy before rescheduling keeps at most one poll pending,
                    // even if onResume queued one in the meantime.
                    removeMessages(refreshMessageWhat);
                    // The loop ends once onPause clears resumed, because no further message is
                    // queued after that.
                    if (shouldRefreshMsg && resumed)
                    //不管这个消息是否拿到，过refreshInterval毫秒后再刷
                    {
                        sendEmptyMessageDelayed(refreshMessageWhat, refreshInterval);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int newFlag;
    String informedUserId;
    int loadMoreOffset;

    @Override
    public final void onViewCreated(final View root, Bundle savedInstanceState)
    {
        super.onViewCreated(root, savedInstanceState);
        ButterKnife.bind(this, root);
        // Without a target user, for example after onCreate failed, the header, editor hint and
        // prompt keep their layout defaults.
        if (targetUser == null)
        {
            return;
        }
        mEditorHolderView.setText(getString(R.string.send_message_to, new Object[]{targetUser.getName()}));
        mActionBar.setup(R.drawable.nav_btn_back_black, R.drawable.nav_btn_more_black, UserNameFormatter.format(targetUser.getId(), String.valueOf(targetUser.getDisplayName())));
        mActionBar.rightButtonClickListener = new ActionBarClickListener(this);
        // The starting visibility comes from the user object. onLoadSuccess later overwrites it
        // with the server's answer.
        if (targetUser.isUserMsgable())
        {
            mPermissionDenyPromptView.setVisibility(View.GONE);
        }
        else
        {
            mPermissionDenyPromptView.setVisibility(View.VISIBLE);
        }
        recyclerView.setItemAnimator(null);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public final void onGlobalLayout()
            {
                // Waits for the first layout in which the adapter has items, then scrolls to the
                // last position. On API levels below 16 the listener stays attached, and
                // initialScrollDone keeps later layouts from scrolling again.
                if (!initialScrollDone && !MessagesFragment.this.modelAdapter.isEmpty())
                {
                    recyclerView.scrollToPosition(MessagesFragment.this.adapter.getItemCount()
                            - 1);
                    initialScrollDone = true;
                    if (Build.VERSION.SDK_INT >= 16)
                    {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.message_fragment;
    }

    @Override
    public final com.velbeno.gifshow.recycler.RecyclerAdapter<QMessage> createModelAdapter()
    {
        // newFlag comes from the intent's "new" extra and is 0 when that extra is absent.
        return new MessageDataSource(currentUser, targetUser, newFlag);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager()
    {
        layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        resumed = true;
        if (shouldRefreshMsg)
        {
            refreshHandler.removeMessages(refreshMessageWhat);
            // The first poll after resuming comes 200 ms later rather than after a full interval.
            // Any pending poll is removed first, so quick pause and resume cycles never stack
            // polls.
            refreshHandler.sendEmptyMessageDelayed(refreshMessageWhat, 200);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        resumed = false;
        // Dropping the pending poll here means no request starts while the fragment is paused.
        refreshHandler.removeMessages(refreshMessageWhat);
    }

    @Override
    public final void onLoadCompleted()
    {
        super.onLoadCompleted();
        // Stops the pull-to-refresh spinner once a load has finished.
        refreshHelper.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onLoadSuccess(boolean success, boolean empty)
    {
        super.onLoadSuccess(success, empty);
        // A server value of 0 means the target can receive messages. Any other value marks them as
        // not messageable and shows the denial prompt. The casts rely on the presenter being the
        // MessagePresenter built in createDataSource.
        boolean userMsgable=
                ((MessageResponse)((MessagePresenter)presenter).response).mUserMsgAble==0;
        targetUser.setUserMsgable(userMsgable);
        if (!userMsgable)
        {
            mPermissionDenyPromptView.setVisibility(View.VISIBLE);
        }
        else
        {
            mPermissionDenyPromptView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getPageType()
    {
        return 1;
    }

    @Override
    public final int getPageCategory()
    {
        return 58;
    }

    @OnClick(R.id.editor_holder)
    void onEditHolder()
    {
        // When the target cannot receive messages, tapping the editor does nothing.
        if (!targetUser.isUserMsgable())
        {
            return;
        }
        // The isAdded check avoids calling getString and getActivity on a fragment that is not
        // attached.
        if (isAdded())
        {
            FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments().setEnableAtFriends(false).setCancelWhileKeyboardHidden(true).setHintText(getString(R.string.send_message_to, new Object[]{targetUser.getName()}));
            FloatEditorFragment dlgFragment = new FloatEditorFragment();
            dlgFragment.setArguments(arguments.build());
            dlgFragment.listener = new FloatEditorFragment.EditorListener()
            {
                @Override
                public final void onEvent(com.velbeno.gifshow.fragment.FloatEditorFragment.CompleteEvent event)
                {
                    // A cancelled editor or empty text sends nothing. A logged-out user gets the
                    // login prompt, and the typed text is dropped.
                    if (!event.cancel)
                    {
                        MessagesFragment fragment = MessagesFragment.this;
                        String messageText = event.text;
                        boolean commitWithAnonymous = event.commitWithAnonymous;
                        if (!TextUtils.isEmpty(messageText))
                        {
                            if (!GifshowApplication.currentUser.isLogined())
                            {
                                ToastUtil.infoInPendingActivity(null,
                                        R.string.login_prompt_message, new Object[0]);
                                GifshowApplication.currentUser.login("message", "message_send",
                                        fragment.getActivity(), null);
                            } else
                            {
                                // The id is null and the timestamp comes from the local clock,
                                // because the message has not yet reached the server.
                                QMessage message = new QMessage(null, GifshowApplication.currentUser.getId(),
                                        GifshowApplication.currentUser.getName(), fragment.targetUser.getId(),
                                        fragment.targetUser.getName(), messageText, System.currentTimeMillis(),
                                        fragment.photoId, fragment.liveStreamId, fragment.informedUserId);
                                fragment.sendMessage(message, commitWithAnonymous);
                            }
                        }
                    }
                }

                @Override
                public final void onEvent(com.velbeno.gifshow.fragment.FloatEditorFragment.TextChangedEvent event)
                {
                }

                @Override
                public final void onEvent(FloatEditorFragment.KeyboardEvent event)
                {

                }
            };
            dlgFragment.show(getActivity().getSupportFragmentManager(), getClass().getName());
        }
    }

    public final void showMoreMenu()
    {
        ActionSheetBuilder builder = new ActionSheetBuilder(getActivity());
        // The "delete all" entry is offered only when the list has messages, so the sheet holds
        // one or two items.
        if (!modelAdapter.isEmpty())
        {
            builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.delete_all, R.color.list_item_red));
        }
        ActionSheetBuilder actionsheetBuilder = builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.add_blacklist));
        actionsheetBuilder.onClickListener = new MoreMenuClickListener(this);
        final Dialog actionsheetDialog = actionsheetBuilder.show();
        actionsheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                boolean ret = false;
                // Key code 82 is KEYCODE_MENU and action 0 is ACTION_DOWN, so pressing Menu again
                // closes the sheet and consumes the key.
                if (keyCode == 82 && event.getAction() == 0)
                {
                    dialog.dismiss();
                    ret = true;
                }
                return ret;
            }
        });
    }

    static final void showBlacklistAddedToast()
    {
        ToastUtil.notify(R.string.add_to_blacklist_successfully, new Object[0]);
    }

    void sendMessage(QMessage message, boolean info)
    {
        message.setStatus(1);
        // Removing before adding means a message already in the adapter is not listed twice and
        // ends up as the last row. The presenter, by contrast, receives the message at index 0.
        modelAdapter.remove(message);
        modelAdapter.add(message);
        presenter.add(0, message);
        modelAdapter.notifier.notifyChanged();
        // At least one message is now shown, so the empty state is hidden.
        pageHelper().hideEmpty();
        // The network send runs off the UI thread in SendMessageTask, which also receives the
        // anonymous flag.
        com.kwai.async.AsyncExecutor.submit(new SendMessageTask(this, message, info));
    }

}
