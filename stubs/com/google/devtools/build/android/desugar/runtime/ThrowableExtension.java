// Stand-in for the desugar runtime's ThrowableExtension (Android's Java 8 desugaring runtime, not
// served by Maven Central): the code calls only printStackTrace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

  private ThrowableExtension() {
  }

  public static void printStackTrace(Throwable throwable) {
    throwable.printStackTrace();
  }
}
