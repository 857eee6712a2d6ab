/*
 * Profile completion screen that hosts NewUserInfoSettingFragment with the launch extras as its
 * arguments, and closes itself whenever it resumes while no user is logged in.
 */
package com.velbeno.gifshow.login.activity;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.login.fragment.NewUserInfoSettingFragment;

/*
 * 完善信息页面 - 输入头像起昵称流相关页面
 * */
public class NewUserInfoSettingActivity extends SingleFragmentActivity {

    private NewUserInfoSettingFragment fragment;

    @Override
    protected final Fragment createFragment() {
        fragment = new NewUserInfoSettingFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public void onResume() {
        // finish only schedules teardown, so super.onResume still runs afterwards and the
        // lifecycle chain stays intact.
        if(!GifshowApplication.currentUser.isLogined()){
            finish();
        }
        super.onResume();
    }

    @Override
    public final String getPageUrl() {
        return "ks://signup_profile_edit";
    }
}
