/*
 * Receiver that fills the category field of GameCustomCategoryTitleListPresenter. accept clears
 * the field to null; acceptWith looks up a QGameCategory in the source through Annotations.get and
 * stores it.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.QGameCategory;

import java.util.HashSet;
import java.util.Set;

public final class GameCustomCategoryInjector implements Receiver {
  private final Set<String> supportedNames = new HashSet<>();
  private final Set<Class> supportedClasses = new HashSet<>();

  @Override
  public final void accept(Object target) {
    ((HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter) target).category = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
      HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter presenter = (HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter) target;

    QGameCategory value = Annotations.get(source,QGameCategory.class);
    // A source without a QGameCategory fails at once with IllegalArgumentException, so the
    // presenter never keeps a null category from this path.
    if(value == null){
        throw new IllegalArgumentException("mQGameCategory 不能为空");
    }else{
        presenter.category = value;
    }
  }

  public GameCustomCategoryInjector() {
    // Registers QGameCategory as the class this receiver handles.
    supportedClasses.add(QGameCategory.class);
  }
}
