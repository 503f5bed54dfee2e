/*
 * Presents one boolean property of a PropertyContainer as a toggleable window entry. A handler
 * registered on the container at construction watches for changes to that property's key, then
 * pushes the new value to pair observers and fires a CHANGED model event to ModelListeners.
 * Reading the state goes back to the container each time, while setOn only runs the action handler
 * when the requested state differs from the current one. destroy unhooks the handler from the
 * container.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import actiontrigger.CompletableModel;
import actiontrigger.ConditionalEventHandler;
import actiontrigger.PairObserver;
import actiontrigger.PairObserverList;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyRef;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

/**
 * <p>WindowInfo bound to a PropertyContainer</p>
 *
 * @param <P> PropertyKey
 */
public class ToggleWindow<P extends Enum<P>> extends CompletableModel<ModelListener>
                                             implements
                                             ValueSource2,
                                             WindowInfo {

  /**
   * Pair observers, each given this window and the new Boolean whenever the key changes.
   */
  private final PairObserverList<ValueSource2<Boolean>, Boolean> listeners = new PairObserverList<>();

  private final String name;
  private final String description;
  private final PropertyRef<Boolean, P> key;
  private final PropertyContainer<P> model;
  private final ActionHandler actionRecorder;

  private PropertyHolder<P> modelListener = new ConditionalEventHandler<P>() {
    @Override
    protected void handle(PropertyContainer<P> container,  PropertyConditions<P> conditions) {
      // Changes to other properties of the same container are ignored, so observers only hear
      // about this key.
      if (conditions.matches(key)) {
        listeners.notifyObservers(ToggleWindow.this, container.getValue(key));
        fireEventTypes(NewModelChangeEventType.CHANGED);
      }
    }
  };

  public ToggleWindow(
      String name,
      PropertyRef<Boolean, P> key,
      PropertyContainer<P> model,
      ActionHandler actionRecorder) {
    this(name, "", key, model, actionRecorder);
  }

  public ToggleWindow(
      String name,
      String description,
      PropertyRef<Boolean, P> key,
      PropertyContainer<P> model,
      ActionHandler actionRecorder) {
    // Model events go through the EDT dispatcher when a display is available and are delivered
    // directly when headless.
    super(!SwingUtils.isHeadless() ? ModelListener.EDT_DISPATCHER : ModelListener.DIRECT_DISPATCHER);
    this.name = name;
    this.description = description;
    this.key = key;
    this.model = model;
    this.actionRecorder = actionRecorder;
    // Registering here keeps the container pointing at this object until destroy removes the
    // handler.
    model.addObserver(modelListener);
  }

  @Override
  public void destroy() {
    // The finally block makes sure the parent's teardown still runs if removing the observer
    // throws.
    try {
      model.removeObserver(modelListener);
      modelListener = null;
    } finally {
      super.destroy();
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public boolean isOn() {
    return model.getValue(key);
  }

  @Override
  public void setOn(boolean on) {
    // Asking for the state it already has does nothing; only a differing request runs the handler
    // with "user".
    if (isOn() != on) {
      actionRecorder.execute("user");
    }
  }

  @Override
  public boolean isComplete() {
    return true;
  }

  public Boolean getCheckedValue() {
    return isOn();
  }

  public void addListener(PairObserver<ValueSource2<Boolean>, Boolean> listener) {
    listeners.addObserver(listener);
  }

  public void removeListener(PairObserver<ValueSource2<Boolean>, Boolean> listener) {
    listeners.removeObserver(listener);
  }

  @Override
  public Object get2() {
    return getCheckedValue();
  }

  @Override
  public void removeObserver(Object listener) {
    // The untyped observer must be a PairObserver of this shape; anything else fails the cast with
    // a ClassCastException.
    removeListener((PairObserver<ValueSource2<Boolean>, Boolean>) listener);
  }

  @Override
  public void addObserver(Object listener) {
    addListener((PairObserver<ValueSource2<Boolean>, Boolean>) listener);
  }

}
