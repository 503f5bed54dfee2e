/*
 * Common state for per-item models in the annotation list. It holds the annotation model and the
 * shared sources and caches the selected, checked and expanded flags. Selection is tracked by
 * comparing the shared selected model with this item's model by identity. The checked and expanded
 * flags are recomputed through the abstract computeChecked and computeExpanded, which subclasses
 * run via updateChecked and updateExpanded. The listeners on the selection source and on the
 * checked-state transformer fire CHANGED events and are removed in destroy.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.ThreadSafeHandler;
import actiontrigger.Observer2;
import actiontrigger.Transformer;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

abstract class AnnotationViewBase extends BaseView {

    private final AnnotationModel model;
    protected final ValueSource2<AnnotationModel> selectedModel;
    private final ValueSource2<Boolean> expandedSource;
    protected final Transformer<AnnotationModel, Boolean> checkedStates;
    private boolean selected;
    /**
     * checked and expanded stay false until a subclass calls updateChecked or updateExpanded.
     */
    private boolean checked;
    private boolean expanded;

    AnnotationViewBase(AnnotationModel model, ValueSource2<AnnotationModel> selectedModel, ValueSource2<Boolean> expandedSource, Transformer<AnnotationModel, Boolean> checkedStates) {
        super();
        this.model = model;
        this.selectedModel = selectedModel;
        this.expandedSource = expandedSource;
        this.checkedStates = checkedStates;
        // Field initializers run before this constructor body, so both listeners are already set
        // here.
        selectedModel.addObserver(selectionListener);
        checkedStates.addObserver(checkListener);
        // The first selection state is set directly, without firing an event.
        selected = (selectedModel.get2() == model);
    }

    @Override
    public void destroy() {
        try {
            selectedModel.removeObserver(selectionListener);
            selectionListener = null;
            checkedStates.removeObserver(checkListener);
            checkListener = null;
        } finally {
            super.destroy();
        }
    }

    public boolean isExpandedState() {
        // Reads the shared source live, unlike isExpanded, which returns this item's cached flag.
        return expandedSource.get2();
    }

    public AnnotationModel getModel() {
        return model;
    }

    public String getDescription2() {
        return model.getAnnotation().getDescription();
    }

    public String getCreatorName2() {
        return model.getAnnotation().getCreatorName();
    }

    public boolean isNewOrModified() {
        return model.isModified() || model.isNew();
    }

    public boolean isSelected() {
        return selected;
    }

    public abstract boolean isActive();

    public final boolean isChecked() {
        return checked;
    }

    /**
     * Sets the cache without firing an event; a later updateChecked can overwrite it.
     */
    public final void setChecked(final boolean value) {
        this.checked = value;
    }

    /**
     * Returns true only on an actual change, so callers fire an event only when something differs.
     */
    protected boolean updateChecked() {
        final boolean curRes = computeChecked();
        if (checked != curRes) {
            checked = curRes;
            return true;
        }
        return false;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    protected boolean updateExpanded() {
        final boolean curRes = computeExpanded();
        if (expanded != curRes) {
            expanded = curRes;
            return true;
        }
        return false;
    }

    public abstract String getLabel();

    protected void updateSelected() {
        // Identity comparison: selecting an equal but different model object does not count as
        // selected.
        final boolean selState = (selectedModel.get2() == model);
        if (selState != selected) {
            selected = selState;
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    }

    protected abstract boolean computeChecked();

    protected abstract boolean computeExpanded();

    private ValueObserver<AnnotationModel> selectionListener = new ValueObserver<AnnotationModel>() {

        @Override
        public void onChanged(ValueSource2<AnnotationModel> source, AnnotationModel value) {
            AnnotationViewBase.this.updateSelected();
        }
    };

    /**
     * Recomputes checked when the transformer notifies, and fires CHANGED only if the value
     * changed.
     */
    private Observer2<Transformer<AnnotationModel, Boolean>> checkListener = new ThreadSafeHandler<Transformer<AnnotationModel, Boolean>>() {

        @Override
        protected void handleOnEdt(Transformer<AnnotationModel, Boolean> value) {
            if (AnnotationViewBase.this.updateChecked()) {
                AnnotationViewBase.this.fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
            }
        }
    };

}
