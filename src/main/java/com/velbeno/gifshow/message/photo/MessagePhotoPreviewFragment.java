/*
 * Shows chat photos full screen in a horizontal, snapping list, and animates between a chat
 * thumbnail and that full-screen view. The host sets targetId, conversationType, initialMessage
 * and thumbnailRect before the view is built. onCreateView then starts two background loads around
 * initialMessage, and a one-shot pre-draw listener zooms the first page out of thumbnailRect.
 * Swipes past either end of the list load more messages, a tap plays a closing animation that ends
 * in onBackPressed, and a long press offers saving. The transitioning flag blocks taps and long
 * presses once a closing animation has begun.
 */
package com.velbeno.gifshow.message.photo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.protobuf.chat.message.content.ImageContent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.ChatManager;
import com.kwai.chat.ChatMessage;
import com.kwai.chat.util.ImageSizeUtils;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.image.KwaiShapedImageView;
import com.velbeno.gifshow.image.KwaiZoomImageView;
import com.velbeno.gifshow.message.MessageActivity;
import com.velbeno.gifshow.message.SnappyLinearLayoutManager;
import com.velbeno.gifshow.message.SnappyRecyclerView;
import com.velbeno.gifshow.message.model.msg.PhotoMessage;
import com.velbeno.gifshow.message.transition.PhotoTransitions;
import com.velbeno.gifshow.message.util.MessageImageHelper;
import com.velbeno.gifshow.page.PageContract;
import com.velbeno.gifshow.recycler.fragment.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.gifshow.widget.recyclerview.SpaceItemDecoration;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host activity is cast to MessageActivity without a check in onCreateView and in every
 * closing listener, and it should also implement PhotoPreviewListener. Taps and long presses
 * arrive from PhotoPreviewAdapter through PhotoActionListener.
 */
public class MessagePhotoPreviewFragment extends BaseRecyclerFragment implements PageContract,
        PhotoPreviewAdapter.PhotoActionListener {
    /**
     * Conversation keys passed to ChatManager.getConversation on every load. Like initialMessage
     * and thumbnailRect, they are read in onCreateView and its callbacks, so they must be set
     * before the view is created.
     */
    public String targetId;
    public int conversationType = 0;
    /**
     * Screen rectangle of the tapped thumbnail. Its left and top are where the opening animation
     * places the first page's image.
     */
    public Rect thumbnailRect;
    /**
     * Anchor for the first loads. Both page requests take their sequence numbers from it while the
     * adapter is empty, getCurrentMessage falls back to it when nothing is laid out, and the first
     * newer load scrolls back to it.
     */
    public ChatMessage initialMessage;
    com.tbruyelle.rxpermissions2.RxPermissions permissionHelper;
    View rootView;
    @BindView(2131494343)
    KwaiShapedImageView mVisibaleImage;
    @BindView(2131493941)
    SnappyRecyclerView mRecyclerView;
    @BindView(2131492975)
    FrameLayout mBackground;
    PhotoPreviewAdapter adapter;
    /**
     * Set once an edge load has fired in the current gesture and cleared on ACTION_DOWN, so one
     * swipe triggers at most one load.
     */
    boolean pageSwitching;
    float touchStartX;
    /**
     * Volatile because it is written on the background scheduler inside the load callable and read
     * on the main thread by the touch interceptor.
     */
    volatile boolean loading = false;
    private boolean noNewerMessages = false;
    private boolean noOlderMessages = false;
    private SnappyLinearLayoutManager layoutManager;
    private int maxImageSize;
    private int minImageSize;
    /**
     * Set when a closing animation starts. onItemClick and onMessageLongClick ignore input while
     * it is true, and onCreateView resets it.
     */
    private boolean transitioning = false;
    /**
     * Counts loads in flight. The first load creates the progress dialog, and it is dismissed only
     * when the count returns to zero, whether each load succeeds or fails.
     */
    private int pendingLoads = 0;
    private ProgressFragment progressFragment;
    /**
     * Assigned in onAttach. It stays null when the activity does not implement the interface, and
     * onItemClick then does nothing.
     */
    PhotoPreviewListener listener;
    /**
     * Divider width in pixels. It serves as the item decoration's spacing and, negated, as the
     * offset when the list is re-anchored after a load.
     */
    private int dividerWidth;
    /**
     * Listener for the bubble-shaped closing animation. The overlay image and the black background
     * carry the visuals, so the list is hidden at start and the screen is left once the animation
     * ends or is cancelled.
     */
    private Animator.AnimatorListener closeAnimationListener = new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animation) {
            // Clears the root background so only the fading mBackground darkens the screen; 8 is
            // View.GONE, which hides the list.
            MessagePhotoPreviewFragment.this.rootView.setBackgroundColor(0);
            MessagePhotoPreviewFragment.this.mRecyclerView.setVisibility(8);
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            MessagePhotoPreviewFragment.this.mVisibaleImage.setVisibility(8);
            MessagePhotoPreviewFragment.this.mBackground.setVisibility(8);
            // The activity may already be gone when the animation ends. Otherwise the swipe layout
            // stops ignoring the list before back is pressed to leave the preview.
            if (MessagePhotoPreviewFragment.this.getActivity() != null) {
                if (((MessageActivity) MessagePhotoPreviewFragment.this.getActivity()).swipeLayout != null) {
                    ((MessageActivity) MessagePhotoPreviewFragment.this.getActivity()).swipeLayout.removeIgnoredView(MessagePhotoPreviewFragment.this.mRecyclerView);
                }
                MessagePhotoPreviewFragment.this.getActivity().onBackPressed();
            }
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            MessagePhotoPreviewFragment.this.mVisibaleImage.setVisibility(8);
            MessagePhotoPreviewFragment.this.mBackground.setVisibility(8);
            // Cancelling takes the same exit path as ending, so the preview never stays on screen
            // half closed.
            if (MessagePhotoPreviewFragment.this.getActivity() != null) {
                if (((MessageActivity) MessagePhotoPreviewFragment.this.getActivity()).swipeLayout != null) {
                    ((MessageActivity) MessagePhotoPreviewFragment.this.getActivity()).swipeLayout.removeIgnoredView(MessagePhotoPreviewFragment.this.mRecyclerView);
                }
                MessagePhotoPreviewFragment.this.getActivity().onBackPressed();
            }
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * Chooses a closing animation from the current message. A loaded photo (status 1) whose bubble
     * rect the listener knows shrinks into a bubble-shaped overlay. A loaded photo without a rect,
     * or a photo at any other status, goes through PhotoTransitions. Non-photo messages and a null
     * display rect do nothing and leave transitioning false.
     */
    @Override
    public final void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
        FullscreenPhotoViewHolder photoViewHolder = (FullscreenPhotoViewHolder) holder;
        if (transitioning) {
            return;
        }

        if (J) {
            return;
        }

        if (listener == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Uses the page the list shows rather than the tapped holder's position, so a tap during a
        // half-finished swipe closes whichever page covers more of the screen.
        ChatMessage message = getCurrentMessage();
        if (message instanceof PhotoMessage) {
            PhotoMessage photoMessage = (PhotoMessage) message;
            if (1 == photoMessage.status) {
                Rect rect = listener.getMessageRect(message);
                // Screen rect of the zoomed image; its width and height are the size the closing
                // animation starts from.
                RectF rectF = photoViewHolder.mPreview.getDisplayRect();
                if (rectF != null) {
                    if (rect != null) {
                        FrameLayout background = mBackground;
                        KwaiShapedImageView visibleImageView = mVisibaleImage;
                        int width = maxImageSize;
                        int height = minImageSize;
                        int x = rect.left;
                        int y = rect.top;
                        int displayHeight = (int) (rectF.bottom - rectF.top);
                        int displayWidth = (int) (rectF.right - rectF.left);
                        int screenWidth = UiUtils.getScreenWidth(getActivity());
                        int screenHeight = UiUtils.getScreenHeight(getActivity());
                        // Comparing the sender with the current user picks the outgoing or
                        // incoming bubble mask for the overlay.
                        boolean isSelf = ChatManager.getInstance().currentUserId.equals(message.getSender());

                        if (photoMessage != null) {
                            ImageContent content = photoMessage.image;
                            if (content != null) {
                                // Set before the animation starts, so further taps and long
                                // presses are ignored until the screen is left.
                                transitioning = true;
                                final Animator.AnimatorListener listener = closeAnimationListener;
                                if (isSelf) {
                                    visibleImageView.setMaskShape(R.drawable.message_background_send);
                                } else {
                                    visibleImageView.setMaskShape(R.drawable.message_background_receiver);
                                }
                                // Computes the bubble size from the photo's dimensions and the max
                                // and min image sizes. The overlay is laid out at exactly this
                                // size, so the end scale of 1 matches the bubble.
                                Point point = ImageSizeUtils.calculateDisplaySize(content.width, content.height, width, width, height, height);
                                MessageImageHelper.bindImage(photoMessage, visibleImageView, point);
                                visibleImageView.setVisibility(View.VISIBLE);
                                // With the pivot at the top-left corner, scaling keeps that corner
                                // fixed, so the translation values alone place the image.
                                visibleImageView.setPivotX(0);
                                visibleImageView.setPivotY(0);
                                RectF imageRect;
                                imageRect = new RectF();
                                visibleImageView.a.d().a(imageRect);
                                AnimatorSet animatorSet = new AnimatorSet();
                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) visibleImageView.getLayoutParams();
                                lp.height = point.y;
                                lp.width = point.x;
                                visibleImageView.setLayoutParams(lp);

                                // The start scale makes the bubble-sized overlay as large as the
                                // zoomed image. It uses height normally and width when the bubble
                                // is wider than tall. Example: a 200x300 bubble with a displayed
                                // height of 1500 gives 1500 / 300 = 5.
                                float startScale = displayHeight * 1f / point.y;
                                if (point.x > point.y) {
                                    startScale = displayWidth * 1f / point.x;
                                }

                                float ey = y;
                                float ex = x;
                                // The start offsets centre the scaled overlay on screen. With
                                // screen height 1920, bubble height 300 and scale 5, the top
                                // starts at (1920 - 1500) / 2 = 210, then moves to the bubble's
                                // top.
                                float sy = (screenHeight - point.y * startScale) / 2.0f;
                                float sx = (screenWidth - point.x * startScale) / 2.0f;

                                ObjectAnimator scaleX = ObjectAnimator.ofFloat(visibleImageView, "scaleX", startScale, 1);
                                ObjectAnimator scaleY = ObjectAnimator.ofFloat(visibleImageView, "scaleY", startScale, 1);
                                ObjectAnimator transX = ObjectAnimator.ofFloat(visibleImageView, "translationX", sx, ex);
                                ObjectAnimator transY = ObjectAnimator.ofFloat(visibleImageView, "translationY", sy, ey);
                                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                                animatorSet.playTogether(transX, transY, scaleX, scaleY);
                                animatorSet.setDuration(220);
                                animatorSet.addListener(listener);
                                animatorSet.start();

                                // The black background fades out over the same 220 ms as the
                                // shrink, revealing the chat behind it.
                                background.setVisibility(View.VISIBLE);
                                background.setBackgroundColor(0xff000000);
                                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(background, "alpha", 1f, 0f);
                                fadeOut.setDuration(220);
                                fadeOut.setInterpolator(new LinearInterpolator());
                                fadeOut.start();
                            }
                        }
                    } else {
                        // Without a bubble rect, PhotoTransitions animates the zoom view itself,
                        // sized from the displayed image rect.
                        transitioning = true;
                        PhotoTransitions.startTransition(mBackground, photoViewHolder.mPreview,
                                photoMessage, maxImageSize, minImageSize,
                                (int) (rectF.bottom - rectF.top),
                                (int) (rectF.right - rectF.left), new Animator.AnimatorListener() {
                                    @Override
                                    public final void onAnimationStart(Animator animation) {
                                        // Clears the black backgrounds so the chat shows through
                                        // while the image moves. On end or cancel, the preview's
                                        // black background is restored before leaving.
                                        rootView.setBackgroundColor(0);
                                        photoViewHolder.mPreview.setBackgroundColor(0);
                                    }

                                    @Override
                                    public final void onAnimationEnd(Animator animation) {
                                        photoViewHolder.mPreview.setBackgroundColor(0xFF000000);
                                        if (getActivity() != null) {
                                            if (((MessageActivity) getActivity()).swipeLayout != null) {
                                                ((MessageActivity) getActivity()).swipeLayout.removeIgnoredView(mRecyclerView);
                                            }
                                            getActivity().onBackPressed();
                                        }
                                    }

                                    @Override
                                    public final void onAnimationCancel(Animator animation) {
                                        photoViewHolder.mPreview.setBackgroundColor(0xFF000000);
                                        if (getActivity() != null) {
                                            if (((MessageActivity) getActivity()).swipeLayout != null) {
                                                ((MessageActivity) getActivity()).swipeLayout.removeIgnoredView(mRecyclerView);
                                            }
                                            getActivity().onBackPressed();
                                        }
                                    }

                                    @Override
                                    public final void onAnimationRepeat(Animator animation) {
                                    }
                                });
                    }
                }
            } else {
                // Photos not at status 1 pass the activity screen height and width instead of a
                // display rect.
                transitioning = true;
                PhotoTransitions.startTransition(mBackground, photoViewHolder.mPreview, photoMessage,
                        maxImageSize, minImageSize, UiUtils.getActivityScreenHeight(getActivity()), UiUtils.getActivityScreenWidth(getActivity()),
                        new Animator.AnimatorListener() {
                            @Override
                            public final void onAnimationStart(Animator animation) {
                                rootView.setBackgroundColor(0);
                                photoViewHolder.mPreview.setBackgroundColor(0);
                            }

                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                photoViewHolder.mPreview.setBackgroundColor(0xFF000000);
                                if (getActivity() != null) {
                                    if (((MessageActivity) getActivity()).swipeLayout != null) {
                                        ((MessageActivity) getActivity()).swipeLayout.removeIgnoredView(mRecyclerView);
                                    }
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public final void onAnimationCancel(Animator animation) {
                                photoViewHolder.mPreview.setBackgroundColor(0xFF000000);
                                if (getActivity() != null) {
                                    if (((MessageActivity) getActivity()).swipeLayout != null) {
                                        ((MessageActivity) getActivity()).swipeLayout.removeIgnoredView(mRecyclerView);
                                    }
                                    getActivity().onBackPressed();
                                }
                            }

                            @Override
                            public final void onAnimationRepeat(Animator animation) {
                            }
                        });
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the window to fullscreen before the layout is inflated.
        applyImmersiveWindow();
        rootView = inflater.inflate(R.layout.message_photo_preview, container, false);
        ButterKnife.bind(this, rootView);

        // Bubble size bounds, reused later by the closing animations.
        maxImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
        minImageSize = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);

        // The root starts transparent; the pre-draw listener turns it black and fades it in
        // together with the first image.
        rootView.setBackgroundColor(0);
        mRecyclerView.setVisibility(View.VISIBLE);
        layoutManager = new SnappyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserting a page of messages does not animate the pages already
        // shown.
        mRecyclerView.setItemAnimator(null);
        adapter = new PhotoPreviewAdapter(this, this);
        dividerWidth = getResources().getDimensionPixelSize(R.dimen.photo_preview_divider_width);
        // Spacing between pages comes from SpaceItemDecoration with dividerWidth as its last
        // value; the same width is subtracted when re-anchoring after loads.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, dividerWidth));
        mRecyclerView.setAdapter(adapter);

        // Intercepts horizontal drags at either end of the loaded list to fetch more messages.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                boolean handled = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        pageSwitching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Finds where the visible page sits in the loaded list; only the first and
                        // last items can trigger a load.
                        int position = adapter.items.indexOf(getCurrentMessage());
                        // left is true when the finger has moved to a larger x than at
                        // ACTION_DOWN, that is, dragging toward the right.
                        boolean left = touchStartX - event.getX() < 0;
                        if (!pageSwitching && (position == 0 || position == adapter.getItemCount() - 1)) {
                            // at either end of the list, load more messages in the swipe direction
                            if (position == 0 && !left ||
                                    left && position == adapter.getItemCount() - 1) {
                                // At index 0 with a leftward drag this loads newer messages; at
                                // the last index with a rightward drag it loads older ones. The
                                // event is consumed only if loading is already flagged at this
                                // instant.
                                pageSwitching = true;
                                loadMessages(left, false);
                                handled = loading;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return handled;
            }

            @Override
            public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // do nothing
            }
        });
        // Runs the opening animation once, on the first frame that has a laid-out page.
        mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public final boolean onPreDraw() {
                // Returning false skips each frame until the adapter has produced a child. The
                // listener then removes itself, so the animation runs only once.
                if (mRecyclerView.getChildCount() > 0) {
                    mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect rect = thumbnailRect;
                    KwaiZoomImageView preview = (KwaiZoomImageView) mRecyclerView.getChildAt(0).findViewById(R.id.preview);
                    preview.setBackgroundColor(0);
                    preview.setPivotX(0);
                    preview.setPivotY(0);

                    AnimatorSet animatorSet = new AnimatorSet();
                    RectF rectF = new RectF();
                    preview.getHierarchy().a(rectF);
                    int imageMaxWidth = getResources().getDimensionPixelSize(R.dimen.message_image_max_size);
                    int imageMinWidth = getResources().getDimensionPixelSize(R.dimen.message_image_min_size);

                    // Bubble size for the image, so the preview starts at the size the thumbnail
                    // had in the chat.
                    Point size = ImageSizeUtils.calculateDisplaySize((int) rectF.width(), (int) rectF.height(),
                            imageMaxWidth, imageMaxWidth, imageMinWidth, imageMinWidth);
                    rootView.setBackgroundColor(0xff000000);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
                    fadeIn.setDuration(250);
                    fadeIn.setInterpolator(new DecelerateInterpolator());
                    fadeIn.start();
                    // The start scales shrink the image to the bubble size. Example: rectF width
                    // 1000 and bubble width 250 give 0.25.
                    float scaleX = size.x * 1f / rectF.width();
                    float scaleY = size.y * 1f / rectF.height();
                    ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(preview, "scaleX", scaleX, 1);
                    ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(preview, "scaleY", scaleY, 1);
                    // After these lines, scaleX and scaleY hold the image's left and top offsets
                    // at start scale. Subtracting them from thumbnailRect puts the image's corner
                    // on the thumbnail's corner. Continuing the example with rectF.left 40 and
                    // thumbnail left 100: 0.25 * 40 = 10, so dx = 90.
                    scaleX *= rectF.left;
                    scaleY *= rectF.top;
                    float dx = rect.left - scaleX;
                    float dy = rect.top - scaleY;
                    ObjectAnimator translateX = ObjectAnimator.ofFloat(preview, "translationX", dx, 0);
                    ObjectAnimator translateY = ObjectAnimator.ofFloat(preview, "translationY", dy, 0);

                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.playTogether(translateX, translateY, scaleXAnimation, scaleYAnimation);
                    animatorSet.setDuration(250);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public final void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            // Both end and cancel leave the screen fully opaque and black, so an
                            // interrupted opening still shows a normal preview.
                            rootView.setBackgroundColor(0xff000000);
                            rootView.setAlpha(1);
                            preview.setBackgroundColor(0xff000000);
                        }

                        @Override
                        public final void onAnimationCancel(Animator animation) {
                            rootView.setBackgroundColor(0xff000000);
                            preview.setBackgroundColor(0xff000000);
                            rootView.setAlpha(1);
                        }

                        @Override
                        public final void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorSet.start();
                    return true;
                }
                return false;
            }
        });
        // Resets state in case the view is created again, then loads both directions around
        // initialMessage. The newer load passes useInitial so the list scrolls to initialMessage.
        loading = false;
        transitioning = false;
        noOlderMessages = false;
        noNewerMessages = false;
        loadMessages(true, false);
        loadMessages(false, true);
        ((MessageActivity) getActivity()).swipeLayout.addIgnoredView(mRecyclerView);
        // Passed to MessageImageHelper.savePhoto when the user picks save.
        permissionHelper = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        return rootView;
    }

    /**
     * Puts the window into fullscreen with content drawn under a transparent status bar. It is
     * called again after each load and after each action sheet choice.
     */
    final void applyImmersiveWindow() {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // setStatusBarColor exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Fetches one page of messages off the main thread and inserts it into the adapter. Older
     * pages are appended at the end of the list, and newer pages, reversed, go at the front. Both
     * success and failure re-enable snapping and over-scroll, decrement pendingLoads and reapply
     * the window flags.
     */
    private void loadMessages(final boolean older, final boolean useInitial) {
        // Returns early once an earlier empty page has marked that direction as exhausted.
        if (older && noNewerMessages) {
            return;
        }
        if (!older && noOlderMessages) {
            return;
        }
        pendingLoads++;
        // Only one progress dialog is shown, even when both initial loads run together.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressFragment == null) {
                progressFragment = new ProgressFragment();
                progressFragment.setTitle(R.string.loading).setCancelable(true);
                progressFragment.show(getActivity().getSupportFragmentManager(), "runner");
            }
        }
        // Snapping and over-scroll are turned off while the list may change under the user.
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setDisableSnappy(true);
        io.reactivex.Observable.fromCallable(new Callable<List<ChatMessage>>() {
            @Override
            public final List<ChatMessage> call() {
                // Set on the background thread, when the work actually starts.
                loading = true;
                List<ChatMessage> messages;
                if (older) {
                    messages = new ArrayList<>();
                    // Older pages continue from the last item's sequence minus one, or from
                    // initialMessage's own sequence while the adapter is empty. Example: a last
                    // item with seq 50 requests from 49.
                    long seq = adapter.getItemCount() == 0 ? initialMessage.getSeq() : adapter.getItem(adapter.getItemCount() - 1).getSeq() - 1L;
                    messages.addAll(ChatManager.getInstance().getConversation(conversationType, targetId).loadOlderMessages(seq));
                } else {
                    messages = new ArrayList<>();
                    // Newer pages continue from the first item's sequence plus one, or from
                    // initialMessage's plus one while the adapter is empty. Example: a first item
                    // with seq 80 requests from 81.
                    long seq = adapter.getItemCount() == 0 ? initialMessage.getSeq() + 1L : adapter.items.get(0).getSeq() + 1L;
                    messages.addAll(ChatManager.getInstance().getConversation(conversationType, targetId).loadNewerMessages(seq));
                }
                return messages;
            }
        }).subscribeOn(AsyncSchedulers.BACKGROUND).observeOn(AsyncSchedulers.MAIN).subscribe(new Consumer<List<ChatMessage>>() {
            @Override
            public final void accept(List<ChatMessage> messages) {
                if (!messages.isEmpty()) {
                    if (!older) {
                        Collections.reverse(messages);
                    }
                    // The visible message is read before insertion, because inserting at index 0
                    // shifts every position. Afterwards the layout manager gets its new position
                    // (or initialMessage's, when useInitial is set) with an offset of minus
                    // dividerWidth.
                    ChatMessage previous = getCurrentMessage();
                    int position = adapter.items.size();
                    adapter.items.addAll(older ? position : 0, messages);
                    messages.clear();
                    adapter.a_4.b();
                    layoutManager.b_(adapter.getPosition(useInitial ? initialMessage : previous), -dividerWidth);
                } else {
                    // An empty older page sets noNewerMessages and an empty newer page sets
                    // noOlderMessages. The guards at the top read them in the same pairing, so
                    // each direction stops after its first empty page.
                    if (older) {
                        noNewerMessages = true;
                    } else {
                        noOlderMessages = true;
                    }
                }
                loading = false;
                mRecyclerView.setDisableSnappy(false);
                mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
                // The dialog is dismissed only when the last outstanding load completes.
                pendingLoads--;
                if (pendingLoads == 0) {
                    if (progressFragment != null) {
                        progressFragment.dismiss();
                        progressFragment = null;
                    }
                }
                applyImmersiveWindow();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // A failure unwinds the same state as success but leaves the list and the
                // exhaustion flags unchanged, so another swipe can retry that direction.
                loading = false;
                mRecyclerView.setDisableSnappy(false);
                mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
                pendingLoads--;
                if (pendingLoads == 0) {
                    if (progressFragment != null) {
                        progressFragment.dismiss();
                        progressFragment = null;
                    }
                }
                applyImmersiveWindow();
            }
        });
    }

    /**
     * Returns the page that is mostly on screen: the first attached child, or the next one when
     * the first has scrolled more than half its width off. Example: width 1080 with left -600
     * gives 600 > 540, so position + 1. Falls back to initialMessage before any child is laid out.
     */
    final ChatMessage getCurrentMessage() {
        View child = mRecyclerView.getChildAt(0);
        if (child == null) {
            return initialMessage;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        int comparativePosition = Math.abs(child.getLeft())
                > child.getMeasuredWidth() / 2 ? position + 1 : position;
        ChatMessage message = adapter.getItem(comparativePosition);
        return message;
    }

    /**
     * Shows a save action sheet for message types 1 and 2, and for type 3 only when its status is
     * 1; other types show nothing. Ignored while a closing animation runs.
     */
    @Override
    public final void onMessageLongClick(final ChatMessage message) {
        if (transitioning) {
            return;
        }

        if (J) {
            return;
        }

        int type = message.getMsgType();
        ActionSheetBuilder builder = new ActionSheetBuilder(getActivity());
        builder.cancelable = true;
        boolean hasOptions = false;

        switch (type) {
            case 3: {
                PhotoMessage photoMessage = (PhotoMessage) message;
                if (1 == photoMessage.status) {
                    builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.save, R.color.list_item_blue));
                    hasOptions = true;
                }
                break;
            }
            case 1: {
                builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.save, R.color.list_item_blue));
                hasOptions = true;
                break;
            }
            case 2: {
                builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.save, R.color.list_item_blue));
                hasOptions = true;
                break;
            }
            default:
                break;
        }

        if (hasOptions) {
            builder.onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Window flags are reapplied first, as after each load completes.
                    applyImmersiveWindow();
                    if (which == R.string.save) {
                        // Saving only acts on PhotoMessage instances, even though types 1 and 2
                        // also offer the item.
                        if (message instanceof PhotoMessage) {
                            MessageImageHelper.savePhoto(permissionHelper, (GifshowActivity) getActivity(), (PhotoMessage) message, true);
                        }
                    } else if (which == R.string.locate_to_coversation) {
                        if (listener != null) {
                            listener.locateToConversation();
                        }
                    }
                }
            };
            builder.show();
        }
    }

    /**
     * Casting an activity that does not implement PhotoPreviewListener throws ClassCastException,
     * which is caught and printed, leaving listener null.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PhotoPreviewListener) getActivity();
        } catch (RuntimeException t) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
    }

    /**
     * Implemented by the host activity. getMessageRect supplies the rect whose left and top the
     * closing overlay moves to, and a null result switches onItemClick to PhotoTransitions.
     * locateToConversation is called from the action sheet handler.
     */
    public interface PhotoPreviewListener {
        Rect getMessageRect(ChatMessage message);
        void locateToConversation();
    }
}
