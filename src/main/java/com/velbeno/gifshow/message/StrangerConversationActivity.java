/*
 * Hosts the stranger-conversation list. start() packs the conversation's category, target id,
 * target type and a display name into intent extras, and onCreate reads them back and sets up the
 * title bar. createFragment builds the list fragment for the category. When the activity is
 * destroyed, a task holding this activity is queued on ChatExecutor.
 */
package com.velbeno.gifshow.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.kwai.chat.KwaiConversation;
import com.kwai.chat.executor.ChatExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class StrangerConversationActivity extends SingleFragmentActivity {
    int category = 1;
    private KwaiActionBar actionBar;
    private StrangerConversationFragment fragment;
    private String showName;
    String targetId;
    int targetType;

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titlebar_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getIntent().getIntExtra("key_stranger_catogery", 1);
        targetId = getIntent().getStringExtra("target_id");
        targetType = getIntent().getIntExtra("key_target_type", 0);
        showName = getIntent().getStringExtra("key_show_name");
        actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        actionBar.setLeftButton(R.drawable.nav_btn_back_black);
        actionBar.setTitle(showName);
        actionBar.setRightButtonText(R.string.message_all_read);
        // Taps on the right-hand mark-all-read button are handled by StrangerReadAllClickListener,
        // which is given this activity.
        actionBar.rightButtonClickListener = new StrangerReadAllClickListener(this);
    }

    @Override
    protected Fragment createFragment() {
        // The category is read from the intent again here so the fragment does not rely on
        // onCreate having stored it first.
        category = getIntent().getIntExtra("key_stranger_catogery", 1);
        fragment = StrangerConversationFragment.newInstance(category);
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatExecutor.INSTANCE.execute(new StrangerConversationDestroyTask(this));
    }

    @Override
    public String getPageUrl() {
        return "ks://message/stranger";
    }

    public static void start(GifshowActivity activity, KwaiConversation conversation, UserSimpleInfo userInfo) {
        Intent intent = new Intent(activity, StrangerConversationActivity.class);
        int conversationCate = 1;
        // A null conversation keeps category 1, the same default onCreate uses when the extra is
        // missing; a conversation without info gets the fixed constant below instead.
        if (conversation != null) {
            if (conversation.info != null) {
                conversationCate = conversation.info.getCategory();
            } else {
                conversationCate = -2147389650;
            }
        }
        intent.putExtra("key_stranger_catogery", conversationCate);
        // Without user info the title falls back to the generic stranger label from resources;
        // without a conversation the target id is empty and the type is 0.
        intent.putExtra("key_show_name", userInfo != null ? userInfo.mName : GifshowApplication.getAppContext().getString(R.string.message_stranger));
        intent.putExtra("target_id", conversation != null ? conversation.getTargetId() : "");
        intent.putExtra("key_target_type", conversation != null ? conversation.getTargetType() : 0);
        activity.startActivity(intent);
    }
}
