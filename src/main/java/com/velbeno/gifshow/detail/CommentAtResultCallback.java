/*
 * Handles an activity result that carries selected contacts for the comments screen. On RESULT_OK
 * it unwraps the set from the RESULTDATA extra with Parceler and saves the contacts' users as
 * recent contacts. It then reopens the comment editor with the current editor text followed by one
 * @-mention per user.
 */
package com.velbeno.gifshow.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.velbeno.gifshow.account.AtFriendsHelper;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class CommentAtResultCallback implements ActivityResultCallback {
    /**
     * Its activity is cast to CommentsActivity, so that activity must be a CommentsActivity.
     */
    private final CommentsActivity.AtButtonPresenter activityRef;

    CommentAtResultCallback(CommentsActivity.AtButtonPresenter at) {
        activityRef = at;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommentsActivity.AtButtonPresenter atButtonPresenter = activityRef;
        // Any other result leaves the comment text untouched.
        if (Activity.RESULT_OK == resultCode) {
            Set<ContactTargetItem> mAtSelectedUsers = (Set) org.parceler.Parcels.unwrap(data.getParcelableExtra("RESULTDATA"));
            // A null or empty selection changes nothing.
            if (mAtSelectedUsers != null && mAtSelectedUsers.size() > 0) {
                List<QUser> list = new ArrayList<>();
                for (ContactTargetItem contactTargetItem : mAtSelectedUsers) {
                    list.add(contactTargetItem.mUser);
                }

                new AtFriendsHelper(atButtonPresenter.activity).saveRecentContacts(list.toArray(new QUser[list.size()]));
                // The mentions follow the same set iteration order as the users passed to
                // saveRecentContacts.
                String[] atIDS = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    atIDS[i] = "@" + list.get(i).getAtId();
                }
                ((CommentsActivity) atButtonPresenter.activity).showCommentEditor(StringUtils.getText(((CommentsActivity) atButtonPresenter.activity).editorHolderText).toString()+ " " + TextUtils.join(" ", atIDS) + " ", false);
            }
        }
    }
}
