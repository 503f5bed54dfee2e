package actiontrigger;

/**
 * Creates the cells of the viewer's grid.
 *
 * @param <T> type of the cells
 */
public interface CellFactory<T> {

    T create();
}
