/*
 * Binds the four views of the relation guide fragment's empty-state layout to its fields and
 * clears them again on unbind. Each lookup throws if the id is missing from source, and unbind
 * throws when called a second time.
 */
package com.velbeno.gifshow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class UserRelationFriendsGuideActivity$RelationGuideFragment_ViewBinding implements Unbinder {
  private UserRelationFriendsGuideActivity.RelationGuideFragment target;

  public UserRelationFriendsGuideActivity$RelationGuideFragment_ViewBinding(
      UserRelationFriendsGuideActivity.RelationGuideFragment target, View source) {
    this.target = target;

    // Views are looked up in the view passed to the constructor, not in the fragment itself.
    target.mFaceIv = Utils.findRequiredViewAsType(source, R.id.empty_face_im, "field 'mFaceIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.empty_face_title, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.empty_face_sub_title, "field 'mSubTitleTv'", TextView.class);
    target.mOperationBtn = Utils.findRequiredViewAsType(source, R.id.operation_btn, "field 'mOperationBtn'", Button.class);
  }

  @Override
  public void unbind() {
    UserRelationFriendsGuideActivity.RelationGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind call hit the check above.
    this.target = null;

    target.mFaceIv = null;
    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mOperationBtn = null;
  }
}
