package actiontrigger;

public interface ModelView<R, P extends Enum<P>> extends
		ResourceCollection<R, PropertyContainer<P>,
		PropertyModel<P>>, ModelBase {

}
