/*
 * Plugs saving and loading of viewer state into the viewer as the "savestate" component. Creating
 * the component info builds an action builder from the viewer's serialize and deserialize actions
 * and a viewer-state API. It also supplies three providers: a save-file dialog, a load-file
 * chooser and a remote-save dialog. The save-file dialog, the remote-save dialog and the builder
 * share one ViewerStateHolder, which starts from SaveStateInfo.DEFAULT_INFO. Three user actions
 * are registered with the context, and loadStartupState later loads a configured stored state once
 * a non-empty media set is present.
 */
package com.quatetix.mscope.viewer.component.savestate;

import actiontrigger.ActionBuilder;
import actiontrigger.Messages;
import actiontrigger.SaveStateActionFactory;
import actiontrigger.SettableValue;
import actiontrigger.ComponentContext;
import actiontrigger.MediaSetView;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerStateHolder;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateApi;
import com.quatetix.mscope.media.comm.client.service.viewerstate.ViewerStateApiMediaCommImpl;
import com.quatetix.mscope.viewer.ViewerSingleton;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.DefaultComponent;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.savestate.view.LoadFileProvider;
import com.quatetix.mscope.viewer.component.savestate.view.RemoteSaveStateProvider;
import com.quatetix.mscope.viewer.component.savestate.view.SaveStateFileProvider;
import com.quatetix.mscope.viewer.context.application.impl.ViewerAction;

import java.awt.Container;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.filechooser.FileFilter;

/**
 * Component for save/load state
 */

public class SaveStateComponent extends LocalizedDescriptor {

    @Override
    public String getName() {
        return "savestate";
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext viewerContext) {
        return new SaveStateComponentImpl(viewerContext, this);
    }

    /**
     * Keeps the action builder, the configured startup index and the media set source, because
     * loadStartupState runs after construction and needs all three.
     */
    private class SaveStateComponentImpl extends DefaultComponent {
        private final ActionBuilder<SaveStateAction> actionBuilder;
        private final Integer startupStateIndex;
        private final ValueSource2<MediaSetView> mediaSet;

        private SaveStateComponentImpl(ComponentContext viewerContext, ComponentFactory descriptor) {
            super(descriptor);
            ViewerStateApi api = getViewerStateApi(viewerContext);
            // This one holder is passed to the save-file provider, the remote-save provider and
            // the factory, so all three see the same SaveStateInfo.
            ViewerStateHolder value = manage(new ViewerStateHolder(SaveStateInfo.DEFAULT_INFO));

            // The viewer's component instance becomes the parent that RemoteSaveStateProvider
            // centres its dialog on and takes its owner frame from.
            Container saveStateInfoProviderParent = ViewerSingleton.getInstance().getComponentInstance();

            actionBuilder = manage(SaveStateActionFactory.create(viewerContext.bindResult(ViewerAction.serializeAction),
                viewerContext.bindResult(ViewerAction.deserializeAction), viewerContext.getParentComponent(), api,
                new SaveStateFileProvider(Messages.format("viewer.savestate.file.save.title"), value),
                new LoadFileProvider(Messages.format("viewer.savestate.file.load.title"), msvFileFilter),
                new RemoteSaveStateProvider(value, saveStateInfoProviderParent),
                value, viewerContext.getConfiguration()));

            // Binds the names "savestatefile", "loadstatefile" and "savestate" to the three
            // actions that need no payload. The typed actions are reached through the builder, as
            // loadStartupState does.
            manage(viewerContext.addAction("savestatefile", actionBuilder.createEnumAction(SaveStateAction.saveToUserFileAction)));
            manage(viewerContext.addAction("loadstatefile", actionBuilder.createEnumAction(SaveStateAction.loadFromUserFileAction)));
            manage(viewerContext.addAction("savestate", actionBuilder.createEnumAction(SaveStateAction.saveUserAction)));
            // Can be null; loadStartupState treats null like zero.
            this.startupStateIndex = viewerContext.getConfiguration().getStartupStateIndex();
            this.mediaSet = viewerContext.getMediaSetSource();
        }

        @Override
        public void loadStartupState() {
            // Loading happens only for a positive index. Null, 0 and negative values leave the
            // viewer as it is.
            if (startupStateIndex != null && startupStateIndex > 0) {
                // once the viewer has loaded its own media set and opened its media, the state replaces them
                ValueObserver<MediaSetView> loader = new ValueObserver<MediaSetView>() {
                    // Prevents a second load, since onChanged is reached both from the observer
                    // registration and from the direct call below. The method is synchronized so
                    // two concurrent calls cannot both see false.
                    private boolean loaded;

                    @Override
                    public synchronized void onChanged(ValueSource2<MediaSetView> source, MediaSetView value) {
                        // A null or empty media set is skipped and the observer stays registered.
                        // For example, a change to a set of size 0 does nothing, and the first
                        // change to a set of size 1 or more triggers the load.
                        if (!loaded && value != null && value.size() > 0) {
                            loaded = true;
                            // The observer is removed before the action is applied, so later
                            // media-set changes no longer reach it.
                            source.removeObserver(this);
                            actionBuilder.createTypedAction(SaveStateAction.loadAction).apply(startupStateIndex, "system");
                        }
                    }
                };
                // The observer is registered first and then called with the current value, which
                // covers a media set that was already present. The loaded flag stops a double load
                // if the observer also fires.
                mediaSet.addObserver(loader);
                loader.onChanged(mediaSet, mediaSet.get2());
            }
        }
    }

    /**
     * Falls back to NO_VIEWER_STATE_API when the configured URL is empty or malformed. A malformed
     * URL is also reported through handleError with "savestate" as the source. The method is
     * protected, so a subclass can return another API.
     */
    protected ViewerStateApi getViewerStateApi(ComponentContext viewerContext) {
        String urlString = viewerContext.getConfiguration().getViewerStateApiUrl();
        if (!MediaStrings.isEmpty(urlString)) {
            try {
                return new ViewerStateApiMediaCommImpl(viewerContext.getMediaCommService().connect(new URL(urlString)));
            }
            catch (MalformedURLException e) {
                viewerContext.handleError("Invalid viewer state API URL " + urlString, "savestate", e);
            }
        }
        return ViewerStateApi.NO_VIEWER_STATE_API;
    }

    /**
     * Accepts directories so the user can navigate, plus files whose name ends in ".msv". The
     * match is case-sensitive, so "STATE.MSV" is not listed.
     */
    private static final FileFilter msvFileFilter = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return f.isDirectory() || f.getName().endsWith(".msv");
        }

        @Override
        public String getDescription() {
            return Messages.format("viewer.savestate.file_filter.description");
        }
    };
}
