package com.velbeno.gifshow.message.group;

import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.protocol.group.InviteDetail;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Keeps the loaded invitation for the screen's header and turns its invitees into the profiles
 * the grid shows (cached ones, else bare ones holding the id).
 */
final class InviteUsersMapper implements Function<InviteDetail, ObservableSource<List<UserSimpleInfo>>> {
    private final GroupInviteApproveFragement.InviteInfoLoader loader;

    InviteUsersMapper(GroupInviteApproveFragement.InviteInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ObservableSource<List<UserSimpleInfo>> apply(InviteDetail detail) {
        loader.inviteInfo = detail;
        List<UserSimpleInfo> users = new ArrayList<>();
        for (ImBasic.User invitee : detail.invitees) {
            users.add(UserInfoCache.getInstance().getUserInfo(String.valueOf(invitee.uid)));
        }
        return Observable.just(users);
    }
}
