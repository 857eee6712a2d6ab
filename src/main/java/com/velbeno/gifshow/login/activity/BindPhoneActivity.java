/*
 * Hosts the phone-binding flow in one fragment container, which starts on
 * BindPhoneInputPhoneFragment. Launch extras are read through IntentParams. A non-empty
 * "force_bind" adds a right-swipe gesture that routes into onBackPressed. "show_return" decides
 * whether back may leave from the phone page or only from the password page. Page source is
 * delegated to whichever fragment sits in the container.
 */
package com.velbeno.gifshow.login.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.login.fragment.BindPhoneInputPasswordFragment;
import com.velbeno.gifshow.login.fragment.BindPhoneInputPhoneFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.StringUtils;

/*
 * 手机号绑定流程
 */
public class BindPhoneActivity extends GifshowActivity {

    private IntentParams intentParams;

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageSource() {
        // The container fragment must be a BaseRecyclerFragment or this cast throws; before any
        // fragment is attached, the null check falls back to the superclass value.
        BaseRecyclerFragment fragment = (BaseRecyclerFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            return fragment.getPageSource();
        }
        return super.getPageSource();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentParams = new IntentParams(getIntent());

        // BindPhoneRouterImpl stores its from argument under this key, so an empty or missing from
        // gives no swipe gesture.
        boolean isForceBing = StringUtils.isNotEmpty(intentParams.intent.getStringExtra("force_bind"));
        if (isForceBing) {
            SwipeLayoutHelper.attachSwipeLayout(this, new SwipeLayout.OnSwipedListener() {
                @Override
                public void onRightSwiped() {
                    onBackPressed();
                }
            });
        }
        setContentView(R.layout.bind_phone);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BindPhoneInputPhoneFragment()).commit();
        }
    }

    @Override
    public final String getPageUrl() {
        return "ks://bindPhone";
    }

    boolean readContactsAfterBind = true;

    @Override
    public void onBackPressed() {
        // show_return defaults to true when absent, so only an explicit false blocks back.
        if (intentParams.isShowReturn()) { // Show return button and allow return
            super.onBackPressed();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // With show_return false, back from the phone input fragment is swallowed, which also
            // makes the swipe gesture do nothing on that page.
            if (fragment instanceof BindPhoneInputPasswordFragment) { // not allow return at phone input page
                super.onBackPressed();
            }
        }
    }
}
