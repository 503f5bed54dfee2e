/*
 * Component factory whose component renders nothing. It exists only to register, in the component
 * context, a media-set holder built from the configured media model.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ModelledComponent;

public class MediaSetComponent implements ComponentFactory {
    private MediaModel mediaModel;

    @Override
    public ComponentInfo createComponentInfo(final ComponentContext context) {
        return new ModelledComponent(context, this) {

            {
                // setMediaModel must be called before createComponentInfo; without a model,
                // building the component info fails here.
                if (mediaModel == null) {
                    throw new UnsupportedOperationException("MediaModel needs to be defined.");
                }
                // Both the holder and the registration returned by registerValue are passed to
                // manage.
                manage(context.registerValue(manage(new MediaSetHolder(mediaModel))));
            }

            @Override
            protected Component2 createComponent(ComponentHost context) {
                return Component2.NONE;
            }
        };
    }

    @Override
    public String getName() {
        return "mediaset";
    }

    @Override
    public String getDescription() {
        return "MediaSet";
    }

    public void setMediaModel(MediaModel m) {
        mediaModel = m;
    }


}
