/*
 * Exercises PresenterV2 trees with field injection. setUp installs MvpProvider as the annotation
 * provider, registers the default binders and one injector per presenter class, builds root, then
 * a nested presenter, then ItemBackgroundPresenter, and creates the tree on a FrameLayout. Tests
 * bind models on the root and read the item's private background field by reflection to see what
 * was injected. They cover unbind clearing the field, a rebind disposing work added after the
 * first bind, a required model that is missing, and two models of one class being rejected.
 */
package com.smile.gifmaker.mvps.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;

import com.smile.gifshow.annotation.inject.Injectors;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.util.mvp.MvpProvider;
import com.velbeno.plugin.search.presenter.ItemBackgroundPresenter;
import com.velbeno.plugin.search.presenter.ItemBackgroundPresenterInjector;

import java.lang.reflect.Field;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresenterV2Test {

  /** A presenter with one required field, filled the way the app's injectors fill theirs. */
  public static class TitlePresenter extends PresenterV2 {
    String mTitle;
  }

  /**
   * Injector for TitlePresenter: accept sets the field to null, while acceptWith looks up a String
   * among the bound accessors and throws IllegalArgumentException when none is found, which makes
   * the title a required model.
   */
  static final class TitlePresenterInjector implements Receiver {
    @Override
    public void accept(Object target) {
      ((TitlePresenter) target).mTitle = null;
    }

    @Override
    public void acceptWith(Object target, Object accessors) {
      Object title = Annotations.get(accessors, String.class);
      if (title == null) {
        throw new IllegalArgumentException("mTitle 不能为空");
      }
      ((TitlePresenter) target).mTitle = (String) title;
    }
  }

  private PresenterV2 root;
  private ItemBackgroundPresenter item;

  @Before
  public void setUp() {
    // What MVPInitModule does at start, with the registry entry for this presenter.
    Annotations.provider = new MvpProvider();
    BinderRegistry.registerDefaults();
    Injectors.register(ItemBackgroundPresenter.class, new ItemBackgroundPresenterInjector());
    Injectors.register(TitlePresenter.class, new TitlePresenterInjector());
    item = new ItemBackgroundPresenter();
    // The item sits two levels below the root, so a bind on the root has to reach a grandchild.
    root = new PresenterV2().add(new PresenterV2().add(item));
    root.create(new FrameLayout(RuntimeEnvironment.getApplication()));
  }

  @Test
  public void bindInjectsEveryPresenterOfTheTreeAndUnbindClears() throws Exception {
    // The value 5 is supplied under the name ITEM_BACKGROUND_DRAWABLE, and the assertion below
    // expects it in the item's background field.
    root.bind(new NamedValue("ITEM_BACKGROUND_DRAWABLE", 5));
    assertEquals(5, background(item));
    assertTrue(item.isBound());

    root.unbind();
    assertEquals(0, background(item));
    assertFalse(item.isBound());
  }

  @Test
  public void bindingTwiceReplacesTheModelsAndEndsTheFirstBindsSubscriptions() throws Exception {
    root.bind(new NamedValue("ITEM_BACKGROUND_DRAWABLE", 5));
    // An empty Disposable is the work added during the first bind; the second bind must dispose
    // it.
    Disposable firstBindWork = Disposables.empty();
    item.addDisposable(firstBindWork);

    root.bind(new NamedValue("ITEM_BACKGROUND_DRAWABLE", 7));
    assertEquals(7, background(item));
    assertTrue(firstBindWork.isDisposed());
  }

  @Test
  public void missingRequiredModelFailsTheBind() {
    TitlePresenter title = new TitlePresenter();
    // This bind supplies no String, so the TitlePresenter injector throws and the whole bind
    // fails.
    root.add(title);
    try {
      root.bind(new NamedValue("ITEM_BACKGROUND_DRAWABLE", 5));
      fail();
    } catch (IllegalArgumentException expected) {
      assertEquals("mTitle 不能为空", expected.getMessage());
    }
    // After the failed bind the title presenter must not be marked as bound.
    assertFalse(title.isBound());

    // The model is exposed under its own class, which is where the injector looks for it.
    root.bind("Title");
    assertEquals("Title", title.mTitle);
  }

  @Test(expected = IllegalArgumentException.class)
  public void twoDifferentModelsOfOneClassCannotBeBoundTogether() {
    // Both models are Strings, so a lookup by class would match two values, and the bind is
    // rejected.
    root.bind("first", "second");
  }

  /**
   * Reads the private int field background by reflection.
   */
  private static int background(ItemBackgroundPresenter presenter) throws Exception {
    Field field = ItemBackgroundPresenter.class.getDeclaredField("background");
    field.setAccessible(true);
    return field.getInt(presenter);
  }
}
