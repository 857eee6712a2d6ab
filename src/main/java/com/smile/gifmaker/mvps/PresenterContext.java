package com.smile.gifmaker.mvps;

import android.app.Activity;
import android.view.View;

/**
 * What adapters and fragments hold of a presenter tree, whichever presenter kind it is: it is
 * created on a view once, bound to models any number of times, and destroyed at the end.
 */
public interface PresenterContext {

  /**
   * Adds a child that is created, bound and destroyed together with this presenter.
   */
  PresenterContext add(PresenterContext presenter);

  void create(View view);

  void bind(Object... models);

  void destroy();

  <A extends Activity> A getActivity();
}
