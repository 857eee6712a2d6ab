/*
 * Hosts SelectFriendsFragment and passes it the launching intent's extras. Sets up the action bar
 * and turns the adapter's selection callbacks into either the done button's state or an immediate
 * return. confirmSelection is the one place that sets RESULT_OK and finishes.
 */
package com.velbeno.gifshow.users;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.widget.KwaiActionBar;

import org.parceler.Parcels;

import java.util.Set;

/**
 * Picks friends (for @ mentions and sharing). Extras: CHECKABLE (several, confirmed with done),
 * LATESTUSED, GETALLFOL, SEARCH_ONLY go to the list. The result holds the picked set as a parcel
 * under "RESULTDATA"; a single-pick list returns on the first tap.
 */
public class SelectFriendsActivity extends SingleFragmentActivity implements SelectFriendsAdapter.OnFriendsSelectedListener {
    private KwaiActionBar actionBar;

    @Override
    protected Fragment createFragment() {
        SelectFriendsFragment fragment = new SelectFriendsFragment();
        // A launch without extras still gives the fragment an empty Bundle, so its arguments are
        // never null.
        fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean checkable = getIntent().getBooleanExtra("CHECKABLE", false);
        this.actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        // In single-pick mode no done icon is passed; only checkable mode gets the done button.
        this.actionBar.setup(R.drawable.nav_btn_close_black, checkable ? R.drawable.nav_btn_done_black : -1, R.string.select_friend);
        this.actionBar.setLeftClickListener(new CancelClickListener(this));
        this.actionBar.rightButtonClickListener = new SelectFriendsConfirmListener(this);
        // Done starts disabled; onFriendsSelected turns it on only while the picked set is not
        // empty.
        this.actionBar.getRightButton().setEnabled(false);
    }

    @Override
    public String getPageUrl() {
        return "ks://selectfriends";
    }

    public Fragment getFragment() {
        return getCurrentFragment();
    }

    @Override
    public void onFriendsSelected(Set<ContactTargetItem> items) {
        // Reads the same CHECKABLE extra as onCreate, so the button setup and this callback agree
        // on the mode.
        if (getIntent().getBooleanExtra("CHECKABLE", false)) {
            this.actionBar.getRightButton().setEnabled(!items.isEmpty());
        } else if (!items.isEmpty()) {
            confirmSelection(items);
        }
    }

    final void confirmSelection(Set<ContactTargetItem> items) {
        Intent data = new Intent();
        data.putExtra("RESULTDATA", Parcels.wrap(items));
        setResult(RESULT_OK, data);
        finish();
    }
}
