/*
 * Keeps a Swing slider in step with one property of an observable model and turns user moves into
 * calls on a typed action. Subclasses supply the two conversions: from model value to slider
 * position, and from slider position to action value. The two factories build integer and float
 * versions and then call attachObservers. Changes to the watched property are pushed into the
 * slider while isUpdating is raised, so the change event that setValue fires is not sent back as a
 * user action. The action's "user" activity drives the enabled state, and destroy detaches all
 * three listeners.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.ConditionalEventHandler;
import actiontrigger.Messages;
import actiontrigger.Observer2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyQuery;
import actiontrigger.PropertyRef;
import actiontrigger.ThreadSafeHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.MathUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ModelValueSlider<AV, P extends Enum<P>> extends JSlider implements Destroyable
{
    private final PropertyContainer<P> model;
    /**
     * The property whose change triggers a sync; the model is read in full on each sync, but only
     * events matching this reference cause one.
     */
    private final PropertyRef<?, P> parameter;
    private final TypedActionContext<AV> setValueAction;
    /**
     * True only while syncFromModel sets the value, telling the change listener that the move came
     * from the model rather than from the user.
     */
    private boolean isUpdating = false;

    protected ModelValueSlider(PropertyRef<?, P> parameter,
                               PropertyContainer<P> model,
                               TypedActionContext<AV> setValueAction,
                               int minimum,
                               int maximum,
                               SliderConfigurer... configurers)
    {
        this.parameter = parameter;
        this.model = model;
        this.setValueAction = setValueAction;
        setPaintLabels(false);
        setMinimum(minimum);
        setMaximum(maximum);
        // Configurers run after the range is set, so tick spacing and extent apply to the final
        // range; the setOpaque(false) that follows overrides any opacity a configurer chose.
        for (SliderConfigurer configurer : configurers)
        {
            configurer.configure(this);
        }
        setOpaque(false);
    }
    
    /**
     * Kept out of the constructor because syncFromModel calls the abstract toSliderValue, which
     * needs a fully built subclass; both factories call it right after construction. The change
     * listener is already added before the first sync, which the isUpdating flag keeps silent.
     */
    protected final void attachObservers() {
        addChangeListener(changeListener);
        model.addObserver(modelObserver);
        setValueAction.addObserver(actionObserver);
        syncFromModel();
        setEnabled(setValueAction.isActive("user"));
    }
    
    @Override
    public void destroy()
    {
        // Each listener field is nulled once it is removed; after destroy, no model change, action
        // change or slider move reaches this object.
        removeChangeListener(changeListener);
        changeListener = null;
        setValueAction.removeObserver(actionObserver);
        actionObserver = null;
        model.removeObserver(modelObserver);
        modelObserver = null;
    }

    protected abstract int toSliderValue(PropertyQuery<P> query);

    protected abstract AV toActionValue(int sliderValue);

    private void syncFromModel()
    {
        isUpdating = true;
        // Clamping keeps an out-of-range model value from being passed to setValue; with a range
        // of 0..100, a converted value of 130 puts the slider at 100.
        setValue(MathUtils.clamp(toSliderValue(model), getMinimum(), getMaximum()));
        revalidate();
        isUpdating = false;
    }

    /**
     * Ignores model events whose conditions do not match the watched parameter, so changes to
     * other properties leave the slider alone.
     */
    private PropertyHolder<P> modelObserver = new ConditionalEventHandler<P>()
    {
        @Override
        protected void handle(PropertyContainer<P> container, PropertyConditions<P> conditions)
        {
            if (conditions.matches(parameter))
            {
                syncFromModel();
            }
        }
    };
    
    /**
     * Recomputes the enabled state whenever the action reports a change, using the same "user"
     * context that the change listener applies with.
     */
    private Observer2<ActionContext> actionObserver = new ThreadSafeHandler()
    {
        protected void onActionChanged(ActionContext action)
        {
            setEnabled(action.isActive("user"));
        }

        @Override
        protected void handleOnEdt(Object value)
        {
            onActionChanged((ActionContext) value);
        }
    };
    
    /**
     * Every value change that does not come from syncFromModel, including each step of a drag,
     * applies the converted value to the action in the "user" context.
     */
    private ChangeListener changeListener = new ChangeListener()
    {
        @Override
        public void stateChanged(ChangeEvent event)
        {
            if (!isUpdating)
            {
                setValueAction.apply(toActionValue(getValue()), "user");
            }
        }
    };

    /**
     * Maps the model integer onto the slider by adding minimum and maps back by subtracting it;
     * with minimum 10 and maximum 20, a model value of 3 shows at 13, and moving the slider to 15
     * applies 5.
     */
    public static <P extends Enum<P>>
    ModelValueSlider<Integer, P> createIntegerSlider(final PropertyRef<Integer, P> parameter,
                                                     PropertyContainer<P> model,
                                                     TypedActionContext<Integer> setValueAction,
                                                     int minimum,
                                                     int maximum,
                                                     SliderConfigurer... configurers)
    {
        ModelValueSlider slider = new ModelValueSlider(parameter, model, setValueAction, minimum, maximum, configurers)
        {
            @Override
            protected int toSliderValue(PropertyQuery query)
            {
                return (Integer) query.getValue(parameter) + getMinimum();
            }

            protected Integer toActionInteger(int sliderValue)
            {
                return sliderValue - getMinimum();
            }

            @Override
            protected Object toActionValue(int sliderValue)
            {
                return toActionInteger(sliderValue);
            }
        };
        
        slider.attachObservers();
        return slider;
    }

    /**
     * Scales floats by factor and rounds them to slider ints; with minimum 0.5, maximum 2.0 and
     * factor 10, the slider runs 5..20, a model value of 1.23 shows at 12, and position 12 applies
     * 1.2, clamped back into 0.5..2.0.
     */
    public static <P extends Enum<P>>
    ModelValueSlider<Float, P> createFloatSlider(final PropertyRef<Float, P> parameter,
                                                 PropertyContainer<P> model,
                                                 TypedActionContext<Float> setValueAction,
                                                 final float minimum,
                                                 final float maximum,
                                                 final float factor,
                                                 SliderConfigurer... configurers)
    {
        ModelValueSlider slider =
        new ModelValueSlider(parameter, model, setValueAction, Math.round(minimum * factor),
                             Math.round(maximum * factor), configurers)
        {
            @Override
            protected int toSliderValue(PropertyQuery query)
            {
                return Math.round(factor * (Float) query.getValue(parameter));
            }

            protected Float toActionFloat(int sliderValue)
            {
                return MathUtils.clamp(sliderValue / factor, minimum, maximum);
            }

            @Override
            protected Object toActionValue(int sliderValue)
            {
                return toActionFloat(sliderValue);
            }
        };
        
        slider.attachObservers();
        return slider;
    }

    /**
     * Hook for one-off slider setup, run by the constructor in the order given, so a later
     * configurer can undo an earlier one, as showTrack after hideTrack does.
     */
    public static interface SliderConfigurer
    {
        void configure(JSlider slider);
    }

    public static final SliderConfigurer hideTrack = new SliderConfigurer()
    {
        @Override
        public void configure(JSlider slider)
        {
            slider.setPaintTrack(false);
        }
    };

    public static final SliderConfigurer showTrack = new SliderConfigurer()
    {
        @Override
        public void configure(JSlider slider)
        {
            slider.setPaintTrack(true);
        }
    };

    public static final SliderConfigurer hideTicks = new SliderConfigurer()
    {
        @Override
        public void configure(JSlider slider)
        {
            slider.setPaintTicks(false);
        }
    };

    /**
     * Turns tick painting on and sets both spacings; ofMajor passes zero as the minor spacing.
     */
    public static class TickSpacingConfigurer implements SliderConfigurer
    {
        private final int majorSpacing;
        private final int minorSpacing;

        private TickSpacingConfigurer(int major, int minor)
        {
            majorSpacing = major;
            minorSpacing = minor;
        }

        @Override
        public void configure(JSlider slider)
        {
            slider.setPaintTicks(true);
            slider.setMajorTickSpacing(majorSpacing);
            slider.setMinorTickSpacing(minorSpacing);
        }

        public static TickSpacingConfigurer ofMajor(int i)
        {
            return new TickSpacingConfigurer(i, 0);
        }

        public static TickSpacingConfigurer ofMajorMinor(int i, int i1)
        {
            return new TickSpacingConfigurer(i, i1);
        }
    }

    public static class TooltipConfigurer implements SliderConfigurer
    {
        private final String text;

        private TooltipConfigurer(String text)
        {
            // The text goes through Messages.format once, when the configurer is built, and that
            // result is reused by every slider it configures.
            this.text = Messages.format(text);
        }

        @Override
        public void configure(JSlider slider)
        {
            slider.setToolTipText(text);
        }

        public static TooltipConfigurer of(String s)
        {
            return new TooltipConfigurer(s);
        }
    }

    public static class ExtentConfigurer implements SliderConfigurer
    {
        private final int extent;

        private ExtentConfigurer(int i)
        {
            extent = i;
        }

        @Override
        public void configure(JSlider slider)
        {
            slider.setExtent(extent);
        }

        public static ExtentConfigurer of(int i)
        {
            return new ExtentConfigurer(i);
        }
    }
}
