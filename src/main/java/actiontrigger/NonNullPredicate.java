package actiontrigger;

import com.quatetix.mscope.common.Transform;

/**
 * apply's cast is erased, so any object is accepted; null gives false.
 */
public class NonNullPredicate<T>
        implements Transform
{
    public Boolean isNonNull(T item)
    {
        return item != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object item)
    {
        return isNonNull((T) item);
    }
}
