/*
 * Stand-in for the Android desugar runtime's ThrowableExtension (com.google.devtools.build.android
 * .desugar.runtime), which no registry serves. Code built for old Android API levels calls it in
 * place of Throwable's own methods; on the JVM and current Android those methods exist, so this
 * forwards to them.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

  private ThrowableExtension() {
  }

  public static void printStackTrace(Throwable throwable) {
    throwable.printStackTrace();
  }

  public static void printStackTrace(Throwable throwable, java.io.PrintStream stream) {
    throwable.printStackTrace(stream);
  }

  public static void printStackTrace(Throwable throwable, java.io.PrintWriter writer) {
    throwable.printStackTrace(writer);
  }

  public static void addSuppressed(Throwable target, Throwable suppressed) {
    target.addSuppressed(suppressed);
  }
}
