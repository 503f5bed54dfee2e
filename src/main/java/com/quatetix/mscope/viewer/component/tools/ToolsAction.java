/*
 * Names the two ImageJ actions (all files and a single file), wraps each in an ActionKey, and
 * groups both into a fixed registry. ToolsView uses that registry as the starting scope for its
 * per-view action cache.
 */
package com.quatetix.mscope.viewer.component.tools;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;

import com.quatetix.mscope.common.Destroyable;

public enum ToolsAction {
  IMAGEJ_ALL_FILE,
  IMAGEJ_FILE;

  public static final ActionKey<ToolsAction> allFilesAction =
      new ActionKeyImpl<>(IMAGEJ_ALL_FILE);
  public static final ActionKey<ToolsAction> singleFileAction =
      new ActionKeyImpl<>(IMAGEJ_FILE);

  /**
   * Package-private prototype scope that holds both keys; ToolsView wraps it in an ActionHolder.
   */
  static final ActionScope<ToolsAction> actions = new ActionRegistry<>(Destroyable.NONE,
      new FixedEnumAction<>(allFilesAction),
      new FixedEnumAction<>(singleFileAction)
  );
}
