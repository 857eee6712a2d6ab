/*
 * Admin menu popup for a live stream with two actions: open the sensitive-word list and, for super
 * admins, open admin management. Each action dismisses this popup and shows a FragmentBackHandler
 * dialog on the parent fragment's FragmentManager. The dialog's content is built from this popup's
 * "authorId" and "liveStreamId" arguments. In landscape with a LivePlayFragment parent, the action
 * is first queued on that parent and the screen forced to portrait. The dialog then opens once the
 * parent reports ready, and dismissing it restores sensor landscape.
 */
package com.velbeno.plugin.live.sensitivewords;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FragmentBackHandler;
import com.velbeno.gifshow.fragment.PopupDialogFragment;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.user.LiveConfigTypes;

public class LiveAdminOperatorsFragment extends PopupDialogFragment {
    @BindView(2131493018)
    View mBlockSensitiveWord;
    @BindView(2131493938)
    View mManageAdmin;

    public final String getAuthorId() {
        // Null when the fragment has no arguments or no "authorId" entry.
        return this.getArguments() != null ? this.getArguments().getString("authorId") : null;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_admin_operators, container, false);
        ButterKnife.bind(this, view);
        this.mBlockSensitiveWord.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                // in landscape, switch to portrait first and open the dialog once the player is ready
                if (GifshowApplication.isLandscape() && (LiveAdminOperatorsFragment.this.getParentFragment() instanceof LivePlayFragment)) {
                    ((LivePlayFragment) LiveAdminOperatorsFragment.this.getParentFragment()).addPendingAction(new LivePlayFragment.PlayerStateListener() {
                        @Override
                        public final void onFragmentReady(Fragment fragment) {
                            // Shows under the fragment passed in when ready, with landscape true
                            // so dismissal restores landscape.
                            LiveAdminOperatorsFragment.this.showSensitiveWords(fragment, true);
                        }
                    });
                    // The pending action is queued before the orientation request, so it is in
                    // place when the rotation starts.
                    LiveAdminOperatorsFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                // In portrait, or under a parent that is not a LivePlayFragment, the dialog opens
                // at once and leaves orientation alone on dismiss.
                LiveAdminOperatorsFragment.this.showSensitiveWords(LiveAdminOperatorsFragment.this.getParentFragment(), false);
            }
        });
        // Missing arguments count as not a super admin; the manage row then keeps its layout
        // visibility and gets no click listener.
        boolean isSuperAdmin = this.getArguments() != null && this.getArguments().getBoolean("isSuperAdmin");
        if (isSuperAdmin) {
            this.mManageAdmin.setVisibility(View.VISIBLE);
            this.mManageAdmin.setOnClickListener(new DebouncedClickListener() {
                @Override
                public final void doClick(View v) {
                    if (GifshowApplication.isLandscape() && (LiveAdminOperatorsFragment.this.getParentFragment() instanceof LivePlayFragment)) {
                        ((LivePlayFragment) LiveAdminOperatorsFragment.this.getParentFragment()).addPendingAction(new LivePlayFragment.PlayerStateListener() {
                            @Override
                            public final void onFragmentReady(Fragment fragment) {
                                LiveAdminOperatorsFragment.this.showManageAdmins(fragment, true);
                            }
                        });
                        LiveAdminOperatorsFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return;
                    }
                    LiveAdminOperatorsFragment.this.showManageAdmins(LiveAdminOperatorsFragment.this.getParentFragment(), false);
                }
            });
        }
        return view;
    }

    private void showSensitiveWords(final Fragment parent, boolean landscape) {
        // Dismissing with state loss allowed means this step does not fail after the host's state
        // has been saved.
        dismissAllowingStateLoss();
        FragmentBackHandler dialog = new FragmentBackHandler();
        // Each call of the factory builds a new LiveSensitiveWordsFragment, adding an arguments
        // Bundle if it has none, and puts this popup's authorId into it.
        dialog.contentFragmentFactory = new FragmentBackHandler.FragmentFactory() {
            @Override
            public final Fragment createFragment() {
                LiveSensitiveWordsFragment fragment = new LiveSensitiveWordsFragment();
                String authorId = LiveAdminOperatorsFragment.this.getAuthorId();
                if (fragment.getArguments() == null) {
                    fragment.setArguments(new Bundle());
                }
                fragment.getArguments().putString("authorId", authorId);
                return fragment;
            }
        };
        // Only on the landscape path: rotating back to sensor landscape on dismiss undoes the
        // portrait switch made before showing.
        if (landscape) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    parent.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            });
        }
        // Touches outside do not close this dialog; the admin management dialog below sets no such
        // options.
        dialog.popupOptions().setCanceledOnTouchOutside(false).setDialogTheme(R.style.Theme_Dialog_Popup_Transparent);
        dialog.show(parent.getFragmentManager(), "sensitive_words");
    }

    private void showManageAdmins(final Fragment parent, boolean landscape) {
        dismissAllowingStateLoss();
        FragmentBackHandler dialog = new FragmentBackHandler();
        dialog.contentFragmentFactory = new FragmentBackHandler.FragmentFactory() {
            @Override
            public final Fragment createFragment() {
                String authorId = LiveAdminOperatorsFragment.this.getAuthorId();
                // Null when this popup has no arguments.
                String liveStreamId = LiveAdminOperatorsFragment.this.getArguments() == null ? null : LiveAdminOperatorsFragment.this.getArguments().getString("liveStreamId");
                return LiveConfigTypes.newInstance(authorId, liveStreamId);
            }
        };
        if (landscape) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    parent.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            });
        }
        dialog.show(parent.getFragmentManager(), "manage_admins");
    }
}
