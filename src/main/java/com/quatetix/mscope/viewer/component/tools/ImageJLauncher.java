/*
 * Stores and reads the ImageJ location through the RecentFilesRegistry singleton, and starts
 * ImageJ in a separate process through ProcessLauncher, using the Java runtime that is currently
 * running. The plugins directory and the macOS dock icon are both derived from the parent of the
 * stored path. getInstallParent, getPluginsDir and launch dereference the stored path, so a path
 * must be stored before they run, which ImageJInstaller.ensureInstalled arranges.
 */
package com.quatetix.mscope.viewer.component.tools;

import actiontrigger.OptionalValue;
import actiontrigger.ProcessLauncher;
import actiontrigger.RecentFilesRegistry;

import com.quatetix.mscope.common.OS;

import java.io.File;
import java.io.IOException;

public final class ImageJLauncher {
  /**
   * The java.home of the running JVM, handed to ProcessLauncher as the runtime for the child
   * process.
   */
  private static final String javaHome = System.getProperty("java.home");

  /**
   * Returns null when nothing is stored; it does not check that the path exists.
   */
  public static File getInstallDir() {
    RecentFilesRegistry recentFilesRegistry = RecentFilesRegistry
        .getInstance();
    OptionalValue<String> recent = recentFilesRegistry
        .getStoredInstallDir();
    if (recent.isPresent()) {
      return new File(recent.get());
    } else {
      return null;
    }
  }

  public static void saveInstallDir(File file) {
    RecentFilesRegistry.getInstance()
        .setStoredInstallDir(file.getAbsolutePath());
  }

  /**
   * Throws NullPointerException when no path is stored.
   */
  private static String getInstallParent() {
    return getInstallDir().getParent();
  }

  private static String[] buildJvmArgs() {
    // Example: with /Apps/ImageJ/ij.jar stored, macOS gets -Xdock:icon=/Apps/ImageJ/ImageJ.icns,
    // -Xdock:name=ImageJ and -Dplugins.dir=/Apps/ImageJ/plugins, while other systems get only the
    // plugins.dir argument.
    switch (OS.current()) {
    case MACOS:
      return new String[] {
          "-Xdock:icon=" + getInstallParent() + File.separator + "ImageJ.icns",
          "-Xdock:name=ImageJ", "-Dplugins.dir=" + getPluginsDir() };
    default:
      return new String[] { "-Dplugins.dir=" + getPluginsDir() };
    }
  }

  private static String getPluginsDir() {
    return getInstallParent() + File.separator + "plugins";
  }

  /**
   * Starts main class ij.ImageJ with ijJar as its single program argument, passes the stored
   * path's absolute form along with it, and returns the int from ProcessLauncher.
   */
  public static int launch(String ijJar)
      throws IOException, InterruptedException {
    String[] jvmArgs = buildJvmArgs();
    String[] programArgs = { ijJar };
    return ProcessLauncher.launch(javaHome, getInstallDir().getAbsolutePath(),
        "ij.ImageJ", jvmArgs, programArgs, false);
  }

  /**
   * Builds path/ij.jar without checking whether it exists.
   */
  public static File ijJarFile(String path) {
    return new File(path, "ij.jar");
  }

}
