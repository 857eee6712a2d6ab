/*
 * Describes a change to the comment list as a CommentAction and hands it to a listener when a
 * comment is added or removed. Each action fixes its type (root comment or reply), its index and
 * its text at construction, and the factory methods pick the type. The position, offset and users
 * fields stay writable afterwards.
 */
package com.velbeno.gifshow.detail.callback;

import com.velbeno.gifshow.entity.QUser;

import java.util.List;

/**
 * 对评论列表自身进行操作的回调接口.
 */
public interface CommentActionListener {

  final class CommentAction {

    public static final int T_ROOT_COMMENT = 0;
    public static final int T_SUB_COMMENT = 1;

    public final int type;
    public final String text;
    public final int index;
    public int position = 0;
    public int offset = 0;
    public List<QUser> users;

    public CommentAction(int type, int index, String text) {
      this.type = type;
      this.index = index;
      this.text = text;
    }

    public static CommentAction createReply(int index, String text) {
      return new CommentAction(T_SUB_COMMENT, index, text);
    }

    public static CommentAction createComment(int index, String text) {
      return new CommentAction(T_ROOT_COMMENT, index, text);
    }

  }

  void onCommentAdded(CommentAction commentAction);

  void onCommentRemoved(CommentAction commentAction);

}
