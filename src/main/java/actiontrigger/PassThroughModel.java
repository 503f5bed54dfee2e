/*
 * Model cache whose key is the cached value itself, so each distinct value gets its own parameter
 * model.
 */
package actiontrigger;

public class PassThroughModel<R, P extends Enum<P>> extends
        AbstractModelBase<R, R, P> {

    public PassThroughModel(PropertySet<P> parameters) {
        super(parameters);
    }

    @Override
    protected R keyOf(R value) {
        return value;
    }

}
