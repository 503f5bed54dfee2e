/*
 * Creates the media-set view component. The component wires a filter model, its actions, a
 * filtered media list and a filter presenter, and optionally a gallery. It renders nothing itself;
 * its work lies in the objects its constructor builds and passes to manage.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.mediaset.filter.FilteredMediaSetList;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterAction;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterParameter;
import com.quatetix.mscope.viewer.component.mediaset.gallery.GalleryPresenter;

public class MediaSetViewFactory extends LocalizedDescriptor {

    public MediaSetView createView(ComponentContext context) {
        return new MediaSetView(context, this);
    }

    @Override
    public String getName() {
        return "mediaSet";
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext context) {
        return createView(context);
    }

    public static class MediaSetView extends ModelledComponent {
        /**
         * Fully qualified because this nested class is also named MediaSetView and would otherwise
         * shadow the actiontrigger type.
         */
        private final ValueSource2<actiontrigger.MediaSetView> mediaSource;

        private final MediaSetFilterPresenter filterPresenter;

        MediaSetView(ComponentContext context, ComponentFactory cd) {
            super(context, cd);
            mediaSource = context.getMediaSetSource();
            // One filter model is shared by the actions, the filtered list, the presenter and the
            // gallery, so all of them work on the same filter state.
            final PropertyModel<MediaSetFilterParameter> filterModel = manage(new DefaultParameterModel<MediaSetFilterParameter>(MediaSetFilterParameter.parameterSet));

            final ActionRegistry<MediaSetFilterAction> actions = manage(MediaSetFilterAction.createActions(filterModel));

            // The filtered list is derived from both the media source and the filter model.
            final ObservableListSource<GlobalMediaIdentifier> mediaList = manage(new FilteredMediaSetList(mediaSource, filterModel));

            filterPresenter = new MediaSetFilterPresenter(mediaList, filterModel, mediaSource, actions);

            manage(filterPresenter.createView(context));

            // The gallery is built only when the configuration enables it, and it reuses the same
            // list, source, model and actions.
            if (context.getConfiguration().isGalleryEnabled()) {
                manage(new GalleryPresenter(mediaList, mediaSource, filterModel, actions).install(context));
            }
        }

        @Override
        protected Component2 createComponent(ComponentHost context) {
            return Component2.NONE;
        }
    }
}
