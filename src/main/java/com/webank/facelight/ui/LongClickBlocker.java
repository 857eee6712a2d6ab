/*
 * Long-click listener that returns true for every long press, marking each one as consumed.
 */
package com.webank.facelight.ui;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener{
	final FaceProtocalActivity activity;

	LongClickBlocker(FaceProtocalActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
