/*
 * Edits one profile field, chosen by the integer extra: 256 opens the ID editor, 257 the nickname
 * editor and 258 the self-introduction editor. The page URL follows the fragment that was chosen.
 */
package com.velbeno.gifshow.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.fragment.KwaiIdEditFragment;
import com.velbeno.gifshow.fragment.NicknameEditFragment;
import com.velbeno.gifshow.fragment.SelfIntroductionEditFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class UserInfoDetailEditActivity extends SingleFragmentActivity
{
  private BaseRecyclerFragment editFragment;

  @Override
  protected final boolean isTitleHidden()
  {
    return false;
  }

  @Override
  protected final Fragment createFragment()
  {
    // Any other value, including the default 0 when the extra is missing, leaves editFragment
    // null. In that case null is returned and getPageUrl falls back to its fixed URL.
    int editType = getIntent().getIntExtra("user_info_detail_edit_type", 0);
    if (editType == 256)
      this.editFragment = new KwaiIdEditFragment();
    else if (editType == 257)
      this.editFragment = new NicknameEditFragment();
    else if (editType == 258)
      this.editFragment = new SelfIntroductionEditFragment();
    return this.editFragment;
  }

  @Override
  public final String getPageUrl()
  {
    String url = "ks://userInfoDetailEditActivity";
    if (this.editFragment != null)
      url = this.editFragment.getPageUrl();
    return url;
  }
}
