/*
 * Defines the report actions and gives three of them keys. Creating and deleting a report image
 * use plain action keys, and setting the active image uses a key that carries a ReportImage value.
 * LOAD_THUMBNAILS gets no key here.
 */
package com.quatetix.mscope.viewer.component.report;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.media.comm.client.service.report.ReportImage;

public enum ReportAction {
    LOAD_THUMBNAILS,
    CREATE_REPORT_IMAGE,
    DELETE_ACTIVE_REPORT_IMAGE,
    SET_ACTIVE_REPORT_IMAGE,
    ;

    public static final ActionKey<ReportAction> createImageAction = new ActionKeyImpl<>(CREATE_REPORT_IMAGE);
    public static final ActionKey<ReportAction> deleteImageAction = new ActionKeyImpl<>(DELETE_ACTIVE_REPORT_IMAGE);
    public static final ValueKey<ReportImage, ReportAction> setActiveImageAction = new ValueKeyImpl<>(SET_ACTIVE_REPORT_IMAGE);

    /**
     * Registers the three keyed actions in one ActionScope. Destroyable.NONE is passed as the
     * registry's first argument. The create and delete keys are wrapped as FixedEnumAction, and
     * the value-carrying key as FixedTypedAction.
     */
    static final ActionScope<ReportAction> actionHandler = new ActionRegistry<>(Destroyable.NONE,
        new FixedEnumAction<>(createImageAction), new FixedEnumAction<>(deleteImageAction),
        new FixedTypedAction<>(setActiveImageAction)
    );
}
