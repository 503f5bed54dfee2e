package actiontrigger;

/**
 * Opens the selected file in the viewer through the "viewimageAction" of the action provider (the
 * double click on a file of the directory scanner).
 */
public class ViewImageAction extends AbstractSelectionHandler {

    private final ActionProvider actionProvider;

    public ViewImageAction(SelectionModel selection, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
        setSelection(selection);
    }

    @Override
    public void run() {
        actionProvider.getAction("viewimageAction").run();
    }
}
