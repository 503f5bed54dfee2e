/*
 * Provides the viewer media set component. When it is built, the component picks one of two
 * sources. With no media set URL configured, it exposes a constant set holding at most the
 * configured media. With a URL, it exposes a settable holder that the load and refresh actions
 * fill, and it fires one refresh at once. Each view built from the component then picks a default
 * image through the image display select action. It does so right away if the set is ready, or
 * later when an observer sees it become ready.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionRegistry;
import actiontrigger.ComponentContext;
import actiontrigger.ConstantValue;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ComponentHost;
import actiontrigger.MediaReference;
import actiontrigger.MediaSetConfiguration;
import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;
import actiontrigger.NamedParametersImpl;
import actiontrigger.SettableHolder;
import actiontrigger.SettableValue;
import actiontrigger.ValueHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.SlideContext;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaImpl;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentParent;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.ViewParent;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayAction;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

public class MediaSetComponentFactory implements ComponentFactory
{
    @Override
    public ComponentInfo createComponentInfo(ComponentContext componentContext)
    {
        // Each call returns a new component bound to the given context.
        return new MediaSetViewerComponent(componentContext, this);
    }

    @Override
    public String getName()
    {
        return "viewerMediaSet"; //$NON-NLS-1$
    }

    @Override
    public String getDescription()
    {
        return "viewerMediaSet"; //$NON-NLS-1$
    }

    private static class MediaSetViewerComponent extends ModelledComponent
    {
        /**
         * Either a constant value or a settable holder, depending on the configuration. It is
         * registered with the context and read by every view this component creates.
         */
        final ValueSource2<MediaSetView> mediaSets;

        private MediaSetViewerComponent(ComponentContext componentContext,
            MediaSetComponentFactory mediaSetComponentFactory)
        {
            super(componentContext, mediaSetComponentFactory);
            // An empty media set URL means no service to load from, so the set is fixed for the
            // component's lifetime.
            if (MediaStrings.isEmpty(componentContext.getConfiguration().getMediaSetUrl())) {
                // no media set service: show only the configured media, if any
                ValueSource2<MediaSetView> singleEntrySet = null;
                MediaReference ref = componentContext.getConfiguration().getMediaReference();
                // A null reference and MediaReference.EMPTY are both treated as having no
                // configured media.
                if (ref != null && ref != MediaReference.EMPTY) {
                    try {
                        singleEntrySet = new ConstantValue<MediaSetView>(new UrlMediaSet(ref));
                    } catch (MalformedURLException e) {
                        componentContext.getLogger().publishWarning("mediaset", e.getLocalizedMessage());
                    }
                }
                if (singleEntrySet == null) {
                    singleEntrySet = new ConstantValue<MediaSetView>(MediaSetView.EMPTY);
                }
                mediaSets = singleEntrySet;
                manage(componentContext.registerValue(mediaSets));
            }
            else {
                SettableHolder mediaSetHolder = manage(new SettableValue<MediaSetView>(MediaSetView.EMPTY));
                mediaSets = mediaSetHolder;
                manage(componentContext.registerValue(mediaSets));
                // createActions returns null for an empty URL or a failed setup. In that case no
                // actions are registered and the holder keeps MediaSetView.EMPTY.
                ActionBuilder factory = manage(createActions(mediaSetHolder, componentContext));
                if (factory != null) {
                    ActionHandler refreshAction = factory.createEnumAction(MediaSetAction.refreshAction);
                    manage(componentContext.registerAction(refreshAction));
                    manage(componentContext.registerTypedAction(factory.createTypedAction(MediaSetAction.loadAction)));
                    // Running refresh right away starts the first fetch with no user input,
                    // passing "system" as the argument.
                    refreshAction.execute("system");
                }
            }
        }

        @Override
        protected Component2 createComponent(ComponentHost groupContext)
        {
            return new MediaSetGroupComponent(groupContext, this);
        }

        class MediaSetGroupComponent extends ComponentWrapper
        {
            MediaSetGroupComponent(ComponentHost groupContext,
                ComponentParent parent)
            {
                super(groupContext, parent);
            }

            @Override
            protected ViewComponent createView(SlideContext viewContext)
            {
                return new MediaSetImageComponent(viewContext, this);
            }

            class MediaSetImageComponent extends ComponentBase
            {
                private MediaSetImageComponent(final SlideContext viewContext,
                    ViewParent parent)
                {
                    super(viewContext, parent);
                    final TypedActionContext<Media> selectImage = viewContext.getAction(ImageDisplayAction.selectAction);
                    // The observer removes itself on the first ready value, so it selects a
                    // default for this view at most once.
                    final ValueObserver<MediaSetView> onResolved = new ValueObserver<MediaSetView>() {
                        @Override
                        public void onChanged(ValueSource2<MediaSetView> valueSource, MediaSetView newValue)
                        {
                            if (newValue.isReady()) {
                                selectDefaultEntry(viewContext, mediaSets, selectImage, this);
                                mediaSets.removeObserver(this);
                            }
                        }
                    };

                    // The observer is added only while the set is not ready. The direct call below
                    // covers a set that is already ready, and it removes the observer whenever it
                    // makes a selection.
                    if (!mediaSets.get2().isReady()) {
                        mediaSets.addObserver(onResolved);
                    }
                    selectDefaultEntry(viewContext, mediaSets, selectImage, onResolved);
                }
            }
        }
    }

    /**
     * Does nothing if the view already shows media. Otherwise it looks up the view's media
     * reference in the set and falls back to the first non-empty item. For example, with items A
     * and B, a reference to B selects B, while a reference not in the set gets Media.EMPTY from
     * getItem and so selects A. If the set has no usable item, nothing is selected and the
     * observer stays attached.
     */
    private static void selectDefaultEntry(SlideContext viewContext, 
        ValueSource2<MediaSetView> mediaSets, TypedActionContext<Media> selectImage, ValueObserver<MediaSetView> onResolved)
    {
        if (viewContext.getCurrentMedia().get2() != Media.EMPTY) {
            return;
        }
        Media singleEntry = Media.EMPTY;
        MediaReference mediaId = viewContext.getMediaReference();
        if (mediaId != MediaReference.EMPTY) {
            singleEntry = mediaSets.get2().getItem(mediaId.getIdentifier());
        }
        if (singleEntry == Media.EMPTY) {
            for (Media image : mediaSets.get2().getItems()) {
                if (image != Media.EMPTY) {
                    singleEntry = image;
                    break;
                }
            }
        }
        // The current media is checked again right before selecting, so an image already present
        // is never replaced.
        if (singleEntry != Media.EMPTY && viewContext.getCurrentMedia().get2() == Media.EMPTY) {
            // The observer is removed before apply, so a change raised while selecting cannot run
            // this selection a second time.
            mediaSets.removeObserver(onResolved);
            selectImage.apply(singleEntry, "system");
        }
    }

    /**
     * Returns null both for an empty URL and when any exception occurs, such as a malformed URL.
     * Only the exception case is reported through handleError. The starting selection is built
     * from the configured media reference's identifier reference and its params.
     */
    private static ActionRegistry<MediaSetAction> createActions(ValueHolder<MediaSetView> mediaSetHolder
        , ComponentContext componentContext)
    {
        try {
            MediaSetConfiguration mediaSetData = componentContext.getConfiguration();
            String mediaSetUrl = mediaSetData.getMediaSetUrl();
            if (MediaStrings.isEmpty(mediaSetUrl)) {
                return null;
            }
            URL source = new URL(mediaSetUrl);
            MediaReference mediaReference = mediaSetData.getMediaReference();
            return MediaSetActionGroup.create(new NamedParametersImpl(mediaReference.getIdentifier().getReference(), mediaReference.getParams()), mediaSetHolder, source,
                componentContext.getMediaCommService(), componentContext,  componentContext.getExecutor());
        } catch (Exception e) {
            componentContext.handleError("Cannot setup media set functionality, invalid MediaSetAPIURL", "viewerMediaSet", e);
        }
        return null;
    }

    /**
     * A fixed, always-ready set with exactly one entry built from the configured reference. It has
     * no categories, groups or state, and its name is empty.
     */
    private static class UrlMediaSet implements MediaSetView
    {
        private final Media entry;

        private UrlMediaSet(MediaReference ref)
            throws MalformedURLException
        {
            String externalForm = ref.getUrl().toExternalForm();
            // Appends size=applet, using "?" when the URL has no query yet and "&" when it does.
            // For example, ".../img" becomes ".../img?size=applet" and ".../img?id=7" becomes
            // ".../img?id=7&size=applet". A MalformedURLException goes back to the component
            // constructor, which logs it.
            entry = new MediaImpl(ref, new URL(externalForm + (! externalForm.contains("?") ? "?" : "&") + "size=applet"),
                "[unnamed media]", "", false);
        }

        @Override
        public NamedParameters getState()
        {
            return NamedParameters.EMPTY;
        }

        @Override
        public boolean isReady()
        {
            return true;
        }

        @Override
        public boolean contains(GlobalMediaIdentifier key)
        {
            // True only for the identifier of the single entry; the comparison also accepts a null
            // key.
            return ObjectUtil.nullSafeEquals((Object) entry.getReference().getIdentifier(), (Object) key);
        }

        @Override
        public int size()
        {
            return 1;
        }

        @Override
        public Iterable<Media> getItems()
        {
            return Arrays.asList(entry);
        }

        @Override
        public Media getItem(GlobalMediaIdentifier key)
        {
            // Any other key gives Media.EMPTY, which makes selectDefaultEntry fall back to
            // iterating the items.
            return contains(key) ? entry : Media.EMPTY;
        }

        @Override
        public AttributeKey getFirst()
        {
            return AttributeKey.NONE;
        }

        @Override
        public AttributeKey getLast()
        {
            return AttributeKey.NONE;
        }

        @Override
        public Iterable<AttributeKey> getCategories()
        {
            return Collections.emptyList();
        }

        @Override
        public Iterable<AttributeKey> getGroups()
        {
            return Collections.emptyList();
        }

        @Override
        public String getName()
        {
            return "";
        }
    }
}
