/*
 * A plain mutable holder for share values: target group, platform account, count, status, type,
 * text and user.
 */
package com.velbeno.gifshow.entity;

import com.velbeno.gifshow.account.SharePlatform;

public final class ShareParams {
    public GroupInfo group;
    public SharePlatform account;
    public int count;
    public int status;
    public int type;
    public String text;
    public ShareUserInfo shareUser;
}
