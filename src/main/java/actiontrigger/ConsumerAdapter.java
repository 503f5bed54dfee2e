/*
 * Passes each result on to a ValueSetter: a non-null value is set, while a null result clears the
 * setter instead of storing null.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.ResultListener;

public class ConsumerAdapter<T> implements ResultListener<T>
{
    private final ValueSetter<T> consumer;


    public ConsumerAdapter(ValueSetter<T> consumer)
    {
        this.consumer = consumer;
    }


    @Override
    public void onResult(T value)
    {
        if (value != null)
        {
            consumer.set(value);
        }
        else
        {
            consumer.clear();
        }
    }
}
