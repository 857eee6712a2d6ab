/*
 * Stores photos and live streams discarded from a list as database rows and uploads them in
 * batches to the discarded-show log endpoint. reportDiscarded posts a task that encodes each photo
 * into a DiscardedShowItem stored with its llsid; uploadPending reads up to 100 rows, groups them
 * by llsid into one DiscardedShowRequest and sends it Base64-encoded. After a successful response
 * the sent rows are deleted and the server's period becomes what getRequestPeriod returns.
 */
package com.velbeno.gifshow.log;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.realtime.show.DiscardedShowProto;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.realtime.DiscardedShow;
import com.velbeno.gifshow.log.realtime.DiscardedShowDao;
import com.velbeno.gifshow.log.realtime.RealTimeReporting;
import com.velbeno.gifshow.model.response.OperationCollectResponse;
import com.velbeno.gifshow.retrofit.tools.GzoneLogUrls;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiscardedShowReporter extends RealTimeUploader {
    DiscardedShowDao discardedShowDao;
    /**
     * Starts at 4000 ms and is replaced by each successful response's period.
     */
    long periodMs = 4 * 1000L;

    private static final DiscardedShowReporter INSTANCE = new DiscardedShowReporter();

    @Override
    protected final void initDao() {
        discardedShowDao = RealTimeReporting.getInstance().getDiscardedShowDao();
    }

    @Override
    protected final io.reactivex.Observable uploadPending(boolean forceUpload) {
        // Caps each batch at 100 rows; further rows remain stored.
        final List<DiscardedShow> showList = discardedShowDao.queryBuilder()
                .limit(100)
                .list();
        return buildDiscardedShowRequest(showList);
    }

    @Override
    protected final boolean isPendingEmpty(boolean forceUpload) {
        // Only needs to know whether one row exists; forceUpload has no effect.
        return discardedShowDao.queryBuilder()
                .limit(1)
                .count() == 0;
    }

    @Override
    protected final long getRequestPeriod() {
        return periodMs;
    }

    public static DiscardedShowReporter getInstance() {
        return INSTANCE;
    }

    public final void reportDiscarded(final List<QPhoto> photos) {
        post(new Runnable() {
            @Override
            public final void run() {
                // The list is walked when the task runs, not when reportDiscarded is called, so
                // changes made to it in between are what get recorded.
                for (QPhoto photo : photos){
                    // Each photo has its own try, so one bad photo is printed and skipped while
                    // the rest are still inserted.
                    try {
                        DiscardedShowProto.DiscardedShowItem showDetail = new DiscardedShowProto.DiscardedShowItem();
                        if (photo.isLiveStream()) {
                            showDetail.type = 2;
                            showDetail.liveStreamId = photo.getLiveStreamId();
                        } else {
                            showDetail.type = 1;
                            // Photos carry getPhotoLId while live streams carry the live stream
                            // id, with type 2 for live and 1 otherwise.
                            showDetail.photoId = photo.getPhotoLId();
                        }
                        // A user id that fails to parse as a long throws here and skips this
                        // photo.
                        showDetail.userId = Long.valueOf(photo.getUserId());
                        showDetail.expTag = photo.getExpTag();
                        discardedShowDao.insert(new DiscardedShow(
                                null, photo.getListLoadSequenceIDLong(), MessageNano.toByteArray(showDetail)));
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        });
    }

    private io.reactivex.Observable buildDiscardedShowRequest(final List<DiscardedShow> showList) {
        // Groups rows by llsid; for example rows with llsids 3, 5 and 3 give two groups, llsid 3
        // holding two items.
        Map<Long, List<DiscardedShowProto.DiscardedShowItem>> showDetailListMap = new HashMap<>();
        for (DiscardedShow show : showList) {
            List<DiscardedShowProto.DiscardedShowItem> showDetailList = showDetailListMap.get(show.getLlsid());
            if (showDetailList == null) {
                showDetailList = new ArrayList<>();
                showDetailListMap.put(show.getLlsid(), showDetailList);
            }

            try {
                // A row that fails to decode is left out of the request but is still deleted after
                // a successful response.
                showDetailList.add(MessageNano.mergeFrom(
                        new DiscardedShowProto.DiscardedShowItem(),
                        show.getContent()));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }

        final DiscardedShowProto.DiscardedShowRequest request = new DiscardedShowProto.DiscardedShowRequest();
        request.groups = new DiscardedShowProto.DiscardedShowGroup[showDetailListMap.size()];
        int groupIndex = 0;
        for (Map.Entry<Long, List<DiscardedShowProto.DiscardedShowItem>> entry : showDetailListMap.entrySet()) {
            DiscardedShowProto.DiscardedShowGroup group = new DiscardedShowProto.DiscardedShowGroup();
            request.groups[groupIndex++] = group;

            group.llsid = entry.getKey();
            group.items = entry.getValue().toArray(
                    new DiscardedShowProto.DiscardedShowItem[entry.getValue().size()]);
        }

        Map<String, String> params = new HashMap<>();
        params.put("log", Base64.encodeToString(MessageNano.toByteArray(request), Base64.NO_WRAP));

        return GifshowApplication.getApiService().requestCollect(GzoneLogUrls.discardedShowUrl, params)
                .map(new ResponseMapper<OperationCollectResponse>())
                .observeOn(AsyncSchedulers.ASYNC)
                .observeOn(logScheduler)
                .doOnNext(new Consumer<OperationCollectResponse>() {
                    @Override
                    public final void accept(OperationCollectResponse response) throws Exception {
                        periodMs = response.mNextRequestPeriodInMs;
                        // Deletes just this batch; rows added while the request was in flight wait
                        // for a later one, and nothing is deleted on error.
                        discardedShowDao.deleteInTx(showList);
                    }
                });
    }
}
