/*
 * Builds the media-set page of the sidebar. A filter and sort pane is made from the media source,
 * the filter model and the actions, and placed in a gallery view of the media list. The view is
 * then added to the sidebar under the "mediaSet" item. The constructor only stores its four
 * arguments, so each createView call makes its own pane and view. The returned registration takes
 * these down in a set order.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterAction;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterParameter;
import com.quatetix.mscope.viewer.component.mediaset.filter.ThumbnailFilterSortPane;
import com.quatetix.mscope.viewer.component.mediaset.gallery.GalleryPresenter;

/**
 * The media-set page of the sidebar: the filter and sort pane above the filtered media with their
 * thumbnails; a click shows a media in the active viewport.
 */
public class MediaSetFilterPresenter {
    private final ObservableListSource<?> mediaList;
    private final PropertyModel<MediaSetFilterParameter> filterModel;
    private final ValueSource2<MediaSetView> mediaSource;
    private final ActionBuilder<MediaSetFilterAction> actions;

    public MediaSetFilterPresenter(ObservableListSource<?> mediaList, PropertyModel<MediaSetFilterParameter> filterModel,
            ValueSource2<MediaSetView> mediaSource, ActionBuilder<MediaSetFilterAction> actions) {
        this.mediaList = mediaList;
        this.filterModel = filterModel;
        this.mediaSource = mediaSource;
        this.actions = actions;
    }

    /**
     * Adds the page to the sidebar.
     *
     * @return removes it
     */
    public Registration createView(ComponentContext context) {
        final ThumbnailFilterSortPane filterPane = new ThumbnailFilterSortPane(mediaSource, filterModel, actions);
        final GalleryPresenter.GalleryView view = new GalleryPresenter.GalleryView(mediaList, mediaSource, context, 48, false, filterPane);
        SelectableImpl item = new SelectableImpl("mediaSet", Messages.format("viewer.views.tools.thumbnails.title"));
        final Registration added = context.getSidebar().createSidebarView(item, view);
        return new Registration() {
            @Override
            public void unregister() {
                // The sidebar entry is removed first, so the sidebar no longer holds the view when
                // it is destroyed; the filter pane, given to the view at construction, is disposed
                // last.
                added.unregister();
                view.destroy();
                filterPane.dispose();
            }
        };
    }
}
