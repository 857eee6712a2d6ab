/*
 * Builds a stats ContentPackage that holds only a user package. Its identity is the current user's
 * id and the photo owner's id, joined by a comma.
 */
package com.velbeno.gifshow.detail;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.StringUtils;

public final class PhotoStatPackageBuilder {
    public static ClientContent.ContentPackage buildContentPackage(QPhoto photo) {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();

        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        // Missing parts become empty: current id 12 with a null photo gives "12,".
        userPackage.identity =
                (StringUtils.isEmpty((CharSequence) GifshowApplication.currentUser.getId()) ? "" : GifshowApplication.currentUser.getId())
                + "," + ((photo == null || StringUtils.isEmpty((CharSequence)photo.getUserId())) ? "" : photo.getUserId());

        contentPackage.userPackage = userPackage;
        return contentPackage;
    }
}
