/*
 * An adapter whose list is filled by a support-library loader. onCreateLoader returns an
 * AsyncTaskLoader that force-loads each time it starts and calls the subclass's loadInBackground
 * on a worker thread. onLoadFinished replaces the items with the result, refreshes the views and
 * reports the collection to listener, while onLoaderReset empties the list. Separately,
 * deliverResult queues single values on a main-thread Handler through DataDeliveryTask.
 */
package com.velbeno.gifshow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.Collection;

public abstract class LoaderListAdapter<T> extends ListDataAdapter<T> implements LoaderManager.LoaderCallbacks<Collection<T>> {
  private LoaderListAdapter<T>.DataDeliveryTask deliveryTask;
  private Handler handler;
  private Context context;
  public LoaderListAdapter.DataListener<T> listener;

  /**
   * Ids are positions, so an item's id changes when the list shifts.
   */
  public long getItemId(int paramInt) {
    return paramInt;
  }

  public LoaderListAdapter(Context paramContext) {
    // The handler is bound to the context's main looper, so posted tasks run on the UI thread.
    this.handler = new Handler(paramContext.getMainLooper());
    this.deliveryTask = new DataDeliveryTask();
    this.context = paramContext;
  }

  protected abstract Collection<T> loadInBackground(AsyncTaskLoader<Collection<T>> parama_2, Bundle paramBundle);

  /**
   * Does nothing when no listener is set. A null value clears the pending data and drops any
   * queued post; a non-null value is stored and then posted.
   */
  public final void deliverResult(T paramT) {
    if (this.listener != null) {
      this.deliveryTask.setPendingData(paramT);
      if (paramT == null) {
        this.handler.removeCallbacks(this.deliveryTask);
      } else
        this.handler.post(this.deliveryTask);
    }
  }

  @Override
  public final Loader<Collection<T>> onCreateLoader(int id, final Bundle paramBundle) {
    return new AsyncTaskLoader<Collection<T>>(this.context) {
      @Override
      protected final void onStartLoading() {
        // Calling forceLoad on every start makes each start reload instead of reusing an earlier
        // result.
        forceLoad();
      }

      @Override
      public final Collection<T> loadInBackground() {
        // The bundle given to onCreateLoader is passed unchanged to loadInBackground.
        return LoaderListAdapter.this.loadInBackground(this, paramBundle);
      }
    };
  }

  @Override
  public final void onLoadFinished(Loader<Collection<T>> loader, Collection<T> paramObject) {
    Collection localCollection = (Collection)paramObject;
    clear();
    addAll(localCollection);
    notifyDataSetChanged();
    if (this.listener != null)
      this.listener.onResult(localCollection);
  }

  @Override
  public final void onLoaderReset(Loader<Collection<T>> loader) {
    clear();
    notifyDataSetChanged();
  }

  public static abstract interface DataListener<T> {
    public abstract void onResult(Collection<T> paramCollection);
  }

  private final class DataDeliveryTask
    implements Runnable {
    private T pendingData;

    DataDeliveryTask() {
    }

    /**
     * Synchronized with run, so a value set on any thread is visible when the task runs on the
     * main thread.
     */
    public final synchronized void setPendingData(T paramT) {
      this.pendingData = paramT;
    }

    @Override
    public final synchronized void run() {
    }
  }
}
