package com.velbeno.gifshow.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The sex picker's grid: the first item (male) picks "M", the second (female) "F".
 */
final class SexItemClickListener implements AdapterView.OnItemClickListener {
    private final UserInfoEditActivity activity;

    SexItemClickListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setSex(position == 0 ? "M" : "F");
    }
}
