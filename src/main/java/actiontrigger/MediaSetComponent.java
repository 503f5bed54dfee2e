package actiontrigger;

import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentView;
import com.quatetix.mscope.viewer.component.DelegatingComponent;

public class MediaSetComponent implements ComponentFactory {
    private MediaModel mediaModel;

    @Override
    public ComponentInfo createComponentInfo(final ComponentContext context) {
        return new DelegatingComponent(this) {

            {
                if (mediaModel == null) {
                    throw new UnsupportedOperationException("MediaModel needs to be defined.");
                }
                context.add(register(new MediaSetHolder(mediaModel)));
            }

            @Override
            protected ComponentView createComponent(ViewContext context) {
                return ComponentView.NONE;
            }
        };
    }

    @Override
    public String getName() {
        return "mediaset";
    }

    @Override
    public String getDisplayName() {
        return "MediaSet";
    }

    public void setMediaModel(MediaModel m) {
        mediaModel = m;
    }


}
