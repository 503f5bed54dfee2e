/*
 * Batch dispatcher whose parser is always a ByteArrayParser, which makes each payload the original
 * instruction, so the payload type and the instruction type are the same.
 */
package actiontrigger;

public class ExhaustiveUrlDispatcher<T> extends ExhaustiveDispatcher<T, T> {

    public ExhaustiveUrlDispatcher(RequestFactory<T> source,
                                   ExecutableSink primaryExecutor,
                                   ExecutableSink secondaryExecutor) {
        // No priority policy is given here, so every item runs through the runner overload that
        // has none.
        super(source, new ByteArrayParser(), primaryExecutor, secondaryExecutor);
    }

    public ExhaustiveUrlDispatcher(RequestFactory<T> source,
                                   PriorityPolicy<ImageRequest2<T>, RawImageData<T>> wrapper,
                                   ExecutableSink primaryExecutor,
                                   ExecutableSink secondaryExecutor) {
        super(source, new ByteArrayParser(), wrapper, primaryExecutor, secondaryExecutor);
    }

}
