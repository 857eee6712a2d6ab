package com.smile.gifmaker.mvps.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import com.smile.gifmaker.mvps.PresenterContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter bound to one model and an optional caller context. Children are added on a view
 * found by id under this presenter's view (0 means the same view) and receive the same model and
 * caller context.
 */
public class Presenter<T> implements PresenterContext {

  private final List<Presenter> mChildren = new ArrayList<>();
  private final List<Integer> mChildViewIds = new ArrayList<>();
  private View mView;
  private boolean mCreated;
  private Object mCallerContext;
  public T model;

  public final Presenter<T> add(int viewId, Presenter presenter) {
    mChildren.add(presenter);
    mChildViewIds.add(viewId);
    if (mCreated && !presenter.isCreated()) {
      createChild(viewId, presenter);
    }
    return this;
  }

  @Override
  public final Presenter<T> add(PresenterContext presenter) {
    return add(0, (Presenter) presenter);
  }

  private void createChild(int viewId, Presenter presenter) {
    presenter.create(viewId == 0 ? mView : mView.findViewById(viewId));
  }

  @Override
  public final void create(View view) {
    mView = view;
    mCreated = true;
    bindViews();
    onCreate();
    // Children that onCreate added are created already.
    for (int i = 0; i < mChildren.size(); i++) {
      if (!mChildren.get(i).isCreated()) {
        createChild(mChildViewIds.get(i), mChildren.get(i));
      }
    }
  }

  /**
   * The first argument is the model and the second, if any, the caller context.
   */
  @Override
  public final void bind(Object... args) {
    T model = args == null || args.length == 0 ? null : (T) args[0];
    Object callerContext = args == null || args.length < 2 ? null : args[1];
    this.model = model;
    mCallerContext = callerContext;
    setupListeners();
    onBind();
    for (Presenter child : mChildren) {
      child.bind(model, callerContext);
    }
  }

  public final void unbind() {
    for (Presenter child : mChildren) {
      child.unbind();
    }
    onUnbind();
  }

  @Override
  public final void destroy() {
    for (Presenter child : mChildren) {
      child.destroy();
    }
    if (mCreated) {
      onDestroy();
      mCreated = false;
    }
  }

  public final boolean isCreated() {
    return mCreated;
  }

  /**
   * Runs on create, before onCreate.
   */
  protected void bindViews() {
  }

  /**
   * Runs on every bind, before onBind, with the model and caller context in place.
   */
  protected void setupListeners() {
  }

  protected void onCreate() {
  }

  protected void onBind() {
  }

  protected void onUnbind() {
  }

  protected void onDestroy() {
  }

  public Object getCallerContext() {
    return mCallerContext;
  }

  public final View getView() {
    return mView;
  }

  public final <V extends View> V findViewById(int id) {
    return (V) mView.findViewById(id);
  }

  public final Context getContext() {
    return mView == null ? null : mView.getContext();
  }

  /**
   * The activity the view was inflated in, or null when its context leads to none.
   */
  @Override
  public <A extends Activity> A getActivity() {
    Context context = getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (A) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  public final Resources getResources() {
    return getContext().getResources();
  }

  public final String getString(int resId) {
    return getContext().getString(resId);
  }

  public final String getString(int resId, Object... formatArgs) {
    return getContext().getString(resId, formatArgs);
  }
}
