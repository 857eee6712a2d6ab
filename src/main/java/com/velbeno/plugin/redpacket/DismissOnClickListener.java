/*
 * Shared, stateless dialog button handler that dismisses whichever dialog calls it; the private
 * constructor makes callers use the dismissListener instance.
 */
package com.velbeno.plugin.redpacket;

import android.content.DialogInterface;

final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {
    static final android.content.DialogInterface.OnClickListener dismissListener = new DismissOnClickListener();

    private DismissOnClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	//简单处理，让其dismiss掉
        dialog.dismiss();
    }
}
