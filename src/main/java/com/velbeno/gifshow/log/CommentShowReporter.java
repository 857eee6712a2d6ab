/*
 * Queues shown comments as database rows and uploads them in batches to the comment-show log
 * endpoint. reportComment posts a task that encodes the comment and author ids into a
 * CommentShowItem and inserts it with the current photo's exp tag, photo id and user id.
 * uploadPending reads up to 1000 stored rows, groups them by photo id and exp tag into one
 * CommentShowRequest and sends it Base64-encoded. On a successful response the server's next
 * period becomes what getRequestPeriod returns, and the sent rows are deleted.
 */
package com.velbeno.gifshow.log;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.realtime.comment.CommentShowProto;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.realtime.CommentShow;
import com.velbeno.gifshow.log.realtime.CommentShowDao;
import com.velbeno.gifshow.log.realtime.RealTimeReporting;
import com.velbeno.gifshow.model.response.OperationCollectResponse;
import com.velbeno.gifshow.retrofit.tools.GzoneLogUrls;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommentShowReporter extends RealTimeUploader {
    /**
     * Set in initDao; every insert, query and delete in this class goes through it.
     */
    volatile CommentShowDao commentShowDao;
    /**
     * Read when a posted report task runs, not when reportComment is called, so reassigning it
     * before the task runs attaches the comment to the new photo.
     */
    public QPhoto photo;

    /**
     * Starts at 4000 ms and is replaced by each successful response; volatile so the write in the
     * response callback is visible to the thread that reads the period.
     */
    volatile long nextRequestPeriodMs = 4 * 1000L;

    private static final CommentShowReporter INSTANCE = new CommentShowReporter();

    @Override
    protected final void initDao() {
        commentShowDao = RealTimeReporting.getInstance().getCommentShowDao();
    }

    public static CommentShowReporter getInstance() {
        return INSTANCE;
    }

    public final void reportComment(final QComment comment) {
        post(new Runnable() {
            @Override
            public final void run() {
                CommentShowProto.CommentShowItem showDetail = new CommentShowProto.CommentShowItem();
                try {
                    // Any exception in this block, such as from a null user returned by getUser(),
                    // is printed and no row is inserted for the comment.
                    showDetail.commentId = Long.valueOf(comment.getId());
                    showDetail.authorId = Long.valueOf(comment.getUser().getId());
                    // The item is stored as bytes and decoded back into a CommentShowItem in
                    // buildCommentShowRequest.
                    commentShowDao.insert(new CommentShow(
                            null, photo.getExpTag(), photo.getPhotoId(), photo.getUserId(),
                            MessageNano.toByteArray(showDetail)));
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    private io.reactivex.Observable<OperationCollectResponse> buildCommentShowRequest(
            final List<CommentShow> showList) {
        // Rows with the same photo id and exp tag share one item list; for example rows (p1,t1),
        // (p1,t1), (p2,t1) give two groups with two and one items.
        Map<CommentGroupKey, List<CommentShowProto.CommentShowItem>> showDetailListMap =
                new HashMap<>();
        // Keeps the first row seen for each key; its photo and user ids fill the group, so a later
        // row with the same key but another user id does not change the group.
        Map<CommentGroupKey, CommentShow> showByKeyMap = new HashMap<>();
        for (CommentShow show : showList) {
            CommentGroupKey key = new CommentGroupKey(show.getPhotoId(), show.getExpTag());
            List<CommentShowProto.CommentShowItem> showDetailList = showDetailListMap.get(key);
            if (showDetailList == null) {
                showDetailList = new ArrayList<>();
                showDetailListMap.put(key, showDetailList);
                showByKeyMap.put(key, show);
            }

            try {
                // A row whose content fails to decode is left out, but its group stays and the row
                // is still deleted after a successful upload.
                showDetailList.add(MessageNano.mergeFrom(
                        new CommentShowProto.CommentShowItem(),
                        show.getContent()));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        final CommentShowProto.CommentShowRequest request = new CommentShowProto.CommentShowRequest();
        request.groups = new CommentShowProto.CommentShowGroup[showDetailListMap.size()];
        int groupIndex = 0;
        for (Map.Entry<CommentGroupKey, List<CommentShowProto.CommentShowItem>> entry :
                showDetailListMap.entrySet()) {
            CommentShowProto.CommentShowGroup group = new CommentShowProto.CommentShowGroup();
            request.groups[groupIndex++] = group;
            CommentShow show = showByKeyMap.get(entry.getKey());

            group.expTag = show.getExpTag();
            try {
                // If either id fails to parse, the exception is printed and the group is sent with
                // that field left at its default.
                group.photoId = Long.valueOf(show.getPhotoId());
                group.userId = Long.valueOf(show.getUserId());
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            group.items = entry.getValue().toArray(
                    new CommentShowProto.CommentShowItem[entry.getValue().size()]);
        }

        Map<String, String> params = new HashMap<>();
        // NO_WRAP keeps the Base64 text on one line so it travels as a single parameter value.
        params.put("log", Base64.encodeToString(MessageNano.toByteArray(request), Base64.NO_WRAP));

        return GifshowApplication.getApiService().requestCollect(GzoneLogUrls.commentShowUrl, params)
                .map(new ResponseMapper<OperationCollectResponse>())
                .observeOn(AsyncSchedulers.ASYNC)
                .observeOn(logScheduler)
                .doOnNext(new Consumer<OperationCollectResponse>() {
                    @Override
                    public final void accept(OperationCollectResponse response) throws Exception {
                        nextRequestPeriodMs = response.mNextRequestPeriodInMs;
                        // Deletes exactly the rows this batch read, so rows inserted meanwhile
                        // stay for a later upload; on an error doOnNext is not reached and nothing
                        // is deleted.
                        commentShowDao.deleteInTx(showList);
                    }
                });
    }

    @Override
    protected final boolean isPendingEmpty(boolean forceUpload) {
        List<CommentShow> showList = queryPendingShows();
        return CollectionUtils.isEmpty(showList);
    }

    @Override
    protected final io.reactivex.Observable uploadPending(boolean forceUpload) {
        return buildCommentShowRequest(queryPendingShows());
    }

    private List<CommentShow> queryPendingShows() {
        // Caps each batch at 1000 rows; any further rows remain stored.
        return commentShowDao.queryBuilder()
                .limit(1000)
                .list();
    }

    @Override
    protected final long getRequestPeriod() {
        return nextRequestPeriodMs;
    }

    private static final class CommentGroupKey {
        String photoId;
        String expTag;

        public CommentGroupKey(String photoId, String expTag) {
            this.photoId = photoId;
            this.expTag = expTag;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || obj.getClass() != getClass()) {
                return false;
            }
            CommentGroupKey other = (CommentGroupKey) obj;
            return StringUtils.equals(photoId, other.photoId)
                    && StringUtils.equals(expTag, other.expTag);
        }

        @Override
        public final int hashCode() {
            // When either field is null the hash is 0; otherwise it is the sum of both string
            // hashes, e.g. key ("12","t") hashes to "12".hashCode() + "t".hashCode().
            return photoId == null || expTag == null ? 0 : photoId.hashCode() + expTag.hashCode();
        }
    }
}
