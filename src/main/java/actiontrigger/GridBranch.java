/*
 * Combines a Branching structure with GridNode identity and ordering.
 */
package actiontrigger;

public interface GridBranch extends Branching, GridNode {
}
