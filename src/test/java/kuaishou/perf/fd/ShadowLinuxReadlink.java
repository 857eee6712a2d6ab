package kuaishou.perf.fd;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * Stands in for the device's readlink(2) behind android.system.Os.readlink, which Robolectric's
 * libcore leaves unimplemented (it answers null): the link's target, read from the JVM's own file
 * system, as the phone's kernel would give it for /proc/self/fd entries. Robolectric's other
 * libcore calls stay as ShadowLinux has them.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowLinuxReadlink extends ShadowLinux {
  @Implementation
  protected String readlink(String path) throws ErrnoException {
    try {
      return Files.readSymbolicLink(Paths.get(path)).toString();
    } catch (IOException | UnsupportedOperationException e) {
      throw new ErrnoException("readlink", OsConstants.EINVAL);
    }
  }
}
