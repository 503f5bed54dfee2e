package actiontrigger;

public interface LayerSet<T extends GridNode> {

    Iterable<T> getBands();

    boolean hasZLevels();

    int getZLevelCount();
}
