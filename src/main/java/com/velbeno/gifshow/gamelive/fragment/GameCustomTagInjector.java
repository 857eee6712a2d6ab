/*
 * Receiver that fills the tag field of GameCustomEditPresenter. accept clears the field to null;
 * acceptWith looks up a RecommendGameTag in the source through Annotations.get and stores it.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.util.HashSet;
import java.util.Set;

public final class GameCustomTagInjector implements Receiver {
  private final Set<String> supportedNames = new HashSet<>();
  private final Set<Class> supportedClasses = new HashSet<>();

  @Override
  public final void accept(Object target) {
    ((GameEditorPanelFragment.GameCustomEditPresenter) target).tag = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
      GameEditorPanelFragment.GameCustomEditPresenter presenter = (GameEditorPanelFragment.GameCustomEditPresenter) target;

    RecommendGameTag value = Annotations.get(source, RecommendGameTag.class);
    // A source without a RecommendGameTag fails at once with IllegalArgumentException, so the
    // presenter never keeps a null tag from this path.
    if(value == null){
        throw new IllegalArgumentException("mGameTag 不能为空");
    }else{
        presenter.tag = value;
    }
  }

  public GameCustomTagInjector() {
    // Registers RecommendGameTag as the class this receiver handles.
    supportedClasses.add(RecommendGameTag.class);
  }
}
