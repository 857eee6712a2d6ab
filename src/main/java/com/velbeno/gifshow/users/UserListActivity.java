/*
 * Shows one of four user lists (followers, followings, mutual friends or notices), chosen from the
 * data URI of the starting intent. onCreate parses the URI into fields, sets the action bar title,
 * and then either adds UserListFragment right away or, for a signed-out user, starts the login
 * flow first. showUserListFragment passes the parsed fields to the fragment as arguments. The same
 * fields feed the page URL, page source and page title reported to the base activity.
 * startNoticeList builds a URI in the form this parser reads.
 */
package com.velbeno.gifshow.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.MemoryStorageUtil;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;

public class UserListActivity extends GifshowActivity {
    private String photoId;
    /**
     * Holds "FOLLOWER", "FOLLOWING", "FRIEND_FOLLOWERS" or "NOTICE" once onCreate has parsed the
     * URI; it stays null for anything else, which makes onCreate finish the activity.
     */
    private String listType;
    private String userId;
    private String queryUrl;
    private String title;
    /**
     * Stays 0 when the "type" query parameter is absent or not a number.
     */
    private int noticeType;
    private String category;
    /**
     * Read from the intent extra "cursor", not from the URI.
     */
    private String cursor;
    UserListFragment listFragment;

    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.fragment_container)
    View mFragmentContainer;

    @BindView(R.id.root_layout)
    RelativeLayout mRoot;

    public static void startNoticeList(Context context, String queryUrl, String title, int type, String category) {
        Uri.Builder builder = Uri.parse("ksgz://users").buildUpon().appendPath("NOTICE");
        builder.appendQueryParameter("queryUrl", queryUrl);
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("category", category);
        Intent intent = new Intent(context, UserListActivity.class);
        intent.setData(builder.build());
        if (!(context instanceof Activity)) {
            // starting from a non-activity context needs a new task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final String getPageUrl() {
        StringBuilder builder = new StringBuilder("ks://users");

        String url;
        if(TextUtils.isEmpty(this.listType)) {
            url = builder.toString();
        } else {
            builder.append('/');
            builder.append(ChannelCodeUtils.toLowerCase(this.listType));
            if(TextUtils.isEmpty(this.userId)) {
                url = builder.toString();
            } else {
                builder.append('/');
                builder.append(this.userId);
                if(TextUtils.isEmpty(this.photoId)) {
                    url = builder.toString();
                } else {
                    builder.append('/');
                    builder.append(this.photoId);
                    url = builder.toString();
                }
            }
        }

        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        this.setContentView(R.layout.users);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, 0, false);
        // Pads the root by the status bar height so the content starts below it.
        if(StatusBarUtils.isMarshmallowOrAbove()) {
            int statusBarHeight = UiUtils.getStatusBarHeight(this);
            this.mRoot.setPadding(0, statusBarHeight, 0, 0);
        }

        this.mActionBar.setLeftButton(R.drawable.nav_btn_back_black);
        Uri uri;
        if(this.getIntent() != null && (uri = this.getIntent().getData()) != null) {
            // The followers deep link always shows the signed-in user's own followers; every other
            // field, cursor included, is left unset.
            if(DeepLinkHelper.isKwaiScheme(uri) && "followers".equals(uri.getHost())) {
                this.listType = "FOLLOWER";
                this.userId = GifshowApplication.currentUser.getId();
            } else {
                List<String> segments = uri.getPathSegments();
                if(segments.size() > 0) {
                    switch(ChannelCodeUtils.toUpperCase(segments.get(0))) {
                    case "FOLLOWER":
                        this.listType = "FOLLOWER";
                        break;
                    case "FOLLOWING":
                        this.listType = "FOLLOWING";
                        break;
                    case "FRIEND_FOLLOWERS":
                        this.listType = "FRIEND_FOLLOWERS";
                        break;
                    case "NOTICE":
                        this.listType = "NOTICE";
                        break;
                    default:
                        break;
                    }
                }

                if(segments.size() > 1) {
                    this.userId = segments.get(1);
                }

                if(segments.size() > 2) {
                    this.photoId = segments.get(2);
                }

                this.queryUrl = uri.getQueryParameter("queryUrl");
                this.title = uri.getQueryParameter("title");

                // Integer.valueOf throws NumberFormatException for an absent or non-numeric
                // parameter; catching it keeps noticeType at 0.
                try {
                    this.noticeType = Integer.valueOf(uri.getQueryParameter("type")).intValue();
                } catch (Exception ignored) {
                }

                this.category = uri.getQueryParameter("category");
                this.cursor = this.getIntent().getStringExtra("cursor");
            }
        }

        // Also reached when the intent carries no data URI.
        if(this.listType == null) {
            this.finish();
        } else {
            if("FOLLOWER".equalsIgnoreCase(this.listType)) {
                this.mActionBar.setTitle(R.string.followers_title);
                this.mActionBar.setRightButton(-1);
            } else if("FOLLOWING".equalsIgnoreCase(this.listType)) {
                // FOLLOWING keeps the default right button, and NOTICE keeps the action bar's
                // existing title when no title was passed.
                this.mActionBar.setTitle(R.string.follow);
            } else if("FRIEND_FOLLOWERS".equalsIgnoreCase(this.listType)) {
                this.mActionBar.setTitle(R.string.mutual_friends);
                this.mActionBar.setRightButton(-1);
            } else if("NOTICE".equalsIgnoreCase(this.listType)) {
                this.mActionBar.setRightButton(-1);
                if(!TextUtils.isEmpty(this.title)) {
                    this.mActionBar.setTitle(this.title);
                }
            }

            // listFragment stays null until showUserListFragment runs, so onResume and getValue
            // skip it while the login screen is up.
            if(GifshowApplication.currentUser.isLogined()) {
                this.showUserListFragment();
            } else {
                LoginPlugin loginPlugin = ImplRegistry.getInstance(LoginPlugin.class);
                // getPageUrl is built from the fields parsed above, so parsing must come first;
                // the login outcome goes to UserListResultListener, which holds this activity.
                loginPlugin.buildLoginLauncher(this, this.getPageUrl(), "followers", 50, null, null, null, null,null).setRequestCode(1).setListener(new UserListResultListener(this)).start();
            }
        }

    }

    /**
     * Null fields are stored as null arguments; calling this again replaces the fragment in
     * fragment_container and points listFragment at the new one.
     */
    final void showUserListFragment() {
        Bundle args = new Bundle();
        args.putString("mode", this.listType);
        args.putString("user_id", this.userId);
        args.putString("photo_id", this.photoId);
        args.putString("query_url", this.queryUrl);
        args.putInt("notice_type", this.noticeType);
        args.putString("notice_category", this.category);
        args.putString("cursor", this.cursor);
        this.listFragment = new UserListFragment();
        this.listFragment.setArguments(args);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.listFragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final int getPageSource() {
        // Maps the list type to a fixed code: FRIEND_FOLLOWERS gives 62, NOTICE with category
        // notice_game_review gives 30116, any other NOTICE gives 142, and everything else,
        // FOLLOWER and FOLLOWING included, gives 86.
        return TextUtils.equals(this.listType, "FRIEND_FOLLOWERS") ? 62: (TextUtils.equals(this.listType, "NOTICE") ? (TextUtils.equals(this.category, "notice_game_review") ? 30116 : 142): 86);
    }

    @Override
    public final String getPageTitle() {
        // Only a NOTICE list with a known type name overrides the base title; category
        // notice_production with type 2 gives "type=like".
        return !TextUtils.equals(this.listType, "NOTICE") || TextUtils.isEmpty(this.getNoticeTypeName())?super.getPageTitle():"type=" + this.getNoticeTypeName();
    }

    /**
     * Returns null for any type not listed under its category and for any other category, so
     * notice_game_review with type 2 yields null.
     */
    public final String getNoticeTypeName() {
        String extrasType = null;
        if(TextUtils.equals(this.category, "notice_production")) {
            switch(this.noticeType) {
            case 1:
                extrasType = "comment";
                break;
            case 2:
                extrasType = "like";
                break;
            case 4:
                extrasType = "follow";
                break;
            case 10:
                extrasType = "reward";
                break;
            case 12:
                extrasType = "comment_like";
                break;
            case 13:
                extrasType = "join";
            }
        } else if(TextUtils.equals(this.category, "notice_game_review")) {
            switch(this.noticeType) {
            case 1:
                extrasType = "game_review_like";
            }
        }

        return extrasType;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.listFragment != null) {
            // Refreshes when the list is empty or a follow change was recorded (an absent key
            // reads as 0). The key is removed on every resume, so each change triggers at most one
            // refresh.
            if(this.listFragment.getPageList().isEmpty() || MemoryStorageUtil.get(MemoryStorageUtil.Key.EFollowChanged, Integer.valueOf(0)).intValue() > 0) {
                this.listFragment.refresh();
            }

            MemoryStorageUtil.remove(MemoryStorageUtil.Key.EFollowChanged);
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public final int getValue() {
        return this.listFragment != null?this.listFragment.getValue():super.getValue();
    }
}
