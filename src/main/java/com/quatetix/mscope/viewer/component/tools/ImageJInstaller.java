/*
 * Makes sure a usable ImageJ jar location is stored before ImageJ is used, asking the user through
 * Swing dialogs until it has one or the user gives up. ensureInstalled starts from the path that
 * ImageJLauncher has stored. It loops: if the target file exists, it is stored (when it differs
 * from the stored one) and the method returns true. Otherwise the user is asked to confirm and to
 * pick a directory, and the loop retries with ij.jar inside that directory. Declining a prompt or
 * cancelling the chooser returns false.
 */
package com.quatetix.mscope.viewer.component.tools;

import actiontrigger.Messages;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ImageJInstaller {

  /**
   * Each dialog string is resolved once, through Messages.format, when the class initializes;
   * these fields are public, static and not final.
   */
  public static String dialogTitle = Messages.format("imagej.dialog.title");
  public static String locationTitle = Messages.format("imagej.dialog.title.location");
  public static String configuredMessage = Messages
      .format("imagej.dialog.message.configuration_complete");
  public static String installedMessage = Messages
      .format("imagej.dialog.message.is_installed");
  public static String cantContinueMessage = Messages
      .format("imagej.dialog.message.cant_continue_without_imagej");

  /**
   * The loop exits only through a return. Example: nothing is stored, the user answers yes and
   * picks /opt/ij, so the target becomes /opt/ij/ij.jar; if that file exists it differs from the
   * null stored path, so it is saved, the configured message is shown and the method returns true.
   */
  public static boolean ensureInstalled(JComponent parent) {
    File currentPath = ImageJLauncher.getInstallDir();
    File targetPath =currentPath;
    while (true) {
      if (isValidFile(targetPath)) {
        // Skipping the save when the path is unchanged means a still-valid stored file is neither
        // rewritten nor announced again.
        if(isDifferentPath(currentPath, targetPath)){
          ImageJLauncher.saveInstallDir(targetPath);
          showConfigured(parent);
        }
        return true;
      }
      // Null only happens on the first pass, when nothing is stored; later passes always have a
      // File built by ijJarFile.
      if (targetPath == null) {
        if (!confirmInstall(parent)){
          showCantContinue(parent);
          return false;
        }
      } else if (!targetPath.exists() && !confirmBadPath(parent, targetPath)){
          showCantContinue(parent);
          return false;
      }
      String location = chooseLocation(parent);
      // Cancelling the chooser returns false without the cant-continue warning that a declined
      // prompt shows.
      if (location == null) {
        return false;
      }
      targetPath = ImageJLauncher.ijJarFile(location);
    }
  }

  private static void showCantContinue(JComponent parent) {
    JOptionPane.showMessageDialog(parent, cantContinueMessage,
        dialogTitle, JOptionPane.WARNING_MESSAGE);
  }

  private static void showConfigured(JComponent parent) {
    JOptionPane.showMessageDialog(parent, configuredMessage,
        dialogTitle, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * @return true if the user confirms that ImageJ is installed; else false.
   */
  private static boolean confirmInstall(JComponent parent) {
    int dialogButton = JOptionPane.YES_NO_OPTION;
    // A result of 0 is YES_OPTION; No or closing the dialog (CLOSED_OPTION, -1) both count as not
    // confirmed.
    return JOptionPane.showConfirmDialog(parent, installedMessage,
        dialogTitle, dialogButton, JOptionPane.QUESTION_MESSAGE) == 0;
  }

  private static boolean confirmBadPath(JComponent parent, File installFile) {
    int dialogButton = JOptionPane.YES_NO_OPTION;
    // The message is given the parent directory of the missing file and the jar name that is
    // expected there.
    String message = Messages.format("imagej.dialog.message.bad_path",
        installFile.getParent(), "ij.jar");
    return JOptionPane.showConfirmDialog(parent, message, dialogTitle,
        dialogButton, JOptionPane.ERROR_MESSAGE) == 0;
  }

  private static String chooseLocation(JComponent parent) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(locationTitle);
    // Only a directory is chosen; the caller appends ij.jar to it.
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
      return chooser.getSelectedFile().getAbsolutePath();
    }
    return null;
  }

  private static boolean isValidFile(File file) {
    return (file != null && file.exists());
  }

  /**
   * A null current path means nothing is stored, so any valid target counts as new; targetPath is
   * non-null here because the caller has already passed isValidFile. Absolute path strings are
   * compared, so two differently spelled paths to the same file count as different.
   */
  private static boolean isDifferentPath(File currentPath, File targetPath) {
    if(currentPath == null){
      return true;
    }
    return !targetPath.getAbsolutePath().equals(currentPath.getAbsolutePath());
  }



}
