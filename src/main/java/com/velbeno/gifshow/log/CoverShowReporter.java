/*
 * Tracks how long feed covers are on screen and stores one CoverShowItem per cover for batched
 * upload. markShown opens a record keyed by photo id or live stream id, recordShowStart notes a
 * start time, and recordPhotoHidden closes a record and queues it when it has a start time; accept
 * turns list events into either refreshing or flushing all open records. Queued records are
 * inserted through the nested CoverShowUploader, which groups stored rows by llsid, sends them
 * Base64-encoded to the cover-show endpoint and deletes them once a response arrives. Nothing is
 * recorded when the reporter is built with enabled false.
 */
package com.velbeno.gifshow.log;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.proto.realtime.show.CoverShowProto;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.realtime.CoverShow;
import com.velbeno.gifshow.log.realtime.CoverShowDao;
import com.velbeno.gifshow.log.realtime.RealTimeReporting;
import com.velbeno.gifshow.model.response.OperationCollectResponse;
import com.velbeno.gifshow.recycler.RecyclerEvent;
import com.velbeno.gifshow.retrofit.tools.GzoneLogUrls;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoverShowReporter implements Consumer {

    /**
     * When false, every entry point returns at once; accept still casts its argument first.
     */
    private final transient boolean enabled;
    /**
     * Open records keyed by live stream id for live covers and by photo id otherwise; markShown
     * adds, recordPhotoHidden removes, and flushRecords reads without removing.
     */
    private final Map<String, CoverShowRecord> coverRecords;
    /**
     * Start times from recordShowStart under the same keys; removed on hide, read but kept by a
     * flush.
     */
    private final Map<String, Long> showStartTimes;

    private static final class CoverShowRecord {
        CoverShowProto.CoverShowItem showDetail;
        /**
         * Stored in its own column beside the item bytes so the uploader can group rows by it.
         */
        long llsid;

        private CoverShowRecord() {
            showDetail = new CoverShowProto.CoverShowItem();
        }
    }

    public static final class CoverShowUploader extends RealTimeUploader {
        private static final CoverShowUploader INSTANCE = new CoverShowUploader();

        CoverShowDao coverShowDao;
        /**
         * Starts at 4000 ms and is replaced by the period in each successful response.
         */
        long periodMs = 4000L;

        @Override
        protected final void initDao() {
            coverShowDao = RealTimeReporting.getInstance().getCoverShowDao();
        }

        @Override
        protected final io.reactivex.Observable uploadPending(boolean forceUpload) {
            final List<CoverShow> showList = coverShowDao.queryBuilder()
                    .limit(1000)
                    .list();
            return buildCoverShowRequest(showList);
        }

        @Override
        protected final boolean isPendingEmpty(boolean forceUpload) {
            // Counts all stored rows; forceUpload has no effect.
            return coverShowDao.queryBuilder()
                    .count() == 0;
        }

        @Override
        protected final long getRequestPeriod() {
            return periodMs;
        }

        public static CoverShowUploader getInstance() {
            return INSTANCE;
        }

        private io.reactivex.Observable buildCoverShowRequest(final List<CoverShow> showList) {
            // Groups rows by llsid; for example rows with llsids 7, 7 and 9 become two groups
            // holding two and one items.
            Map<Long, List<CoverShowProto.CoverShowItem>> showDetailListMap = new HashMap<>();
            for (CoverShow show : showList) {
                List<CoverShowProto.CoverShowItem> showDetailList = showDetailListMap.get(show.getLlsid());
                if (showDetailList == null) {
                    showDetailList = new ArrayList<>();
                    showDetailListMap.put(show.getLlsid(), showDetailList);
                }

                try {
                    // A row that fails to decode is dropped from the request but still deleted
                    // after a successful response.
                    showDetailList.add(MessageNano.mergeFrom(
                            new CoverShowProto.CoverShowItem(),
                            show.getContent()));
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }

            final CoverShowProto.CoverShowRequest request = new CoverShowProto.CoverShowRequest();
            request.groups = new CoverShowProto.CoverShowGroup[showDetailListMap.size()];
            int groupIndex = 0;
            for (Map.Entry<Long, List<CoverShowProto.CoverShowItem>> entry : showDetailListMap.entrySet()) {
                CoverShowProto.CoverShowGroup group = new CoverShowProto.CoverShowGroup();
                request.groups[groupIndex++] = group;

                group.llsid = entry.getKey();
                group.items = entry.getValue().toArray(
                        new CoverShowProto.CoverShowItem[entry.getValue().size()]);
            }

            Map<String, String> params = new HashMap<>();
            params.put("log", Base64.encodeToString(MessageNano.toByteArray(request), Base64.NO_WRAP));

            return GifshowApplication.getApiService().requestCollect(GzoneLogUrls.coverShowUrl, params)
                    .map(new ResponseMapper<OperationCollectResponse>())
                    .observeOn(AsyncSchedulers.ASYNC)
                    .observeOn(logScheduler)
                    .doOnNext(new Consumer<OperationCollectResponse>() {
                        @Override
                        public final void accept(OperationCollectResponse response) throws Exception {
                            periodMs = response.mNextRequestPeriodInMs;
                            // Deletes only the rows read for this batch; on an error no item is
                            // emitted and the rows stay stored.
                            coverShowDao.deleteInTx(showList);
                        }
                    });
        }
    }

    public CoverShowReporter(boolean enabled) {
        coverRecords = new HashMap<>();
        showStartTimes = new HashMap<>();
        this.enabled = enabled;
    }

    private void uploadRecord(final CoverShowRecord record) {
        // The record is serialized when the task runs, so changes made to it before then, such as
        // by touchRecords, are what get stored.
        CoverShowUploader.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                try {
                    CoverShowUploader.getInstance().coverShowDao.insert(new CoverShow(
                            null, record.llsid, MessageNano.toByteArray(record.showDetail)));
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void accept(Object _event) {
        // The cast runs before the enabled check, so an argument that is not a RecyclerEvent
        // throws even when disabled.
        RecyclerEvent event = (RecyclerEvent) _event;
        if (!enabled) {
            return;
        }
        // 1 和 3 只刷新展示时间；2、5 以及页面选中时的 4 上传全部记录
        switch (event.type) {
            case 1:
                if (event.source.hasMore()) {
                    touchRecords();
                }
                return;
            case 2:
            case 5:
                break;
            case 3:
                touchRecords();
                return;
            case 4:
                // Type 4 flushes only when the event's source reports more items; otherwise it
                // does nothing.
                if (event.source.hasMore()) {
                    break;
                }
                return;
            default:
                return;
        }

        // Reached only for types 2 and 5, and for type 4 when the source has more.
        flushRecords();
    }

    /**
     * 标记一张封面被展示
     */
    public final void markShown(QPhoto photo) {
        if (!enabled) {
            return;
        }
        // A new record replaces any open record under the same key, and its showStartTime stays 0
        // until touchRecords runs or a start time from recordShowStart is applied.
        final CoverShowRecord record = new CoverShowRecord();
        record.llsid = photo.getListLoadSequenceIDLong();
        // emptyIfNull turns null values into empty strings; for the id fields this means covers
        // without an id share the empty key.
        record.showDetail.userId = StringUtils.emptyIfNull(photo.getUserId());
        record.showDetail.expTag = StringUtils.emptyIfNull(photo.getExpTag());
        record.showDetail.appearTime = System.currentTimeMillis();
        if (photo.isLiveStream()) {
            record.showDetail.type = 2;
            record.showDetail.liveStreamId = StringUtils.emptyIfNull(photo.getLiveStreamId());
            coverRecords.put(record.showDetail.liveStreamId, record);
        } else {
            record.showDetail.type = 1;
            record.showDetail.photoId = StringUtils.emptyIfNull(photo.getPhotoId());
            coverRecords.put(record.showDetail.photoId, record);
        }
    }

    /**
     * 封面隐藏时取出记录，有展示起始时间才上传。
     */
    public final synchronized void recordPhotoHidden(QPhoto photo) {
        if (!enabled) {
            return;
        }
        CoverShowRecord record;
        Long showTime;
        if (photo.isLiveStream()) {
            record = coverRecords.remove(photo.getLiveStreamId());
            // Start times are taken out here, so a cover shown again later has no start time
            // unless recordShowStart runs again.
            showTime = showStartTimes.remove(photo.getLiveStreamId());
        } else {
            record = coverRecords.remove(photo.getPhotoId());
            showTime = showStartTimes.remove(photo.getPhotoId());
        }

        if (record != null) {
            if (showTime != null) {
                // 上层给出展示起始时间，矫正
                record.showDetail.showStartTime = showTime;
            }

            // A record with no start time is dropped without upload; for example markShown at 100
            // ms, recordShowStart at 150 and hide at 400 uploads start 150 and end 400, while
            // without the start call and without touchRecords nothing is sent.
            if (record.showDetail.showStartTime != 0) {
                record.showDetail.showEndTime = System.currentTimeMillis();
                uploadRecord(record);
            }
        }
    }

    public final void recordShowStart(QPhoto photo) {
        if (!enabled) {
            return;
        }
        if (photo.isLiveStream()) {
            // A later call for the same id overwrites the earlier time.
            showStartTimes.put(photo.getLiveStreamId(), System.currentTimeMillis());
        } else {
            showStartTimes.put(photo.getPhotoId(), System.currentTimeMillis());
        }
    }

    private void touchRecords() {
        if (!enabled) {
            return;
        }
        if (!coverRecords.isEmpty()) {
            for (CoverShowRecord record : coverRecords.values()) {
                // Sets both appear and start time to now for every open record, which also makes
                // each one eligible for upload when it is hidden.
                record.showDetail.appearTime = record.showDetail.showStartTime = System.currentTimeMillis();
            }
        }
    }

    private synchronized void flushRecords() {
        if (!enabled) {
            return;
        }
        if (!coverRecords.isEmpty()) {
            Long showTime;
            // One timestamp serves as the end time for the whole flush.
            long currentTimeMillis = System.currentTimeMillis();
            for (CoverShowRecord record : coverRecords.values()) {
                if (record.showDetail.type == 2) {
                    showTime = showStartTimes.get(record.showDetail.liveStreamId);
                } else {
                    showTime = showStartTimes.get(record.showDetail.photoId);
                }
                if (showTime != null) {
                    // 上层给出展示起始时间，矫正
                    record.showDetail.showStartTime = showTime;
                }

                // Unlike recordPhotoHidden, there is no check on showStartTime here, so a record
                // still at 0 is uploaded too, and the record stays open afterwards.
                record.showDetail.showEndTime = currentTimeMillis;
                uploadRecord(record);
            }
        }
    }
}
