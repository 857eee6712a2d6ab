/*
 * A page of replies under one root comment, together with the cursor for the next page. The add
 * methods append only while the list exists and holds no comment with the same id. Showing,
 * hiding, collapsing and expanding first sort the list by creation time, then set mIsHide and
 * mDoAnim on the replies' view state. getLastShowBean and QGameReviewComment read that state back.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QGameReviewSubComment implements Serializable {

    private static final long serialVersionUID = 1787950211683742122L;

    @SerializedName("nextCursor")
    public String mCursor;

    @SerializedName("subCommentViewList")
    public List<QGameReviewComment> mComments;

    /**
     * Duplicates are found with contains, which compares comment ids and walks the whole list.
     */
    public void add(QGameReviewComment bean) {

        if (this.mComments != null && !this.mComments.contains(bean))
            this.mComments.add(bean);
    }

    public void add(int index, QGameReviewComment bean) {
        if (this.mComments != null && !this.mComments.contains(bean))
            this.mComments.add(index, bean);
    }

    /**
     * Oldest first by mCreated, with null entries placed ahead of the rest. The shared list is
     * reordered in place, so indexes taken before this call may no longer match.
     */
    public void sortList() {
        if (mComments != null && mComments.size() > 0) {
            Collections.sort(mComments, new Comparator<QGameReviewComment>() {
                public int compare(QGameReviewComment o1, QGameReviewComment o2) {
                    if (o1 == null || o2 == null) {
                        return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
                    }
                    return Long.compare(o1.mCreated, o2.mCreated);

                }
            });
        }

    }

    public void showAllComment() {
        sortList();
        // Only marks an empty or null list, which the loop below then skips.
        boolean result = false;

        if (CollectionUtils.isEmpty(mComments)) {
            result = true;
        }

        if (!result) {
            for (int i = 0; i < mComments.size(); i++) {
                mComments.get(i).getEntity().mIsHide = false;
            }
        }
    }

    /**
     * Walks backwards, returning the last reply in list order that is not hidden, or null when all
     * are hidden or the list is null.
     */
    public QGameReviewComment getLastShowBean() {
        QGameReviewComment result = null;
        if (mComments != null) {
            for (int i = mComments.size() - 1; i >= 0; i--) {
                if (!mComments.get(i).getEntity().mIsHide) {
                    result = mComments.get(i);
                    break;
                }
            }
        }
        return result;
    }

    public QGameReviewComment getLastBean() {

        return CollectionUtils.isEmpty(mComments) ? null : mComments.get(mComments.size() - 1);
    }

    /**
     * Does nothing while mComments is null; otherwise appends each comment not already present, in
     * the given order and without sorting.
     */
    public void addAll(List<QGameReviewComment> comments) {
        if (mComments != null) {
            for (QGameReviewComment comment : comments) {
                if (!mComments.contains(comment))
                    mComments.add(comment);
            }
        }
    }

    //从下往上折叠数据
    public QGameReviewComment collapse() {
        sortList();
        QGameReviewComment result = null;
        int count = getShowChildCount();

        if (mComments != null && mComments.size() > count) {
            for (int i = count; i < mComments.size(); i++) {
                mComments.get(i).getEntity().mIsHide = true;
                mComments.get(i).getEntity().mDoAnim = true;
            }
            result = mComments.get(count);
        }

        return result;
    }

    /**
     * The counterpart of collapse: unhides replies from the show count onward and returns the
     * first of them, or null when there are no more than the show count.
     */
    public QGameReviewComment expand() {
        sortList();
        QGameReviewComment result = null;
        int count = getShowChildCount();

        if (mComments != null && mComments.size() > count) {
            for (int i = count; i < mComments.size(); i++) {
                mComments.get(i).getEntity().mIsHide = false;
                mComments.get(i).getEntity().mDoAnim = true;
            }
            result = mComments.get(count);
        }

        return result;
    }

    public void hideAllComment() {
        sortList();
        boolean result = false;

        if (CollectionUtils.isEmpty(mComments)) {
            result = true;
        }

        if (!result) {
            for (int i = 0; i < mComments.size(); i++) {
                mComments.get(i).getEntity().mIsHide = true;
            }
        }
    }

    /**
     * Uses the show count of the first reply's parent; when that reply has no parent the default
     * of 3 applies. A parent count of 0 makes collapse hide every reply.
     */
    private int getShowChildCount() {
        int count = 3;
        //默认显示 3 条，有父评论时取父评论的显示数
        if (mComments != null && mComments.size() != 0) {
            QGameReviewComment commentItem = mComments.get(0);
            if (commentItem.mParent != null)
                count = commentItem.mParent.getEntity().mShowChildCount;
        }
        return count;
    }
}
