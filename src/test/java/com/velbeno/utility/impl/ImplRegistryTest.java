package com.velbeno.utility.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.smile.gifshow.annotation.supplier.Supplier;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ImplRegistry reads ImplConfig's registrations on first use: a registered interface gets its
 * supplier's object (the highest priority the device's SDK reaches), an unregistered one a proxy
 * that answers default values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 30)
public class ImplRegistryTest {

  interface Greeter {
    String greet();
  }

  interface Counter {
    int count();

    long since();

    float ratio();

    boolean enabled();

    String name();

    Object payload();

    Greeter greeter();
  }

  static final class FixedGreeter implements Greeter {
    final String mText;

    FixedGreeter(String text) {
      mText = text;
    }

    @Override
    public String greet() {
      return mText;
    }
  }

  /**
   * ImplRegistry keeps what it read for the life of the process; each test starts it afresh.
   */
  @Before
  public void resetRegistry() throws Exception {
    rereadConfig();
    ((Map<?, ?>) staticField(ImplConfig.class, "sMappings").get(null)).clear();
  }

  @Test
  public void registeredImplementationIsSuppliedAndKept() {
    AtomicInteger made = new AtomicInteger();
    ImplConfig.register(Greeter.class, (Supplier<Greeter>) () -> new FixedGreeter("hi " + made.incrementAndGet()), 1);
    rereadConfig();

    Greeter first = ImplRegistry.getInstance(Greeter.class);
    assertEquals("hi 1", first.greet());
    assertSame(first, ImplRegistry.getInstance(Greeter.class));
    // createInstance asks the supplier every time.
    Greeter fresh = ImplRegistry.createInstance(Greeter.class);
    assertNotSame(first, fresh);
    assertEquals("hi 2", fresh.greet());
  }

  @Test
  public void highestPriorityWithinTheDeviceSdkWins() {
    ImplConfig.register(Greeter.class, (Supplier<Greeter>) () -> new FixedGreeter("base"), 1);
    ImplConfig.register(Greeter.class, (Supplier<Greeter>) () -> new FixedGreeter("api 21"), 21);
    ImplConfig.register(Greeter.class, (Supplier<Greeter>) () -> new FixedGreeter("api 31"), 31);
    rereadConfig();

    // The device runs SDK 30: the entry for 31 is skipped, 21 beats 1.
    assertEquals("api 21", ImplRegistry.getInstance(Greeter.class).greet());
  }

  @Test
  public void unregisteredInterfaceAnswersDefaults() {
    ImplConfig.register(Greeter.class, (Supplier<Greeter>) () -> new FixedGreeter("x"), 1);
    rereadConfig();

    Counter counter = ImplRegistry.getInstance(Counter.class);
    assertNotNull(counter);
    assertEquals(0, counter.count());
    assertEquals(0L, counter.since());
    assertEquals(0f, counter.ratio(), 0f);
    assertFalse(counter.enabled());
    assertEquals("", counter.name());
    assertNull(counter.payload());
    // An interface result is null, not the registered implementation.
    assertNull(counter.greeter());
  }

  /**
   * The app's start works on other threads that may read the registry between the reset and a
   * test's registrations; cleared again under the registry's lock, it next reads them all.
   */
  private static void rereadConfig() {
    try {
      Map<?, ?> factories = (Map<?, ?>) staticField(ImplRegistry.class, "factories").get(null);
      synchronized (factories) {
        staticField(ImplRegistry.class, "initialized").setBoolean(null, false);
        factories.clear();
        ((Map<?, ?>) staticField(ImplRegistry.class, "instances").get(null)).clear();
      }
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private static Field staticField(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
