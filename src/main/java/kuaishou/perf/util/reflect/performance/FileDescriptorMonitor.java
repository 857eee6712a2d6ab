package kuaishou.perf.util.reflect.performance;

import kuaishou.perf.util.reflect.RefClass;
import kuaishou.perf.util.reflect.RefConstructor;

/**
 * Mirror of kuaishou.perf.fd.FileDescriptorMonitor, whose constructor the SDK's monitor loader calls.
 */
public final class FileDescriptorMonitor {
  public static final Class<?> TYPE = RefClass.load(FileDescriptorMonitor.class, "kuaishou.perf.fd.FileDescriptorMonitor");

  public static RefConstructor<Object> mCtor;

  private FileDescriptorMonitor() {
  }
}
