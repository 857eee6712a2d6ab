/*
 * Presents a single screen asking the user to allow reading either contacts or QQ friends, then
 * reports the choice to the screen that started it. start packs the page type and subtitle into
 * intent extras. onCreate copies those extras to an embedded fragment and picks the title, and the
 * fragment fills its image, title and button from the same type. Tapping the button sets an OK
 * result and finishes for contacts; for QQ it first makes sure of a Tencent login. Every tap is
 * logged as a click event.
 */
package com.velbeno.gifshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.TitleBarHelper;
import com.velbeno.page.router.ActivityResultCallback;

public class UserRelationFriendsGuideActivity extends GifshowActivity {
    /**
     * Defaults to qq, but onCreate overwrites it with the extra, which is null if page_type is
     * missing.
     */
    private String pageType = "qq";
    private RelationGuideFragment relationFragment;

    /**
     * Uses request code 20. pageType should be contacts or qq, because any other value gets
     * neither a title nor the button texts.
     */
    public static void start(GifshowActivity activity, String pageType, String subTitle, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, UserRelationFriendsGuideActivity.class);
        intent.putExtra("page_type", pageType);
        intent.putExtra("page_sub_title", subTitle);
        activity.startForResult(intent, 20, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwipeLayoutHelper.attachSwipeLayout(this);
        // Without extras the fragment would have no page type, so the screen closes at once.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        setContentView(R.layout.platform_friends);
        this.pageType = getIntent().getStringExtra("page_type");
        this.relationFragment = new RelationGuideFragment();
        this.relationFragment.f(getIntent().getExtras());
        // Any other page type leaves the title bar unset.
        if ("contacts".equals(this.pageType)) {
            TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_black, -1, R.string.address_book);
        } else if ("qq".equals(this.pageType)) {
            TitleBarHelper.setTitleBar(this, R.drawable.nav_btn_back_black, -1, R.string.qq_friends);
        }
        e().a().b(R.id.users_list, this.relationFragment).c();
    }

    @Override
    public final String getPageUrl() {
        return this.relationFragment != null ? this.relationFragment.getPageUrl() : null;
    }

    public static class RelationGuideFragment extends BaseRecyclerFragment {
        /**
         * These fields are filled by ButterKnife.bind in onViewCreated and are null before it.
         */
        @BindView(2131493212)
        ImageView mFaceIv;
        @BindView(2131493714)
        Button mOperationBtn;
        @BindView(2131493213)
        TextView mSubTitleTv;
        @BindView(2131493214)
        TextView mTitleTv;
        private String pageType = "qq";
        private View rootView;
        private String subTitle = "";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only stores and returns the inflated view; binding waits until onViewCreated.
            this.rootView = inflater.inflate(R.layout.fragment_user_relation_guide, container, false);
            return this.rootView;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (this.p_2 != null) {
                // Bundle.getString returns null for absent keys, so a missing extra replaces the
                // defaults with null.
                this.pageType = this.p_2.getString("page_type");
                this.subTitle = this.p_2.getString("page_sub_title");
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);
            // The type decides the image, title and button text. Any other value keeps the
            // layout's defaults, but the subtitle is still applied.
            if ("contacts".equals(this.pageType)) {
                this.mFaceIv.setImageResource(R.drawable.login_empty_address);
                this.mTitleTv.setText(R.string.contacts);
                this.mOperationBtn.setText(R.string.contacts_read_allow);
            } else if ("qq".equals(this.pageType)) {
                this.mFaceIv.setImageResource(R.drawable.login_empty_qq);
                this.mTitleTv.setText(R.string.explore_friend_QQ);
                this.mOperationBtn.setText(R.string.explore_friend_find_qq);
            }
            this.mSubTitleTv.setText(this.subTitle);
            this.mOperationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.type = 1;
                    // pageType is read at click time, not captured when the listener is set.
                    if ("contacts".equals(RelationGuideFragment.this.pageType)) {
                        elementPackage.name = "allow_read_contacts";
                        RelationGuideFragment.this.l().setResult(-1);
                        RelationGuideFragment.this.l().finish();
                    } else if ("qq".equals(RelationGuideFragment.this.pageType)) {
                        elementPackage.name = "allow_read_qq";
                        // A new Tencent login platform is built through the plugin registry on
                        // each click.
                        final AccountPlatform tencent = ((AuthorizePlugin) com.velbeno.utility.impl.ImplRegistry.getInstance(AuthorizePlugin.class)).newTencentLoginPlatform(RelationGuideFragment.this.k());
                        Activity activity = GifshowApplication.getCurrentActivity();
                        // If the current foreground activity is not a GifshowActivity, nothing
                        // happens beyond the click log.
                        if (activity != null && (activity instanceof GifshowActivity)) {
                            // If the user is already logged in, the screen reports OK and closes
                            // without prompting.
                            if (tencent.isLogined()) {
                                RelationGuideFragment.this.l().setResult(-1);
                                RelationGuideFragment.this.l().finish();
                            } else {
                                // Login starts on the current activity. Its callback checks the
                                // login state again instead of the result code, sends OK on
                                // success and 0 (RESULT_CANCELED) otherwise, and closes the screen
                                // either way.
                                tencent.login(GifshowApplication.getCurrentActivity(), new ActivityResultCallback() {
                                    @Override
                                    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
                                        if (tencent.isLogined()) {
                                            RelationGuideFragment.this.l().setResult(-1);
                                        } else {
                                            RelationGuideFragment.this.l().setResult(0);
                                        }
                                        RelationGuideFragment.this.l().finish();
                                    }
                                });
                            }
                        }
                    }
                    // Runs on every tap, after the branch; for unknown page types the element name
                    // stays unset.
                    ClientLogger.logClickEvent(1, elementPackage, null);
                }
            });
        }

        @Override
        public final int getPageType() {
            return 1;
        }

        @Override
        public String getPageUrl() {
            // Anything but contacts, including null, maps to the qq URL.
            return "contacts".equals(this.pageType) ? "ks://exploreFriends/guide/contacts" : "ks://exploreFriends/guide/qq";
        }

        @Override
        protected final int getPageCode() {
            return 62;
        }
    }
}
