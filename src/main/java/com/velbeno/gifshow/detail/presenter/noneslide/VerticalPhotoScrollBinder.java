/*
 * Copies shared page objects out of a source into a VerticalPhotoScrollPresenter, looking each up
 * through Annotations by class or by name. The adapter and the photo are required and are checked
 * in that order. The fragment and the recycler-view holder are optional. accept later clears all
 * four fields.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

/* Injects the shared detail-page objects into a VerticalPhotoScrollPresenter. */
public final class VerticalPhotoScrollBinder implements Receiver {
    /**
     * Names of objects looked up by name; filled in the constructor.
     */
    private final Set<String> stringKeys = new HashSet();
    /**
     * Classes of objects looked up by type; filled in the constructor.
     */
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void acceptWith(Object object, Object source) {
        VerticalPhotoScrollPresenter target = (VerticalPhotoScrollPresenter) object;
        Object o = Annotations.get(source, VerticalPhotoAdapter.class);
        if (o != null) {
            target.mAdapter = (VerticalPhotoAdapter) o;
        } else {
            throw new IllegalArgumentException("mAdapter 不能为空");
        }
        // Checked after the adapter, so if only the photo is missing, mAdapter is already assigned
        // when the exception is thrown.
        o = Annotations.get(source, QPhoto.class);
        if (o != null) {
            target.mPhoto = (QPhoto) o;
        } else {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        // Optional: an absent fragment leaves mFragment unchanged.
        o = Annotations.getByName(source, "FRAGMENT");
        if (o != null) {
            target.mFragment = (BaseRecyclerFragment) o;
        }
        if (Annotations.hasName(source, "DETAIL_RECYCLER_VIEW")) {
            // Stores the Holder itself rather than the view, so the presenter reads whatever the
            // holder contains when it needs it.
            target.mRecyclerViewHolder = Annotations.getNamed(source, "DETAIL_RECYCLER_VIEW", Holder.class);
        }
    }

    /* Clears the injected references. */
    @Override
    public final void accept(Object object) {
        // All four injected fields, required and optional alike, are reset to null.
        VerticalPhotoScrollPresenter target = (VerticalPhotoScrollPresenter) object;
        target.mAdapter = null;
        target.mPhoto = null;
        target.mFragment = null;
        target.mRecyclerViewHolder = null;
    }

    /**
     * Registers both required classes and both looked-up names.
     */
    public VerticalPhotoScrollBinder() {
        this.classKeys.add(VerticalPhotoAdapter.class);
        this.classKeys.add(QPhoto.class);
        this.stringKeys.add("FRAGMENT");
        this.stringKeys.add("DETAIL_RECYCLER_VIEW");
    }
}
