package kuaishou.perf.activity.hook;

import java.lang.reflect.InvocationHandler;

/**
 * Base invocation handler holding the target object that intercepted calls
 * are forwarded to.
 */
public abstract class InvocationHookBase implements InvocationHandler {
  protected Object target;

  /**
   * Must be set before invoke runs, because calls are forwarded to target.
   */
  public final void setTarget(Object target) {
    this.target = target;
  }
}
