/*
 * Builds the action registry that one image layer uses to run its measurement commands. Each
 * command edits the display-state model or the media-measurement model and is enabled only under
 * its conditions. create makes the conditions first and collects them all in one
 * ComponentDisposables. It then wires eleven actions to those conditions and hands the disposables
 * object to the registry as its Destroyable. The four tape actions also receive a shared
 * CompositeCondition, which callers reach through resolve to subscribe further conditions.
 */
package com.quatetix.mscope.viewer.component.measurement;

import actiontrigger.ActionRegistry;
import actiontrigger.CompositeCondition;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.EnumNode;
import actiontrigger.Frame2;
import actiontrigger.KeyAbsentRule;
import actiontrigger.KeyPresentRule;
import actiontrigger.MappedPropertyCommand;
import actiontrigger.MultiCommand;
import actiontrigger.PropertyModel;
import actiontrigger.ToggleCommand;
import actiontrigger.TypedAction;
import actiontrigger.ValueGetter;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.viewer.component.measurement.grid.GridAppearanceActionExecution;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeLengthMapper;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeEndRule;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeLengthRule;
import com.quatetix.mscope.viewer.component.measurement.tape.TapeRangeMapper;
import com.quatetix.mscope.viewer.component.measurement.grid.MinimumGridSizeAction;
import com.quatetix.mscope.common.media.RelativeLocation;

class MeasurementActionSet extends ActionRegistry<MeasurementAction> {
  /**
   * Shared with tapeStart, tapeFinish, tapeUpdate and tapesReset as built in create.
   */
  private final CompositeCondition resolver;

  MeasurementActionSet(Destroyable destroyable, CompositeCondition resolver,
      EnumNode<MeasurementAction>... nodes) {
    super(destroyable, nodes);
    this.resolver = resolver;
  }

  /**
   * The measurement overlay routes every named listener here, whatever its action key, so all such
   * conditions join this one resolver.
   */
  public Registration resolve(Condition condition) {
    return resolver.subscribe(condition);
  }

  static MeasurementActionSet create(PropertyModel<MeasurementStateParameter> stateModel,
      PropertyModel<MediaMeasurementParameter> mediaModel, ValueGetter<Frame2> screenMapHolder,
      ValueSource2<InteractiveImageDisplayContext.State> imageDisplayState) {
    // Every condition made below is added here. The same object becomes the registry's
    // Destroyable, which ties the lifetime of those conditions to the registry.
    ComponentDisposables disposables = new ComponentDisposables();
    CompositeCondition resolver = disposables.add(new CompositeCondition());
    // tapeNotKnown is a KeyPresentRule and tapeKnown is a KeyAbsentRule, both over the active-tape
    // key. tapeStart is gated by the first rule, and tapeFinish and tapeUpdate by the second.
    Condition tapeNotKnown =
        disposables.add(new KeyPresentRule(mediaModel, MediaMeasurementParameter.activeTapeParameter));
    Condition tapeKnown =
        disposables.add(new KeyAbsentRule(mediaModel, MediaMeasurementParameter.activeTapeParameter));
    // Gates every action except gridSizeReset and tapeFinish, which are built without it.
    Condition imageActive =
        disposables.add(new ImageStateListener(imageDisplayState));

    // Increment and decrement both use MinimumGridSizeAction, with a step of +5 and -5, the media
    // model and the screen frame holder. The set action maps its Double through
    // nonNegativeConverter into gridSizeParameter. tapesReset gets an extra KeyAbsentRule on the
    // tapes key, made inline and still added to disposables.
    return new MeasurementActionSet(disposables, resolver,
        new EnumAction<MeasurementAction>(MeasurementAction.gridToggle,
            new ToggleCommand(MeasurementStateParameter.showGridParameter, stateModel),
            imageActive),
        new EnumAction<MeasurementAction>(MeasurementAction.gridSizeIncrement,
            new MinimumGridSizeAction(5, mediaModel,
                screenMapHolder),
            imageActive),
        new EnumAction<MeasurementAction>(MeasurementAction.gridSizeDecrement,
            new MinimumGridSizeAction(-5, mediaModel,
                screenMapHolder),
            imageActive),
        new TypedAction<Double, MeasurementAction>(MeasurementAction.gridSizeSet,
            new MappedPropertyCommand<>(MediaMeasurementParameter.gridSizeParameter,
                nonNegativeConverter, mediaModel),
            imageActive),
        new EnumAction<MeasurementAction>(MeasurementAction.gridSizeReset,
            new MultiCommand(mediaModel, MediaMeasurementParameter.gridSizeParameter)),
        new EnumAction<MeasurementAction>(MeasurementAction.scaleToggle,
            new ToggleCommand(MeasurementStateParameter.showScaleParameter, stateModel),
            imageActive),
        new TypedAction<RelativeLocation, MeasurementAction>(MeasurementAction.tapeStart,
            new TapeRangeMapper(mediaModel),
            tapeNotKnown, resolver, imageActive),
        new EnumAction<MeasurementAction>(MeasurementAction.tapeFinish, new TapeLengthRule(mediaModel),
            tapeKnown, resolver),
        new TypedAction<RelativeLocation, MeasurementAction>(MeasurementAction.tapeUpdate,
            new TapeLengthMapper(mediaModel, screenMapHolder), tapeKnown, resolver, imageActive),
        new EnumAction<MeasurementAction>(MeasurementAction.tapesReset,
            new TapeEndRule(mediaModel),
            disposables.add(new KeyAbsentRule(mediaModel, MediaMeasurementParameter.tapesParameter)),
            resolver, imageActive),
        new EnumAction<>(MeasurementAction.gridAppearanceToggle, new GridAppearanceActionExecution(mediaModel), imageActive));
  }

  // Grid sizes set from outside are clamped to zero or more.
  private static final Mapper<Double, Double> nonNegativeConverter = new Mapper<Double, Double>() {
    // Example: a request of -3.0 is stored as 0.0, while 12.5 passes through unchanged.
    @Override
    public Double map(Double input) {
      return Math.max(input, 0.00);
    }
  };

}
