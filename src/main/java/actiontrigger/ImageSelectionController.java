/*
 * Builds the registry of image-selection actions for a slide viewer, together with the conditions
 * that gate them. Each action pairs a command that edits the shared property model with the
 * composite condition, a slide image-count rule and the image-display state condition. The three
 * count rules observe the displayed slide and call notifyChanged on every change, signalling that
 * their result may differ. All created conditions and rules go into one disposables set that is
 * handed to the registry.
 */
package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionAction;
import com.quatetix.mscope.viewer.component.imageselection.ImageSelectionParameter;

public class ImageSelectionController extends ActionRegistry<ImageSelectionAction> {

    /**
     * Composite condition shared by every action; resolve subscribes outside conditions to it.
     */
    private final CompositeCondition conditions;

    /**
     * Private so instances come only from create, which builds the conditions and disposables
     * together.
     */
    private ImageSelectionController(CompositeCondition cond,
                                     Destroyable ds,
                                     EnumNode<ImageSelectionAction> ... nodes) {
        super(ds, nodes);

        this.conditions = cond;
    }

    /**
     * The returned registration is the handle for this subscription.
     */
    public Registration resolve(Condition condition) {
        return conditions.subscribe(condition);
    }

    public static ImageSelectionController create(PropertyModel<ImageSelectionParameter> store,
                                                  ObservableValue<DisplayedSlideDescription> slides,
                                                  ObservableValue<InteractiveImageDisplayContext.State> stateSource) {

        // ds collects every condition and rule created below; each rule holds an observer on the
        // slide source that its destroy removes.
        ComponentDisposables ds = new ComponentDisposables();
        CompositeCondition cond = ds.add(new CompositeCondition());

        SingleSlideGuard singleSlide = ds.add(new SingleSlideGuard(slides));
        // The display-state condition is passed to every action, so all of them also depend on the
        // image display's state.
        Condition stateCondition = ds.add(new ImageStateListener(stateSource));
        Condition twoSlides = ds.add(new TwoSlideGuard(slides));
        Condition emptySlides = ds.add(new EmptySlideGuard(slides));

        // Ordering and opacity use the fewer-than-two-images rule, brightness and contrast the
        // no-images rule, and activation, toggling and reset the at-most-one-image rule.
        // moveTowardsFront maps to MoveBackwardAction, which lowers the image's index in the order
        // list, and moveTowardsBack maps to MoveForwardAction, which raises it. The reset is an
        // EnumAction; its command takes no value and reads the slide when applied.
        return new ImageSelectionController(cond,
                                            ds,
                                            new TypedAction<>(ImageSelectionAction.moveTowardsFront,
                                                              new MoveBackwardAction(store),
                                                              cond,
                                                              twoSlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.setImageOrder,
                                                              new ValuePropertyCommand(ImageSelectionParameter.orderParam,
                                                                                       store),
                                                              cond,
                                                              twoSlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.moveTowardsBack,
                                                              new MoveForwardAction(store),
                                                              cond,
                                                              twoSlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.setImageOpacity,
                                                              new ClampedRatioAction(store),
                                                              cond,
                                                              twoSlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.setImageBrightness,
                                                              new IntegerAdjustAction(store),
                                                              cond,
                                                              emptySlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.setImageContrast,
                                                              new DoubleAdjustAction(store),
                                                              cond,
                                                              emptySlides,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.setActiveImages,
                                                              new ValuePropertyCommand(ImageSelectionParameter.activeParam,
                                                                                       store),
                                                              cond,
                                                              singleSlide,
                                                              stateCondition),
                                            new TypedAction<>(ImageSelectionAction.toggleImageActivation,
                                                              new ToggleSelectionAction(store),
                                                              cond,
                                                              singleSlide,
                                                              stateCondition),
                                            new EnumAction<>(ImageSelectionAction.resetAction,
                                                             new ApplySlideSelection(store, slides),
                                                             cond,
                                                             singleSlide,
                                                             stateCondition));
    }

    /**
     * Rule that evaluates true when the displayed slide has at most one image, whatever the action
     * key or context. It observes the slide source from construction, so it must be destroyed to
     * detach.
     */
    private static class SingleSlideGuard extends Rule
            implements ValueObserver<DisplayedSlideDescription> {

        private final ObservableValue<DisplayedSlideDescription> slides;

        private SingleSlideGuard(ObservableValue<DisplayedSlideDescription> slides) {
            this.slides = slides;
            this.slides.addObserver(this);
        }

        @Override
        public void destroy() {
            // removeObserver runs first, and the finally block makes sure the base rule is
            // destroyed even if detaching throws.
            try {
                this.slides.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        @Override
        protected boolean evaluate(Identifier actionKey, String contextName) {
            // E.g. image counts 0 and 1 give true, and 2 gives false.
            return this.slides.get2().getMetadata().getImageProperties().getImageCount() <= 1;
        }

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            // The new value is ignored; evaluate reads the slide again when it is next called.
            this.notifyChanged();
        }
    }

    /**
     * Same observer pattern as SingleSlideGuard, but the rule evaluates true only when the slide
     * has fewer than two images.
     */
    private static class TwoSlideGuard extends Rule
            implements ValueObserver<DisplayedSlideDescription> {

        private final ObservableValue<DisplayedSlideDescription> slides;

        private TwoSlideGuard(ObservableValue<DisplayedSlideDescription> slides) {
            this.slides = slides;
            this.slides.addObserver(this);
        }

        @Override
        public void destroy() {
            try {
                this.slides.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        @Override
        protected boolean evaluate(Identifier actionKey, String contextName) {
            // E.g. a count of 1 gives true and 2 gives false.
            return this.slides.get2().getMetadata().getImageProperties().getImageCount() < 2;
        }

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            this.notifyChanged();
        }
    }

    /**
     * Same observer pattern, with a rule that evaluates true only for a slide with no images.
     */
    private static class EmptySlideGuard extends Rule
            implements ValueObserver<DisplayedSlideDescription> {

        private final ObservableValue<DisplayedSlideDescription> slides;

        private EmptySlideGuard(ObservableValue<DisplayedSlideDescription> slides) {
            this.slides = slides;
            this.slides.addObserver(this);
        }

        @Override
        public void destroy() {
            try {
                this.slides.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        @Override
        protected boolean evaluate(Identifier actionKey, String contextName) {
            // E.g. a count of 0 gives true and 1 gives false.
            return this.slides.get2().getMetadata().getImageProperties().getImageCount() < 1;
        }

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            this.notifyChanged();
        }
    }
}
