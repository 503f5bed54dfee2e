/*
 * Lists the seven export commands and wraps each one in a public ActionKey. All seven keys are
 * gathered, each as a FixedEnumAction, into the package-visible actionSelector registry.
 * ExportComponent seeds its per-panel cache from actionSelector and uses the keys to bind named
 * actions. Adding a command therefore needs an enum value, a key and an entry in this registry.
 */
package com.quatetix.mscope.viewer.component.export;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;

import com.quatetix.mscope.common.Destroyable;

public enum ExportAction
{
	SNAPSHOT_FILE,
	SNAPSHOT_CLIPBOARD,
	SNAPSHOT_ALL_FILE,
	SNAPSHOT_ALL_CLIPBOARD,
	PRINTSCREEN,
	NATIVE_EXPORT,
	EXTRACT_IMAGE;

	public static final ActionKey<ExportAction> snapshotFile = new ActionKeyImpl<ExportAction>(SNAPSHOT_FILE);
	public static final ActionKey<ExportAction> snapshotClipboard = new ActionKeyImpl<ExportAction>(SNAPSHOT_CLIPBOARD);
	public static final ActionKey<ExportAction> snapshotAllFile = new ActionKeyImpl<ExportAction>(SNAPSHOT_ALL_FILE);
	public static final ActionKey<ExportAction> snapshotAllClipboard = new ActionKeyImpl<ExportAction>(SNAPSHOT_ALL_CLIPBOARD);
	public static final ActionKey<ExportAction> printScreen = new ActionKeyImpl<ExportAction>(PRINTSCREEN);
	public static final ActionKey<ExportAction> nativeExport = new ActionKeyImpl<ExportAction>(NATIVE_EXPORT);
	public static final ActionKey<ExportAction> extractImage = new ActionKeyImpl<ExportAction>(EXTRACT_IMAGE);

	/**
	 * A single static registry, owned by Destroyable.NONE, serves every export panel. Its entries
	 * follow the enum order.
	 */
	final static ActionScope<ExportAction> actionSelector = new ActionRegistry<ExportAction>(Destroyable.NONE, new FixedEnumAction<ExportAction>(
			snapshotFile), new FixedEnumAction<ExportAction>(snapshotClipboard), new FixedEnumAction<ExportAction>(snapshotAllFile),
			new FixedEnumAction<ExportAction>(snapshotAllClipboard), new FixedEnumAction<ExportAction>(printScreen), new FixedEnumAction<ExportAction>(
					nativeExport), new FixedEnumAction<ExportAction>(extractImage));
}
