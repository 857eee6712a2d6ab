package com.velbeno.gifshow.game.detail.comment.presenter;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

/**
 * Actions that the comment item presenters delegate to; GameReviewCommentPresenter implements
 * them. sendComment with a null comment posts a top-level comment rather than a reply.
 */
public interface GameReviewCommentActionListener {
    /**
     * 点击评论
     *
     * @param comment 评论
     */
    void onCommentClick(QGameReviewComment comment);

    /**
     * 发送评论
     *
     * @param content 内容
     * @param comment 被回复的评论
     */
    void sendComment(String content, QGameReviewComment comment);

    /**
     * 复制评论
     *
     * @param comment 评论
     */
    void copyComment(QGameReviewComment comment);

    /**
     * 删除评论
     * @param comment 拟被删除的评论
     */
    void deleteComment(QGameReviewComment comment);

    /**
     * 举报评论
     * @param comment 评论
     */
    void reportComment(QGameReviewComment comment);

    /**
     * 是否消费了长按评论事件（重发功能）
     *
     * @param comment 评论
     * @return 是否消费长按事件
     */
    boolean onCommentLongClick(QGameReviewComment comment);

    /**
     * 打开个人主页
     *
     * @param comment 评论
     * @param user 用户
     */
    void openUserProfile(QGameReviewComment comment, QUser user);
}
