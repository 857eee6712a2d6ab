/*
 * Helpers for the app's dialogs. A chain of showDialog overloads resolves string ids and fills in
 * defaults before one method builds and shows a CustomDialog. A ProgressTask base class pairs an
 * AsyncTask with a ProgressFragment that is created in onPreExecute, fed by setProgressRange and
 * onProgressUpdate, and dismissed in onPostExecute or onCancelled. A space-limit warning, tracked
 * through spaceDialog, has a cleanup button that starts such a task.
 */
package com.velbeno.gifshow.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import android.view.WindowManager;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.fragment.ProgressFragment$1;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.utility.AsyncTask;
import com.velbeno.utility.Log;
import com.velbeno.utility.SystemUiHelper;

/**
 * Keeps at most one space-limit dialog open at a time. It is reset to null by "got it", by cleanup
 * finishing or being cancelled, by cancel, and by any other dismiss while no cleanup runs.
 */
public abstract class DialogHelper {
    static CustomDialog spaceDialog = null;

    /**
     * AsyncTask base with a modal progress dialog. Subclasses call setProgressRange from their
     * background work. The dialog exists only from onPreExecute until onPostExecute or
     * onCancelled, and each use checks progressFragment for null because showing it can fail.
     */
    public abstract static class ProgressTask<A, K> extends AsyncTask<A, Integer, K> implements DialogInterface.OnCancelListener {
        private DialogInterface.OnDismissListener dismissListener;
        CharSequence message;
        ProgressFragment progressFragment;

        public ProgressTask(GifshowActivity activity) {
            this.activity = activity;
            this.message = this.activity.getString(R.string.processing_and_wait);
            this.showFragment = true;
        }

        public final ProgressTask<A, K> setMessage(int ri) {
            this.message = this.activity.getString(ri);
            return this;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressFragment = new ProgressFragment();
            // When showFragment is set, the dialog is cancelable and this task becomes its cancel
            // listener, so cancelling the dialog cancels the task.
            this.progressFragment.setCancelable(this.showFragment);
            if (this.showFragment) {
                this.progressFragment.setOnCancelListener(this);
            }
            // Copies the outside-touch setting to the fragment and, if the fragment already holds
            // a dialog, applies it there as well.
            ProgressFragment touchFragment = this.progressFragment;
            touchFragment.cancelableOnTouchOutside = this.cancelableOnTouchOutside;
            if (touchFragment.dialog != null) {
                touchFragment.dialog.setCanceledOnTouchOutside(touchFragment.cancelableOnTouchOutside);
            }
            this.progressFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface dialog) {
                    if (ProgressTask.this.dismissListener != null) {
                        ProgressTask.this.dismissListener.onDismiss(dialog);
                    }
                }
            });
            // A null message falls back to the model-loading string.
            if (this.message != null) {
                this.progressFragment.setTitle(this.message);
            } else {
                this.progressFragment.setTitle(this.activity.getString(R.string.model_loading));
            }
            // A range set before execute is carried into the fragment here. For example,
            // setProgressRange(0, 1) gives maxProgress 1, so the fragment starts at 0 of 1; with
            // maxProgress 0 the fragment's values are left untouched.
            if (this.maxProgress > 0) {
                ProgressFragment fragment = this.progressFragment;
                int i = this.progress;
                int i2 = this.maxProgress;
                fragment.progress = i;
                fragment.maxProgress = i2;
            }
            // If the fragment cannot be shown, progressFragment is cleared so later progress
            // updates and dismiss calls are skipped.
            try {
                this.progressFragment.show(this.activity.getSupportFragmentManager(), "runner");
            } catch (Exception ex) {
                this.progressFragment = null;
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            }
        }

        private int progress;
        private int maxProgress;

        /**
         * Always records the range, which onPreExecute reads if it runs later. Once the dialog
         * exists, the pair is also sent as a message on AsyncTask's handler, unless the task was
         * cancelled.
         */
        public final ProgressTask<A, K> setProgressRange(int progress, int maxProgress) {
            this.progress = progress;
            this.maxProgress = maxProgress;
            if (this.progressFragment != null) {
                Integer[] values = new Integer[]{progress, maxProgress};
                if (!this.cancelled.get()) {
                    AsyncTask.handler.obtainMessage(2, new AsyncTask.TaskResult(this, values)).sendToTarget();
                }
            }
            return this;
        }

        private boolean cancelableOnTouchOutside;

        /**
         * Cancelling the progress dialog cancels the task and allows its thread to be interrupted.
         */
        public void onCancel(DialogInterface dialog) {
            cancel(true);
        }

        /**
         * Dismisses the dialog, ignoring any error from a fragment that can no longer be
         * dismissed, and drops the reference so the dismiss happens once.
         */
        protected void onPostExecute(K result) {
            super.onPostExecute(result);
            if (this.progressFragment != null) {
                try {
                    this.progressFragment.dismiss();
                } catch (Throwable th) {
                }
                this.progressFragment = null;
            }
        }

        /**
         * Performs the same teardown as onPostExecute, on the cancelled path.
         */
        protected void onCancelled() {
            super.onCancelled();
            if (this.progressFragment != null) {
                try {
                    this.progressFragment.dismiss();
                } catch (Throwable th) {
                }
                this.progressFragment = null;
            }
        }

        /**
         * When true, the user can cancel the progress dialog, which cancels this task; the
         * constructor sets it to true.
         */
        public boolean showFragment;
        public GifshowActivity activity;

        /**
         * Expects at least two values, progress then maximum. Null or shorter arrays, a missing
         * dialog, and a bar with no handler yet are ignored.
         */
        protected final void onProgressUpdate(Integer[] arr) {
            super.onProgressUpdate(arr);
            if (this.progressFragment != null && arr != null && arr.length > 1) {
                ProgressFragment fragment = this.progressFragment;
                int value = arr[0].intValue();
                int max = arr[1].intValue();
                if (fragment.progressBar != null) {
                    try {
                        Handler handler = fragment.progressBar.getHandler();
                        if (handler != null) {
                            // On the bar's own looper thread the values are applied at once; from
                            // any other thread they are posted to the bar so they run there.
                            if (Thread.currentThread().getId() == handler.getLooper().getThread().getId()) {
                                fragment.progressBar.setMax(max);
                                fragment.progressBar.setProgress(value);
                            } else {
                                fragment.progressBar.post(new ProgressFragment$1(fragment, max, value));
                            }
                        }
                    } catch (Throwable th) {
                        Log.d("@", "Fail update progress 2", th);
                    }
                }
            }
        }

        public final void showError(Throwable th) {
            ExceptionHandler.handleException(this.activity, th);
        }
    }

    /**
     * Builder whose show() hands the created dialog to activity.showDialog instead of showing it
     * directly; if anything throws, it prints the exception and returns null.
     */
    public static CustomDialog.Builder createBuilder(final GifshowActivity activity) {
        return new CustomDialog.Builder(activity) {
            public final CustomDialog show() {
                try {
                    CustomDialog dialog = create();
                    activity.showDialog(dialog);
                    return dialog;
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    return null;
                }
            }
        };
    }

    /**
     * An id of -1 means no string: getStringOrNull(activity, -1) returns null, which showDialog
     * treats as no title.
     */
    public static String getStringOrNull(Activity activity, int id) {
        return id == -1 ? null : activity.getString(id);
    }

    public static CustomDialog showDialog(GifshowActivity activity, String title, String message, int positiveButtonResourceId, int negativeButtonResourceId, DialogInterface.OnClickListener posClickListener) {
        return showDialog(activity, title, message, positiveButtonResourceId, negativeButtonResourceId, CustomDialog.defaultPositiveColor, posClickListener);
    }

    /**
     * Builds and shows a list dialog from the given ids. Clicks are passed to listener with the
     * same dialog and which values the list reports.
     */
    public static Dialog createListDialog(int[] arrayOfInt, Context context, final DialogInterface.OnClickListener listener) {
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(context);
        builder.addItemIds(arrayOfInt).clickListener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, which);
            }
        };
        return builder.show();
    }

    /**
     * Shows a dialog with no title, since -1 resolves to null, and with separate listeners for the
     * two buttons.
     */
    public static CustomDialog showDialog(GifshowActivity activity, int messageId, int positiveButtonResourceId,
                                          int negativeButtonResourceId,
                                          DialogInterface.OnClickListener posClickListener, DialogInterface.OnClickListener negClickListener) {
        return showDialog(activity, getStringOrNull(activity, -1), getStringOrNull(activity, messageId),
                positiveButtonResourceId, negativeButtonResourceId, CustomDialog.defaultPositiveColor, posClickListener, negClickListener);
    }

    public static CustomDialog showDialog(GifshowActivity activity, int titleId, int messageId, DialogInterface.OnClickListener posClickListener) {
        return showDialog(activity, getStringOrNull(activity, titleId), getStringOrNull(activity, messageId), posClickListener);
    }

    public static CustomDialog showDialog(GifshowActivity activity, int messageId, int positiveButtonResourceId,
                                          int negativeButtonResourceId, DialogInterface.OnClickListener posClickListener) {
        return showDialog(activity, null, getStringOrNull(activity, messageId), positiveButtonResourceId, negativeButtonResourceId, posClickListener);
    }

    public static CustomDialog showDialog(GifshowActivity activity, String title, String message, DialogInterface.OnClickListener posClickListener) {
        return showDialog(activity, title, message, R.string.ok, R.string.cancel, posClickListener);
    }

    public static CustomDialog showDialog(GifshowActivity activity, String title, String message,
                                          int positiveButtonResourceId, int negativeButtonResourceId,
                                          int positiveButtonColorId, DialogInterface.OnClickListener posClickListener) {
        return DialogHelper.showDialog(activity, title, message,
                positiveButtonResourceId, negativeButtonResourceId,
                positiveButtonColorId, posClickListener, null);
    }

    /**
     * Builds the dialog with create() and show(), so unlike the builder's own show() it neither
     * goes through activity.showDialog nor catches exceptions. The dialog is always cancelable and
     * gets a title only when one is non-empty. A negative id of -1 leaves out the negative button,
     * while the positive button is always added.
     */
    public static CustomDialog showDialog(GifshowActivity activity, final String title, final String message,
                                          final int positiveButtonResourceId, final int negativeButtonResourceId,
                                          final int positiveButtonColor, final DialogInterface.OnClickListener posClickListener,
                                          final DialogInterface.OnClickListener negClickListener) {
        // A null activity is logged with a stack trace and yields null instead of a dialog.
        if (activity == null) {
            Log.d("@", "Context cannot be left empty.", new NullPointerException());
            return null;
        }
        CustomDialog.Builder dialogBuilder = createBuilder(activity);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        if (!TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(title);
        }
        if (negativeButtonResourceId != -1) {
            dialogBuilder.setNegativeButton(negativeButtonResourceId, negClickListener);
        }
        dialogBuilder.setPositiveButton(positiveButtonResourceId, positiveButtonColor, posClickListener);
        CustomDialog alertDialog = dialogBuilder.create();
        // The window is kept not focusable while the dialog is shown and, for an immersive
        // activity, while its system UI is hidden. Focus is restored only afterwards, so the
        // window does not take focus before the immersive state is applied.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        alertDialog.show();
        if (SystemUiHelper.isImmersive(activity.getWindow()) && alertDialog.getWindow() != null) {
            new SystemUiHelper(alertDialog.getWindow()).hideSystemUi();
        }
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return alertDialog;
    }

    /**
     * If spaceDialog is already set, only a log line is written. Otherwise the warning is built,
     * stored in spaceDialog, and then shown.
     */
    public static synchronized void showSpaceLimitDialog(final GifshowActivity activity) {
        synchronized (DialogHelper.class) {
            if (spaceDialog != null) {
                Log.d("@", "ENOSPC dialog exists");
            } else {
                CustomDialog.Builder dialogBuilder = createBuilder(activity).setTitle(R.string.warning).setMessage(R.string.disk_free_space_limit).setCancelable(true);
                // A one-element array lets the click and dismiss listeners share a mutable flag
                // that marks cleanup as started from this dialog.
                final boolean[] cleaning = {false};
                dialogBuilder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        spaceDialog = null;
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cleanup, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // The flag is set first so that a dismiss following this click leaves
                        // spaceDialog alone. The task's finish runnable clears it instead, which
                        // keeps further warnings suppressed while cleanup runs.
                        cleaning[0] = true;
                        ProgressTask task = new CleanupProgressTask(activity, new Runnable() {
                            public final void run() {
                                spaceDialog = null;
                            }
                        }).setMessage(R.string.cleaning);
                        task.showFragment = true;
                        // The range is stored before execute, so the progress dialog opens showing
                        // 0 of 1.
                        task.setProgressRange(0, 1).execute(new Void[0]);
                    }
                });
                dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public final void onCancel(DialogInterface dialog) {
                        spaceDialog = null;
                    }
                });
                spaceDialog = dialogBuilder.create();
                spaceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public final void onDismiss(DialogInterface dialog) {
                        // Clears the field only when no cleanup was started and the dismissed
                        // dialog is still the tracked one, so a stale dialog cannot clear a newer
                        // one.
                        if (!cleaning[0] && spaceDialog == dialog) {
                            spaceDialog = null;
                        }
                    }
                });
                spaceDialog.show();
            }
        }
    }
}
