package actiontrigger;

/**
 * Is told when a {@link Connection} closes.
 */
public interface ConnectionListener {

    void onConnectionClosed(Connection connection);
}
