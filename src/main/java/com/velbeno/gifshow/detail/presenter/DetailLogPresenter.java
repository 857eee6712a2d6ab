/*
 * Logs comment actions on a photo detail page as client click and show events. On bind it
 * subscribes FullScreenStateListener so the fullScreen field follows the latest value from
 * fullScreenSubject. It then puts a CommentActionListener into detailCallbackHolder for other code
 * to call. Both callbacks build element and content packages from the action and the bound photo
 * and hand them to ClientLogger. Both injected fields must be set before onBind, since it
 * dereferences them directly.
 */
package com.velbeno.gifshow.detail.presenter;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoActionHelper;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

public class DetailLogPresenter extends PresenterV2 {
    Holder<CommentActionListener> detailCallbackHolder;
    /**
     * Stays false until fullScreenSubject first emits; it is read only when logging an action with
     * index 306.
     */
    boolean fullScreen;
    io.reactivex.subjects.Subject<Boolean> fullScreenSubject;
    QPhoto photo;

    @Override
    protected final void onBind() {
        super.onBind();
        this.fullScreenSubject.subscribe(new FullScreenStateListener(this));
        this.detailCallbackHolder.set(new CommentActionListener() {
            @Override
            public final void onCommentAdded(CommentActionListener.CommentAction action) {
                // The element package starts from the action's index and position; the branches
                // below only override its index.
                ClientEvent.ElementPackage buildElementPackage = PhotoActionHelper.buildElementPackage(action.index, action.position);
                buildElementPackage.name = StringUtils.emptyIfNull(action.text);
                ClientContent.ContentPackage buildContentPackage = PhotoActionHelper.buildContentPackage(DetailLogPresenter.this.photo);
                // Example: index 306 with type 2 while in full screen gives element index 2 and
                // fullScreenDisplay true. Types other than 1 or 2 keep the index the helper set.
                switch (action.index) {
                    case 306:
                        if (1 == action.type) {
                            buildElementPackage.index = 1;
                        } else if (2 == action.type) {
                            buildElementPackage.index = 2;
                        }
                        if (action.index == 306) {
                            buildContentPackage.photoPackage.fullScreenDisplay = DetailLogPresenter.this.fullScreen;
                            break;
                        }
                        break;
                    case 810:
                        buildElementPackage.index = 1;
                        // For a null or non-live photo the case falls through into default, which
                        // adds nothing, so only the index override of 1 applies.
                        if (DetailLogPresenter.this.photo != null && DetailLogPresenter.this.photo.isLiveStream()) {
                            ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
                            liveStreamPackage.identity = DetailLogPresenter.this.photo.getLiveStreamId();
                            buildContentPackage.liveStreamPackage = liveStreamPackage;
                            break;
                        }
                    default:
                }
                // Any index other than 306 or 810 is logged with the packages exactly as the
                // helpers built them, using action.type as the click type.
                ClientLogger.logClickEvent(action.type, "", buildElementPackage, buildContentPackage);
            }

            @Override
            public final void onCommentRemoved(CommentActionListener.CommentAction action) {
                // A removal is logged as a show event. Type 2 and status 0 are fixed, and the
                // action index goes into the element's action field, not its index.
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                // Unlike onCommentAdded, the text is copied without emptyIfNull, so a null text
                // stays null here.
                elementPackage.name = action.text;
                elementPackage.type = 2;
                elementPackage.status = 0;
                elementPackage.action = action.index;
                ClientContent.ContentPackage buildContentPackage = PhotoActionHelper.buildContentPackage(DetailLogPresenter.this.photo);
                if (DetailLogPresenter.this.photo.isLiveStream()) {
                    ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
                    liveStreamPackage.identity = DetailLogPresenter.this.photo.getLiveStreamId();
                    buildContentPackage.liveStreamPackage = liveStreamPackage;
                }
                if (!CollectionUtils.isEmpty(action.users)) {
                    ClientContent.BatchUserPackage batchUserPackage = new ClientContent.BatchUserPackage();
                    // The array has the same size as action.users; a null user leaves a null slot
                    // at its position, so the slots line up with the list.
                    ClientContent.UserPackage[] userPackageArr = new ClientContent.UserPackage[action.users.size()];
                    for (int i = 0; i < action.users.size(); i++) {
                        QUser qUser = action.users.get(i);
                        if (qUser != null) {
                            ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
                            userPackage.identity = qUser.getId();
                            userPackageArr[i] = userPackage;
                        }
                    }
                    batchUserPackage.userPackage = userPackageArr;
                    buildContentPackage.batchUserPackage = batchUserPackage;
                }
                ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                showEvent.contentPackage = buildContentPackage;
                showEvent.elementPackage = elementPackage;
                ClientLogger.logShowEvent(showEvent);
            }
        });
    }
}
