/*
 * Mutable, public state for the photo detail flow, which the flow provider exposes to a registry
 * through get/set accessors. The listener list starts empty, not null.
 */
package com.velbeno.gifshow.detail.presenter.global;

import com.velbeno.gifshow.detail.PhotoDetailContext;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailFlowContext {

    public boolean slidePlayEnabled;

    public Runnable flowEndListener;

    public PhotoDetailContext detailCallback;

    public List<SlidePlayListener> slidePlayList = new ArrayList<>();
}
