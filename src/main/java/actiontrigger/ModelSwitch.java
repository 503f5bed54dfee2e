package actiontrigger;

public interface ModelSwitch<P extends Enum<P>>
        extends Binding<PropertyContainer<P>>, ObservableModelSource<P>  {

}
