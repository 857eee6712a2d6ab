/*
 * Stores item show records and uploads them in batches as a RealTimeUploader. logPhotoShow and
 * logGameShow post tasks that insert RealShow rows into realShowDao. The uploader overrides read
 * those rows back, split by the delayed flag, send them and delete them once a reply arrives. Each
 * reply also sets the next request period and may replace logPolicy, which decides whether new
 * rows are flagged delayed and whether anything is sent at all.
 */
package com.velbeno.gifshow.log;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.realshow.RealShowProto;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.log.realtime.RealShow;
import com.velbeno.gifshow.log.realtime.RealShowDao;
import com.velbeno.gifshow.log.realtime.RealTimeReporting;
import com.velbeno.gifshow.model.response.UploadLogResponse;
import com.velbeno.gifshow.retrofit.tools.GzoneLogUrls;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时上报item的展示记录
 */
public final class RealShowLogger extends RealTimeUploader {
  private static final RealShowLogger instance = new RealShowLogger();
  RealShowDao realShowDao;
  /**
   * Returned by getRequestPeriod; it stays 4000 ms until the first reply replaces it.
   */
  long requestPeriodMs = 4000L;

  LogPolicy logPolicy = LogPolicy.DEFAULT;

  @Override
  protected boolean isPendingEmpty(boolean fast) {
    // The fast check looks for any row, whatever its delayed flag. The slow check fetches up to
    // 500 non-delayed rows.
    if (fast) {
      return realShowDao.queryBuilder().limit(1).count() == 0;
    } else {
      List<RealShow> realShows = queryRealShows(fast);
      return CollectionUtils.isEmpty(realShows);
    }
  }

  @Override
  protected Observable<UploadLogResponse> uploadPending(boolean fast) {
    if (fast) {
      // Delayed and non-delayed rows go out as two requests merged into one stream.
      return Observable.merge(uploadShows(queryRealShows(true), true),
          uploadShows(queryRealShows(false), false));
    } else {
      return uploadShows(queryRealShows(false), false);
    }
  }


  private List<RealShow> queryRealShows(boolean fast) {
    // A null flag counts as non-delayed. Each query returns at most 500 rows, so a larger backlog
    // takes several uploads.
    return fast ?
        realShowDao.queryBuilder().where(RealShowDao.Properties.Is_delayed_log.eq(true)).limit(500)
            .list() :
        realShowDao.queryBuilder()
            .whereOr(RealShowDao.Properties.Is_delayed_log.isNull(),
                RealShowDao.Properties.Is_delayed_log.eq(false)).limit(500)
            .list();
  }


  @Override
  protected long getRequestPeriod() {
    return this.requestPeriodMs;
  }

  @Override
  protected void initDao() {
    realShowDao = RealTimeReporting.getInstance().getRealShowDao();
  }

  public static RealShowLogger getInstance() {
    return RealShowLogger.instance;
  }


  public void logPhotoShow(final QPhoto photo) {
    post(new ShowPhotoTask(this, photo));
  }
  
  public void logGameShow(final QGameInfo gameInfo) {
    post(new ShowGameInfoTask(this, gameInfo));
  }

  private Observable<UploadLogResponse> uploadShows(final List<RealShow> realShows,
                                           final boolean fast) {
    if (CollectionUtils.isEmpty(realShows)) {
      return Observable.just(new UploadLogResponse());
    }

    // Rows are grouped into one package per llsid. For example, rows with llsid 5, 5, 9 give two
    // packages: 5 with two logs and 9 with one. A row whose bytes fail to parse is left out of the
    // request but is still deleted with the batch.
    final Map<Long, List<RealShowProto.ShowLog>> actionLogMap = new HashMap<>();
    for (RealShow realshow : realShows) {
      List<RealShowProto.ShowLog> actionLogs = actionLogMap.get(realshow.getLlsid());
      if (actionLogs == null) {
        actionLogs = new ArrayList<>();
        actionLogMap.put(realshow.getLlsid(), actionLogs);
      }
      try {
        actionLogs.add(MessageNano.mergeFrom(new RealShowProto.ShowLog(), realshow.getContent()));
      } catch (Exception e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
      }
    }


    final RealShowProto.ShowLogRequest logRequest = new RealShowProto.ShowLogRequest();
    logRequest.packages = new RealShowProto.ShowLogPackage[actionLogMap.size()];
    int i = 0;
    for (Map.Entry<Long, List<RealShowProto.ShowLog>> e : actionLogMap.entrySet()) {
      RealShowProto.ShowLogPackage pa = new RealShowProto.ShowLogPackage();
      logRequest.packages[i++] = pa;
      pa.llsid = e.getKey();
      pa.showLogs = e.getValue().toArray(new RealShowProto.ShowLog[e.getValue().size()]);
    }

    // With upload policy NONE nothing is sent and the rows stay stored.
    if (logPolicy.getUploadPolicy() == LogPolicy.Upload.NONE || CollectionUtils.isEmpty(realShows)) {
      return Observable.just(new UploadLogResponse());
    }

    Map<String, String> map = new HashMap<>();
    map.put("log", android.util.Base64.encodeToString(MessageNano.toByteArray(logRequest), Base64.NO_WRAP));

    // The second argument is 2 for fast uploads and 1 otherwise. The serialized request is sent
    // Base64-encoded without line breaks in the "log" field.
    return GifshowApplication.getApiService().requestCollect(GzoneLogUrls.showLogUrl,
        fast ? 2 : 1, map).map(new ResponseMapper<UploadLogResponse>())
        .observeOn(AsyncSchedulers.BACKGROUND)
        .observeOn(logScheduler)
        .doOnNext(new Consumer<UploadLogResponse>() {
          @Override
          public void accept(UploadLogResponse response) {
            updateLogPolicy(response.mLogPolicy);
            requestPeriodMs = response.mNextRequestPeriodInMs;

            // Rows are deleted only when a response is emitted, so an error keeps them for a later
            // attempt.
            realShowDao.deleteInTx(realShows);
          }
        });
  }

  /** Follows the server's log policy; an answer without one keeps the current policy. */
  void updateLogPolicy(LogPolicy policy) {
    if (policy != null) {
      logPolicy = policy;
    }
  }
}
