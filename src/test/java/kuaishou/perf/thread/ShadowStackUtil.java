package kuaishou.perf.thread;

import com.velbeno.utility.utils.StackUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native stack dumper behind StackUtil (libksutils.so, ARM only, not on the
 * JVM): its library is not loaded, the runtime's thread dump is the JVM's own, taken as StackUtil
 * does below API 23, and the process's native frames, which the JVM can't read, are empty.
 */
@Implements(value = StackUtil.class, isInAndroidSdk = false)
public class ShadowStackUtil {
  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected static String dumpArtStackTrace() {
    return StackUtil.dumpAllThreads();
  }

  @Implementation
  protected static String dumpProcessStackTraceToString() {
    return "";
  }
}
