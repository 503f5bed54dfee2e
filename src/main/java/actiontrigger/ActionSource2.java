/*
 * Builds an enum action whose run step first fetches a value from a producer. It then runs the
 * action that a typed factory creates for that value and the action's name. ActionBinder adapts
 * the producer and the factory to the plain action-factory interface that the base class expects.
 * Any exception thrown while the mapped action is created or run goes to the error callback
 * instead of propagating.
 */
package actiontrigger;

import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.ValueProducer;

public class ActionSource2<T, A extends Enum<A>>
        extends EnumAction<A>
{
    private static class ActionBinder<T>
            implements ActionFactory
    {
        private final ValueProducer<T> producer;
        private final TypedActionFactory<T> mapper;
        private final SlideListener<Exception> onError;

        private ActionBinder(
                final ValueProducer<T> producer,
                final TypedActionFactory<T> mapper,
                final SlideListener<Exception> onError
        )
        {
            this.producer = producer;
            this.mapper = mapper;
            this.onError = onError;
        }

        @Override
        public Action2 create(final String name)
        {
            return new Action2()
            {
                @Override
                public void run() throws Exception
                {
                    // The mapped action runs only when the producer delivers a value to this
                    // listener; exceptions thrown by fetch itself still propagate out of run.
                    producer.fetch(new SlideListener<T>()
                    {
                        @Override
                        public void accept(T data)
                        {
                            try
                            {
                                mapper.create(data, name).run();
                            }
                            catch (Exception e)
                            {
                                // This runs inside the producer's callback, so the failure is
                                // reported to onError rather than thrown from run.
                                onError.accept(e);
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * The name given to create is captured per action and later handed to the typed factory along
     * with the fetched value.
     */
    public ActionSource2(
            ActionKey<A> action,
            ValueProducer<T> producer,
            TypedActionFactory<T> mapper,
            SlideListener<Exception> onError,
            Condition... conditions
    )
    {
        super(action, new ActionBinder<>(producer, mapper, onError), conditions);
    }
}
