/*
 * Shows in-app snackbar messages on the current activity in three color schemes (info, notify,
 * alert), with overloads for string resources, vertical offsets and system toasts. Deferred
 * messages are kept in a concurrent map keyed by activity class name. A lifecycle callback
 * registered in the static initializer shows a deferred message when a matching activity resumes,
 * and falls back to the slot for a null class. Every immediate path ends in show(), which sends
 * the snackbar through buildFinalSnackbar to adjust it for the current activity and keeps a weak
 * reference to the latest one.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.ActivityLifecycleAdapter;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToastUtil {
    public static final int DELAY_TOAST_DURATION = 200;
    /**
     * Color resource ids for the three message kinds; they are not final, so any code can reassign
     * them globally.
     */
    public static int ALERT_TEXT_COLOR = R.color.toast_alert_color;
    public static int INFO_TEXT_COLOR = R.color.text_color_white;
    public static int NOTIFY_TEXT_COLOR = R.color.text_color_white;
    /**
     * Map key for deferred messages saved without a target activity class; any activity that
     * resumes can consume them.
     */
    private static final String NULL_STRING = "emptyString";

    /**
     * Holds one entry per key, so a second deferred message for the same activity replaces the
     * first.
     */
    private static final Map<String, PendingToast> PENDING_ACTIVITY_TOASTS = new ConcurrentHashMap<>();
    /**
     * A weak reference, so tracking the latest snackbar does not keep it from being collected.
     */
    private static WeakReference<Snackbar> sCurrentSnackBar;

    static {
        // Registered once, when this class is first loaded, so the application context must
        // already exist at that point.
        GifshowApplication.getAppContext().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public final void onActivityResumed(Activity activity) {
                // The entry for the exact class is taken first; remove() ensures each deferred
                // message is shown at most once.
                PendingToast pendingToast = ToastUtil.PENDING_ACTIVITY_TOASTS.remove(activity.getClass().getName());
                if (pendingToast == null) {
                    pendingToast = ToastUtil.PENDING_ACTIVITY_TOASTS.remove(ToastUtil.NULL_STRING);
                }
                if (pendingToast != null) {
                    ToastUtil.showToast(pendingToast.text, pendingToast.duration, pendingToast.color);
                }
            }
        });
    }

    /**
     * Formats the resource string with the given arguments, then shows it as an info snackbar with
     * duration 0.
     */
    public static void info(int resId, Object... objArr) {
        info(GifshowApplication.getAppContext().getString(resId, objArr));
    }

    public static void info(CharSequence text) {
        showToast(text, 0, INFO_TEXT_COLOR);
    }

    public static void info(CharSequence text, int offset) {
        showToast(text, 0, INFO_TEXT_COLOR, offset);
    }

    public static void info(CharSequence text, int duration, int offset) {
        showToast(text, duration, INFO_TEXT_COLOR, offset);
    }

    public static void infoNativeToast(int resId) {
        infoNativeToast(GifshowApplication.getAppContext().getString(resId));
    }

    public static void infoNativeToast(CharSequence text) {
        // Uses the system toast only when the app's notifications are enabled; otherwise it falls
        // back to the snackbar version with the same color.
        if (android.support.v4.app.NotificationManagerCompat.from(GifshowApplication.getAppContext()).areNotificationsEnabled()) {
            ToastManager.showToast(text, INFO_TEXT_COLOR);
        } else {
            info(text);
        }
    }

    public static void alertNativeToast(int resId) {
        alertNativeToast(GifshowApplication.getAppContext().getString(resId));
    }

    public static void alertNativeToast(CharSequence text) {
        if (android.support.v4.app.NotificationManagerCompat.from(GifshowApplication.getAppContext()).areNotificationsEnabled()) {
            ToastManager.showToast(text, ALERT_TEXT_COLOR);
        } else {
            alert(text);
        }
    }

    public static void notifyNativeToast(int resId) {
        notifyNativeToast(GifshowApplication.getAppContext().getString(resId));
    }

    public static void notifyNativeToast(CharSequence text) {
        if (android.support.v4.app.NotificationManagerCompat.from(GifshowApplication.getAppContext()).areNotificationsEnabled()) {
            ToastManager.showToast(text, NOTIFY_TEXT_COLOR);
        } else {
            notify(text);
        }
    }

    /**
     * Resolves the formatted string now, so the deferred message stores text rather than a
     * resource id.
     */
    public static void infoInPendingActivity(Class<? extends Activity> cls, int i, Object... objArr) {
        infoInPendingActivity(cls, GifshowApplication.getAppContext().getString(i, objArr));
    }

    public static void infoNoActionBar(CharSequence text, int duration) {
        showToastNoActionBar(text, duration, INFO_TEXT_COLOR);
    }

    public static void infoInPendingActivity(Class<? extends Activity> cls, CharSequence text) {
        savePendingActivityToast(cls, text, INFO_TEXT_COLOR);
    }

    public static void notify(int resId, Object... objArr) {
        notify(GifshowApplication.getAppContext().getString(resId, objArr));
    }

    public static void notify(CharSequence text) {
        showToast(text, 0, NOTIFY_TEXT_COLOR);
    }

    public static void notify(CharSequence text, int duration) {
        showToast(text, duration, NOTIFY_TEXT_COLOR);
    }

    public static void notifyInPendingActivity(Class<? extends Activity> cls, int i, Object... objArr) {
        notifyInPendingActivity(cls, GifshowApplication.getAppContext().getString(i, objArr));
    }

    public static void notifyNoActionBar(CharSequence text) {
        showToastNoActionBar(text, 0, NOTIFY_TEXT_COLOR);
    }

    public static void notifyInPendingActivity(Class<? extends Activity> cls, CharSequence text) {
        savePendingActivityToast(cls, text, NOTIFY_TEXT_COLOR);
    }

    public static void alert(int resId, int duration, Object... objArr) {
        alert(GifshowApplication.getAppContext().getString(resId, objArr), duration);
    }

    public static void alert(int resId, Object... objArr) {
        alert(GifshowApplication.getAppContext().getString(resId, objArr));
    }

    public static void alert(CharSequence text) {
        showToast(text, 0, ALERT_TEXT_COLOR);
    }

    public static void alert(CharSequence text, int duration) {
        showToast(text, duration, ALERT_TEXT_COLOR);
    }

    public static void alertInPendingActivity(Class<? extends Activity> cls, int i, Object... objArr) {
        alertInPendingActivity(cls, GifshowApplication.getAppContext().getString(i, objArr));
    }

    public static void alertNoActionBar(CharSequence text, int duration) {
        showToastNoActionBar(text, duration, ALERT_TEXT_COLOR);
    }

    /**
     * Offset that puts a message just below the title bar of the current activity.
     */
    private static int getDefaultOffsetTop() {
        return getSnackbarYOffset(GifshowApplication.getCurrentActivity());
    }

    public static void alertInPendingActivity(Class<? extends Activity> cls, CharSequence text) {
        savePendingActivityToast(cls, text, ALERT_TEXT_COLOR);
    }

    public static void savePendingActivityToast(Class<? extends Activity> cls, CharSequence text, int color) {
        // The message is stored when there is no current activity, no target class, or a different
        // activity in front. Classes are compared through their toString() text. For example,
        // targeting HomeActivity while PhotoDetailActivity is showing stores the message under
        // HomeActivity's name until HomeActivity resumes.
        if (GifshowApplication.getCurrentActivity() == null || cls == null || !TextUtils.equals(GifshowApplication.getCurrentActivity().getClass().toString(), cls.toString())) {
            PendingToast pendingToast = new PendingToast();
            pendingToast.text = text;
            // Deferred messages always use duration 0, whatever the caller might have wanted.
            pendingToast.duration = 0;
            pendingToast.color = color;
            if (cls == null) {
                PENDING_ACTIVITY_TOASTS.put(NULL_STRING, pendingToast);
            } else {
                PENDING_ACTIVITY_TOASTS.put(cls.getName(), pendingToast);
            }
            return;
        }
        // The target activity is already in front, so the message is shown at once instead of
        // being stored.
        showToast(text, 0, color);
    }

    public static void showToast(CharSequence text, int duration, int color) {
        showToast(text, duration, color, 0);
    }

    public static void showToastNoActionBar(CharSequence text, int duration, int color) {
        // Uses the status bar height as the offset, for screens that draw no action bar.
        showToast(text, duration, color, UiUtils.getStatusBarHeight(GifshowApplication.getAppContext()));
    }

    public static void showToast(CharSequence text, int duration, int color, int offset) {
        // With no current activity the message is dropped; nothing is queued for later.
        Activity currentActivity = GifshowApplication.getCurrentActivity();
        if (currentActivity != null) {
            View contentView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // In a WebViewActivity the snackbar anchors to the first fragment's view rather than
            // the activity content.
            if (currentActivity instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) currentActivity;
                List<Fragment> fragments = webViewActivity.getSupportFragmentManager().getFragments();
                if (!fragments.isEmpty()) {
                    contentView = fragments.get(0).getView();
                }
            }
            show(Snackbar.make(contentView, text, duration).setOffsetY(offset).setTextColor(color));
        }
    }

    public static Snackbar show(Snackbar snackbar) {
        // buildFinalSnackbar may return a different snackbar; only the returned one is shown and
        // returned to the caller.
        snackbar = buildFinalSnackbar(snackbar);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar infoCenter(CharSequence text) {
        // Duration 0 and no icon, so the plain slide-play layout is used.
        Snackbar snackbar = infoCenter(text, 0, null);
        show(snackbar);
        return snackbar;
    }

    public static Snackbar infoCenter(CharSequence text, int iconResId) {
        Drawable drawable;
        // An icon id of 0 means no icon.
        if (iconResId == 0) {
            drawable = null;
        } else {
            drawable = GifshowApplication.getAppContext().getResources().getDrawable(iconResId);
        }
        Snackbar snackbar = infoCenter(text, 0, drawable);
        show(snackbar);
        return snackbar;
    }

    /**
     * Builds a snackbar centered vertically on the current activity, with an optional icon.
     */
    private static Snackbar infoCenter(CharSequence text, int duration, Drawable drawable) {
        Activity currentActivity = GifshowApplication.getCurrentActivity();
        View contentView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.SnackbarLayout snackbarContentLayout;
        // The layout depends on the icon: with a drawable, an icon layout is inflated; without
        // one, the slide-play text layout.
        if (drawable == null) {
            snackbarContentLayout = (Snackbar.SnackbarLayout) TouchUtils.inflateView(Snackbar.findSuitableParent(contentView),
                    R.layout.slide_play_snackbar_layout);
        } else {
            snackbarContentLayout = (Snackbar.SnackbarLayout) TouchUtils.inflateView(Snackbar.findSuitableParent(contentView),
                    R.layout.snackbar_center_icon_layout);
        }
        Snackbar.Builder builder = new Snackbar.Builder();
        builder.view = contentView;
        builder.duration = duration;
        builder.contentLayout = snackbarContentLayout;
        builder.text = text;
        Snackbar snackbar = builder.build();
        // The icon is set as the ImageView's background, not its image.
        if (drawable != null) {
            ((ImageView) snackbar.getView().findViewById(R.id.snackbar_icon)).setBackgroundDrawable(drawable);
        }
        View snackbarContentView = snackbar.getView().findViewById(R.id.snackbar_text);
        // Both show and hide animate the text view over 250 ms. The vertical position is half the
        // screen height minus the icon height; for example, a 1920px screen with a 96px icon gives
        // 864.
        snackbar.setShowAnimator(snackbarContentView.animate().setDuration(
                250L).setInterpolator(new FastOutSlowInInterpolator()))
                .setHideAnimator(snackbarContentView.animate().setDuration(250L).setInterpolator(new FastOutSlowInInterpolator()))
                .setPositionY((UiUtils.getScreenHeight(currentActivity) / 2) -
                        (drawable == null ? 0 : drawable.getIntrinsicHeight()));
        return snackbar;
    }

    private static Snackbar buildFinalSnackbar(Snackbar builtSnackbar) {
        Context context = GifshowApplication.getCurrentActivity();
        Snackbar snackbar = builtSnackbar;
        // In slide-play detail screens the snackbar is rebuilt centered with only its text and
        // duration, so any offset or color set earlier is lost.
        if (context instanceof PhotoDetailActivity) {
            boolean isSlidePlayEnabled = ((PhotoDetailActivity) context).slidePlayEnabled;
            if (isSlidePlayEnabled) {
                snackbar = infoCenter(builtSnackbar.getText(), builtSnackbar.duration, null);
            }
        } else if (context instanceof HomeActivity) {
            // On the home screen a fixed 32dp offset replaces any offset the caller set.
            snackbar.setOffsetY(DimenUtils.dpToPx(32.0f));
        }
        // Records the snackbar that will actually be shown, which may be the rebuilt one.
        sCurrentSnackBar = new WeakReference<>(snackbar);
        return snackbar;
    }

    public static Snackbar getCurrentSnackbar() {
        // Null if nothing has been shown yet or the snackbar has been collected.
        return sCurrentSnackBar != null ? sCurrentSnackBar.get() : null;
    }

    public static void clearPendingToasts() {
        // Removes every deferred message, including the one stored for a null class.
        PENDING_ACTIVITY_TOASTS.clear();
    }

    /**
     * Starts from the activity's title_root view. If the activity has a tab pager, it prefers the
     * title_root inside the current page's fragment.
     */
    private static View getTitleLayout(Activity activity) {
        View rootLayout = activity.findViewById(R.id.title_root);
        View rootContentView = activity.findViewById(R.id.tab_view_pager);
        if (rootContentView instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) rootContentView;
            android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
            Fragment fragment = null;
            // Only these two pager adapter types are resolved; with any other adapter the
            // activity's own title view is kept.
            if (adapter instanceof android.support.v4.app.FragmentPagerAdapter) {
                fragment = ((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(viewPager.getCurrentItem());
            } else if (adapter instanceof android.support.v4.app.FragmentStatePagerAdapter) {
                fragment = ((android.support.v4.app.FragmentStatePagerAdapter) adapter).getItem(viewPager.getCurrentItem());
            }
            if (fragment != null) {
                if (fragment.getView() != null) {
                    View titleView = fragment.getView().findViewById(R.id.title_root);
                    if (titleView != null) {
                        rootLayout = titleView;
                    }
                }
            }
        }
        return rootLayout;
    }

    /**
     * 获取toast距顶部的偏移：当前页面titlebar的y值
     */
    public static int getSnackbarYOffset(Context context) {
        // A null or non-Activity context gets the fixed title bar height dimension.
        if (!(context instanceof Activity)) {
            return GifshowApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        }

        int offset;
        LivePlugin livePlugin = ImplRegistry.getInstance(LivePlugin.class);
        // Live playback screens sit just below the status bar.
        if (livePlugin.isLivePlayActivity(context)) {
            offset = UiUtils.getStatusBarHeight(context);
        } else {
            Activity activity = (Activity) context;
            View titleLayout = getTitleLayout(activity);
            if (titleLayout != null) {
                Drawable bg = titleLayout.getBackground();
                // The title bar counts only if it has a visible background, meaning not null and
                // not a ColorDrawable of color 0. The offset is then its bottom edge: y plus
                // height, minus the parent's scroll when the parent is a NestedScrollingParent.
                // For example, y 72 and height 144 with no scroll give 216.
                if (bg != null && (!(bg instanceof ColorDrawable) || ((ColorDrawable) bg).getColor() != 0)) {
                    float result = titleLayout.getY();
                    if (titleLayout.getParent() instanceof android.support.v4.view.NestedScrollingParent) {
                        result = titleLayout.getY() - ((View) titleLayout.getParent()).getScrollY();
                    }
                    offset = (int) (titleLayout.getHeight() + result);
                } else if (StatusBarUtils.isLightStatusBarEnabled(activity)) {
                    offset = UiUtils.getStatusBarHeight((Context) activity);
                } else {
                    offset = 0;
                }
            } else {
                // An activity with no title layout places the message at the very top.
                offset = 0;
            }
        }
        return offset;
    }

    /**
     * Stored message waiting for its activity to resume; the color is a resource id.
     */
    private static final class PendingToast {
        int color;
        int duration;
        CharSequence text;
    }
}
