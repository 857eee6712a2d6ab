/*
 * Shows a non-cancelable dialog asking whether to run a repair, and passes the answer to
 * ProtectorManager.waitForRepair by writing into the protector observer file. Either button writes
 * its choice, 0 or 1, shows a progress fragment and, after a 60-second delay, dismisses it and
 * starts the home activity. A broadcast with the finish action cancels that pending work and
 * closes the activity. The receiver is registered in onCreate and unregistered in onDestroy. Back
 * presses are ignored, so only a button or that broadcast leads away from the dialog.
 */
package com.velbeno.gifshow.protector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.protector.storage.ProtectorPaths;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.io.FileUtils;

import java.io.IOException;

public class ProtectorDialogActivity extends FragmentActivity {
    /**
     * Kept in a field so onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver finishReceiver;
    private CustomDialog.Builder dialogBuilder = null;
    /**
     * Assigned at the end of onCreate, after the dialog is shown; the button handlers read it only
     * when clicked, by which time it is set.
     */
    ProgressFragment progressFragment;
    /**
     * Recreated on each button click; the finish receiver cancels callbacks only on the most
     * recently created handler.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("protector.intent.action.FINISH_DIALOG");
        finishReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // handler stays null until a button is pressed, so a finish broadcast before that
                // only closes the activity.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        };
        registerReceiver(finishReceiver, filter);
        // Initializes Fresco only when it has not been initialized yet, so a repeated call is
        // avoided.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setMessage(R.string.protector_dialog_message);
        // With cancelable false the dialog cannot be dismissed by back or outside touch, so a
        // choice must be made.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // 0 tells the watching process that the user declined the repair
                try {
                    FileUtils.write(ProtectorPaths.observerFile, (CharSequence) Integer.toString(0));
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // The title differs between the two buttons: model_loading here and
                // protector_loading for repair.
                progressFragment.setTitle(getString(R.string.model_loading));
                progressFragment.show(getSupportFragmentManager(), "runner");
                // After 60000 ms on the main looper the progress is dismissed and the home
                // activity is started with the application context; a finish broadcast before then
                // removes this runnable.
                handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        progressFragment.dismiss();
                        HomeActivity.start(GifshowApplication.getAppContext());
                    }
                }, 60000L);
            }
        });
        dialogBuilder.setPositiveButton(R.string.protector_dialog_repair, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // 1 tells the watching process to run the repair
                try {
                    FileUtils.write(ProtectorPaths.observerFile, (CharSequence) Integer.toString(1));
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // Same flow as the cancel button, but after choice 1 and with the repair loading
                // title.
                progressFragment.setTitle(getString(R.string.protector_loading));
                progressFragment.show(getSupportFragmentManager(), "runner");
                handler = new Handler(getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        progressFragment.dismiss();
                        HomeActivity.start(GifshowApplication.getAppContext());
                    }
                }, 60000L);
            }
        });
        dialogBuilder.show();
        progressFragment = new ProgressFragment();
        progressFragment.setCancelableOnTouchOutside(false);
    }

    /**
     * Empty override swallows the back key while the choice or the progress is pending.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the receiver is released here; a delayed runnable is removed only by the finish
        // broadcast.
        unregisterReceiver(finishReceiver);
    }
}
