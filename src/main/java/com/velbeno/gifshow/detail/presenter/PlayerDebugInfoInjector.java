/*
 * Fills and clears the four injected fields of a PlayerDebugInfoPresenter from an Annotations
 * context. Three entries are required and looked up by type: the caller context, the photo and the
 * video play module. Each of them throws IllegalArgumentException when null. The player event
 * observable is optional and fetched by name. accept sets all four fields back to null.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class PlayerDebugInfoInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet();
    private final Set<Class> injectionTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        PlayerDebugInfoPresenter playerDebugInfoPresenter = (PlayerDebugInfoPresenter) obj;
        playerDebugInfoPresenter.mCallerContext = null;
        playerDebugInfoPresenter.mPhoto = null;
        playerDebugInfoPresenter.mPlayerEvents = null;
        playerDebugInfoPresenter.mVideoPlayModule = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        PlayerDebugInfoPresenter playerDebugInfoPresenter = (PlayerDebugInfoPresenter) obj;
        // Checked first, so a missing caller context aborts before any field changes.
        Object obj3 = Annotations.get(obj2, PhotoDetailCallerContext.class);
        if (obj3 == null) {
            throw new IllegalArgumentException("mCallerContext 不能为空");
        }
        playerDebugInfoPresenter.mCallerContext = (PhotoDetailCallerContext) obj3;
        Object obj4 = Annotations.get(obj2, QPhoto.class);
        if (obj4 == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        playerDebugInfoPresenter.mPhoto = (QPhoto) obj4;
        // An absent DETAIL_PLAYER_EVENT leaves mPlayerEvents unchanged, yet
        // PlayerDebugInfoPresenter.onBind subscribes to it directly, so binding needs it present.
        Object byName = Annotations.getByName(obj2, "DETAIL_PLAYER_EVENT");
        if (byName != null) {
            playerDebugInfoPresenter.mPlayerEvents = (io.reactivex.Observable) byName;
        }
        Object obj5 = Annotations.get(obj2, DetailVideoPlayModule.class);
        // Checked last; a throw here leaves mCallerContext, mPhoto and possibly mPlayerEvents
        // already assigned.
        if (obj5 == null) {
            throw new IllegalArgumentException("mVideoPlayModule 不能为空");
        }
        playerDebugInfoPresenter.mVideoPlayModule = (DetailVideoPlayModule) obj5;
    }

    public PlayerDebugInfoInjector() {
        this.injectionTypes.add(PhotoDetailCallerContext.class);
        this.injectionTypes.add(QPhoto.class);
        this.injectionKeys.add("DETAIL_PLAYER_EVENT");
        this.injectionTypes.add(DetailVideoPlayModule.class);
    }
}
