package com.smile.gifmaker.mvps.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

import com.smile.gifmaker.mvps.PresenterContext;
import com.smile.gifmaker.mvps.utils.binder.ObjectBinder;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A tree of presenters over one view. Binding exposes the models through the registered binders,
 * fills each presenter's fields through the injector registered for its class (PresenterRegistry)
 * and then calls onBind, parents before children; unbinding clears those fields again.
 */
public class PresenterV2 implements PresenterContext {

  private final List<PresenterV2> mPresenters = new ArrayList<>();
  private final List<Integer> mViewIds = new ArrayList<>();
  private final ObjectBinder mObjectBinder = new ObjectBinder(this);
  private CompositeDisposable mAutoDisposes = new CompositeDisposable();
  private View mRootView;
  private boolean mCreated;
  private boolean mBound;

  /**
   * Returns this presenter, so that children can be added in a chain. A child added after create
   * is created at once.
   */
  @Override
  public final PresenterV2 add(PresenterContext presenter) {
    return add(0, presenter);
  }

  /**
   * The child works on the view with the given id under this presenter's view; 0 means the same
   * view.
   */
  public final PresenterV2 add(int viewId, PresenterContext presenter) {
    PresenterV2 child = (PresenterV2) presenter;
    mPresenters.add(child);
    mViewIds.add(viewId);
    if (mCreated && !child.isCreated()) {
      createChild(viewId, child);
    }
    return this;
  }

  private void createChild(int viewId, PresenterV2 child) {
    child.create(viewId == 0 ? mRootView : mRootView.findViewById(viewId));
  }

  /**
   * Binds this presenter's @BindView fields to views under the given view, then creates the
   * children.
   */
  @Override
  public final void create(View view) {
    mRootView = view;
    ButterKnife.bind(this, view);
    mCreated = true;
    onCreate();
    // Children that onCreate added are created already.
    for (int i = 0; i < mPresenters.size(); i++) {
      if (!mPresenters.get(i).isCreated()) {
        createChild(mViewIds.get(i), mPresenters.get(i));
      }
    }
  }

  /**
   * Binding a bound tree unbinds it first. A required field that no model supplies makes the
   * injector throw IllegalArgumentException.
   */
  @Override
  public final void bind(Object... models) {
    if (mBound) {
      unbind();
    }
    mObjectBinder.runWith(models);
    bindTree();
    AccessorRegistry childAccessors = childAccessors();
    for (PresenterV2 presenter : mPresenters) {
      presenter.bindWith(childAccessors);
    }
  }

  private void bindWith(AccessorRegistry accessors) {
    if (mBound) {
      unbind();
    }
    mObjectBinder.runWith(accessors);
    bindTree();
    AccessorRegistry childAccessors = childAccessors();
    for (PresenterV2 presenter : mPresenters) {
      presenter.bindWith(childAccessors);
    }
  }

  /**
   * The children see what this presenter was bound with, plus what the binder registered for its
   * class publishes of it (e.g. TreasureBoxPresenter's pendant view and common model).
   */
  private AccessorRegistry childAccessors() {
    Binder2 provider = BinderRegistry.find(getClass());
    if (provider != null) {
      provider.bindInto(mObjectBinder.accessors, this);
    }
    return mObjectBinder.accessors;
  }

  private void bindTree() {
    mBound = true;
    onBind();
  }

  /**
   * Children first, then this presenter: onUnbind runs, subscriptions taken through addDisposable
   * end, and the injected fields are cleared.
   */
  public final void unbind() {
    for (PresenterV2 presenter : mPresenters) {
      presenter.unbind();
    }
    if (!mBound) {
      return;
    }
    onUnbind();
    mAutoDisposes.dispose();
    mAutoDisposes = new CompositeDisposable();
    mObjectBinder.run();
    mBound = false;
  }

  @Override
  public final void destroy() {
    for (PresenterV2 presenter : mPresenters) {
      presenter.destroy();
    }
    if (mCreated) {
      onDestroy();
      mCreated = false;
    }
    unbind();
  }

  public final boolean isCreated() {
    return mCreated;
  }

  public final boolean isBound() {
    return mBound;
  }

  /**
   * Disposed when this presenter unbinds.
   */
  public final void addDisposable(Disposable disposable) {
    if (disposable != null) {
      mAutoDisposes.add(disposable);
    }
  }

  protected void onCreate() {
  }

  protected void onBind() {
  }

  protected void onUnbind() {
  }

  protected void onDestroy() {
  }

  public final View getView() {
    return mRootView;
  }

  public final <T extends View> T findViewById(int id) {
    return (T) mRootView.findViewById(id);
  }

  public final Context getContext() {
    return mRootView == null ? null : mRootView.getContext();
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
