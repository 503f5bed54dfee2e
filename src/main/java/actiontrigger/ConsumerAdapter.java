package actiontrigger;

import com.quatetix.mscope.common.execution.ResultListener;

public class ConsumerAdapter<T> implements ResultListener<T>
{
    private final ValueSink<T> consumer;


    public ConsumerAdapter(ValueSink<T> consumer)
    {
        this.consumer = consumer;
    }


    @Override
    public void onResult(T value)
    {
        if (value != null)
        {
            consumer.accept(value);
        }
        else
        {
            consumer.acceptNothing();
        }
    }
}
