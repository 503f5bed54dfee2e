package actiontrigger;

/**
 * Class representing some operation to be performed on an item selection
 */
public abstract class AbstractSelectionHandler implements Task {
    protected SelectionModel selection = null;

    @Override
    public abstract void run();

    /**
     * Set before run so the handler acts on the current selection.
     */
    public void setSelection(SelectionModel selection) {
        this.selection = selection;
    }
}
