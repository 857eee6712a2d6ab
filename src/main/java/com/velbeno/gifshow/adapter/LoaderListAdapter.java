package com.velbeno.gifshow.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.aa;
import android.support.v4.content.a_2;

import java.util.Collection;

/**
 * The list is filled from a background load, and each result replaces every current item.
 */
public abstract class LoaderListAdapter<T> extends ListDataAdapter<T> implements aa.a {
  private LoaderListAdapter<T>.DataDeliveryTask deliveryTask;
  private Handler handler;
  private Context context;
  public LoaderListAdapter.DataListener<T> listener;

  public long getItemId(int paramInt) {
    return paramInt;
  }

  /**
   * The handler uses the context's main looper, so tasks posted to it run on the UI thread.
   */
  public LoaderListAdapter(Context paramContext) {
    this.handler = new Handler(paramContext.getMainLooper());
    this.deliveryTask = new DataDeliveryTask();
    this.context = paramContext;
  }

  public abstract Collection<T> loadInBackground(a_2<Collection<T>> parama_2, Bundle paramBundle);

  /**
   * Does nothing while no listener is set. A null value is still stored, and any queued delivery
   * is removed instead of a new one being posted.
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
  public final android.support.v4.content.c<Collection<T>> b(final Bundle paramBundle) {
    return new a_2(this.context) {
      @Override
      protected final void e() {
        g();
      }

      @Override
      public final Object d() {
        // The bundle given to b is passed unchanged to loadInBackground.
        return LoaderListAdapter.this.loadInBackground(this, paramBundle);
      }
    };
  }

  @Override
  public final void a(Object paramObject) {
    // Old items are dropped before the result is added, and views refresh before the listener
    // runs, so the listener sees the adapter already updated.
    Collection localCollection = (Collection)paramObject;
    clear();
    addAll(localCollection);
    notifyDataSetChanged();
    if (this.listener != null)
      this.listener.onResult(localCollection);
  }

  @Override
  public final void a() {
    // Empties the list and refreshes views without calling the listener.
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

    public final synchronized void setPendingData(T paramT) {
      this.pendingData = paramT;
    }

    @Override
    public final synchronized void run() {
    }
  }
}
