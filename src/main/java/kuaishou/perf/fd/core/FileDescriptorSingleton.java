/*
 * Exposes one eagerly created instance through a public, non-final static field of a nested holder
 * class.
 */
package kuaishou.perf.fd.core;

public final class FileDescriptorSingleton {

  public static final class InstanceHolder {
    public static FileDescriptorSingleton instance = new FileDescriptorSingleton();
  }
}
