/*
 * Gives each row a presenter: subclasses build a PresenterHolder, and each created presenter is
 * remembered. Binding puts the row's model and position on the holder before binding the presenter
 * to it. When the adapter leaves its RecyclerView, every remembered presenter is destroyed and the
 * set is emptied.
 */
package com.velbeno.gifshow.recycler2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.PresenterContext;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.NamedValue;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class PresenterAdapter<T> extends ModelAdapter {
  /**
   * Insertion-ordered set of presenters created by onCreateViewHolder; a presenter added twice is
   * stored once.
   */
  private final Set<PresenterContext> presenterContexts = new LinkedHashSet();

  public static class PresenterHolder<D> extends RecyclerView.ViewHolder {
    public Object caller;
    public D model;
    public int position;
    public final PresenterV2 presenter;

    public PresenterHolder(View view, PresenterV2 presenterV2, Object obj) {
      super(view);
      this.caller = obj;
      this.presenter = presenterV2;
      // Creation runs only once, so a presenter that is already created is reused as it is.
      if (!this.presenter.isCreated()) {
        this.presenter.create(view);
      }
    }
  }

  public abstract PresenterHolder<T> createHolder(ViewGroup viewGroup);

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    PresenterHolder createHolder = createHolder(viewGroup);
    this.presenterContexts.add(createHolder.presenter);
    return createHolder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    PresenterHolder presenterHolder = (PresenterHolder) viewHolder;
    // An out-of-range position yields a null model.
    presenterHolder.model = getItem(i);
    presenterHolder.position = i;
    presenterHolder.presenter.bind(presenterHolder, new NamedValue("PRESENTER_HOLDER", presenterHolder));
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    for (PresenterContext presenterContext : this.presenterContexts) {
      if (presenterContext != null) {
        presenterContext.destroy();
      }
    }
    this.presenterContexts.clear();
  }
}
