/*
 * On bind, installs a CommentActionListener into the injected holder that turns added actions into
 * click-event logs for the bound photo. Each action's index picks an element name, unknown indices
 * log nothing, and removals are ignored. The holder and photo must be injected before onBind runs.
 */
package com.velbeno.gifshow.profile.presenter;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;

public class ProfilePhotoLogPresenter extends PresenterV2 {
    Holder<CommentActionListener> logListener;

    QPhoto photo;

    @Override
    protected final void onBind() {
        super.onBind();
        logListener.set(new CommentActionListener() {
            @Override
            public final void onCommentRemoved(CommentActionListener.CommentAction action) {
            }

            @Override
            public final void onCommentAdded(CommentActionListener.CommentAction action) {
                // The element package starts from the action's index and position. The switch only
                // renames it, and for likes may overwrite its index.
                ClientEvent.ElementPackage elementPackage = PhotoActionHelper.buildElementPackage(action.index, action.position);
                switch (action.index) {
                    case 2:
                        elementPackage.name = "download_click";
                        break;
                    case 31:
                        elementPackage.name = "vertical_follow";
                        break;
                    case 33:
                        elementPackage.name = "vertical_share";
                        break;
                    case 306:
                        elementPackage.name = "vertical_photo_like";
                        // For a like, an action.type of 1 or 2 is copied into the element index.
                        // Other types keep the index built above.
                        if (1 == action.type) {
                            elementPackage.index = 1;
                            break;
                        } else if (2 == action.type) {
                            elementPackage.index = 2;
                        }
                        break;
                    case 307:
                        elementPackage.name = "vertical_photo_unlike";
                        break;
                    // Both indices share the name more.
                    case 814:
                    case 837:
                        elementPackage.name = "more";
                        break;
                    // Returning here means indices outside this list are never logged.
                    default:
                        return;
                }
                ClientLogger.logClickEvent(action.type, elementPackage, PhotoActionHelper.buildContentPackage(photo));
            }
        });
    }

}
