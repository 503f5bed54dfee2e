/*
 * Assembles the media set actions into a registry. create makes one selection value, which starts
 * at the given empty selection, one client for the media set URL and one shared action factory.
 * The load action uses that factory directly with caller-supplied parameters. The refresh action
 * wraps the same factory together with the selection value. Any load failure is reported through
 * the given error handler as one localized message.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.ActionRegistry;
import actiontrigger.EnumAction;
import actiontrigger.EnumNode;
import actiontrigger.ErrorHandler;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaSetView;
import actiontrigger.Messages;
import actiontrigger.MutableValue;
import actiontrigger.NamedParameters;
import actiontrigger.ResolvingActionFactory;
import actiontrigger.TypedAction;
import actiontrigger.ValueHolder;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommClientFactory;
import com.quatetix.mscope.commonviewer.common.mediacomm.SimpleMediaCommClient;

import java.net.URL;

class MediaSetActionGroup extends ActionRegistry<MediaSetAction>
{

    /**
     * Private, so instances come only from create; Destroyable.NONE is passed to the registry.
     */
    private MediaSetActionGroup(EnumNode<MediaSetAction>... nodes)
    {
        super(Destroyable.NONE, nodes);
    }

    static ActionRegistry<MediaSetAction> create(NamedParameters emptySelection,
        final ValueHolder<MediaSetView> mediaSetHolder, URL mediaSetUrl, MediaCommClientFactory commFactory, 
        ErrorHandler errorNotifier, ExecutableSink executor)
    {
        // The factory writes selectedId on every load, and the refresh action is built with this
        // same value, so both act on one shared selection.
        MutableValue<NamedParameters> selectedId = new MutableValue<NamedParameters>(emptySelection);
        SimpleMediaCommClient client = commFactory.createClient(mediaSetUrl, "MediaSet");
        MediaSetActionFactory factory = new MediaSetActionFactory(selectedId,
            mediaSetHolder, client, new FailureReporter(errorNotifier), executor);
        // Only LOAD and REFRESH are registered here, so EXPORT gets no action from this group.
        return new MediaSetActionGroup(
            new TypedAction<NamedParameters, MediaSetAction>(MediaSetAction.loadAction, factory),
            new EnumAction<MediaSetAction>(
                MediaSetAction.refreshAction, new ResolvingActionFactory(factory, selectedId)));
    }

    private static class FailureReporter implements FailureHandler
    {
        private final ErrorHandler notifier;

        private FailureReporter(ErrorHandler notifier)
        {
            this.notifier = notifier;
        }

        /**
         * Only the exception is passed on, as the cause. The executable is ignored, and every
         * failure gives the same message key "viewer.mediaset.error.failedtoload" with source
         * "viewerMediaSet".
         */
        @Override public void handleFailure(ProcessExecutable executable, Exception error)
        {
            notifier.handleError(Messages.format("viewer.mediaset.error.failedtoload", new Object[0]), "viewerMediaSet", error);
        }
    }
}
