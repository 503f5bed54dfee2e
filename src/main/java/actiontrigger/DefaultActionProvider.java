/*
 * Maps action names to tasks. Only viewimageAction is registered, and it is built once in the
 * constructor around the given selection and media-switch action. getAction returns null for any
 * other name.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions of the directory scanner page: "viewimageAction" shows the selected file in the viewer
 * page and marks it as recent.
 */
public class DefaultActionProvider implements ActionProvider {

    private final Map<String, Task> actions = new HashMap<String, Task>();

    public DefaultActionProvider(final SelectionModel selection, final TypedActionContext<Media> switchMediaAction) {
        actions.put("viewimageAction", new Task() {
            @Override
            public void run() {
                Media media = MediaSetFactory.createMediaSet(selection);
                // When the selection yields no media, the media, the page and the recent-files
                // list are all left untouched.
                if (media != Media.EMPTY) {
                    // The media switch, the page change and the recent marking run in this order,
                    // all within the one task run.
                    switchMediaAction.apply(media, "system");

                    PageNavigator.getInstance().showPage("ViewerPage");
                    RecentFilesRegistry.getInstance().markAsRecent(media);
                }
            }
        });
    }

    @Override
    public Task getAction(String name) {
        return actions.get(name);
    }
}
