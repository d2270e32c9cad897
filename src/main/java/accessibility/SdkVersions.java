package accessibility;

import android.os.Build;
import android.os.ext.SdkExtensions;

/**
 * Reads SDK extension versions; SdkExtensions needs API level 30 or higher.
 */
public abstract class SdkVersions {

  /** Returns the version of extension 1000000 on the device. */
  public static int getCurrentExtensionVersion() {
    return SdkExtensions.getExtensionVersion(1000000);
  }

  /** Returns the current extension version for R extensions. */
  public static int getExtensionVersionR() {
    return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
  }
}
