package com.velbeno.gifshow.fragment;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * Base of the app's dialog fragments: a support DialogFragment whose lifecycle is an Rx stream,
 * so work started in it can end with it.
 */
public class BaseDialogFragment extends RxDialogFragment {
}
