/*
 * Keeps several slide views' navigation in step. Each registered navigation model is mapped to its
 * view and given a snapshot of its scale, center and rotation as a baseline. While sync is
 * enabled, a change in the selected view's model is measured against that model's snapshot, and
 * the same relative pan, zoom and rotation is applied to every other model, starting from each
 * one's own snapshot. Snapshots are retaken on enabling, on a selection change and after a
 * one-time alignment. Listeners are told when a view registers or when the enabled flag flips.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import actiontrigger.AffineMatrix;
import actiontrigger.Condition;
import actiontrigger.Layer;
import actiontrigger.Level;
import actiontrigger.Metadata;
import actiontrigger.MutablePoint;
import actiontrigger.ObservableSource;
import actiontrigger.Observer2;
import actiontrigger.PointXY;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyModel;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueObserverList;
import actiontrigger.ValueSource2;
import actiontrigger.ModelRef;
import actiontrigger.ZoomLevels;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.Offset;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.slides.SlideUtils;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Must be destroyed to detach its observers from the selection source, the condition and each
 * registered model.
 */
class SyncManager implements ObservableSource, Destroyable {

    /**
     * Observers of this manager, such as the actions and the toggle status, are notified on
     * register and whenever the enabled flag changes.
     */
    private final ValueObserverList<SyncManager> listeners = new ValueObserverList<>();

    private final ValueGetter<Boolean> groupedByMicron;
    private final ValueSource2<ModelRef> selectedViewBox;
    private final Condition actionSet;

    /**
     * Baseline per registered model. Its key set also serves as the registry: its size decides
     * hasSeveralViews, and applyToOthers iterates over it.
     */
    private final Map<PropertyModel<NavigationParameter>, SyncSnapshot> parameterStates = new HashMap<>();
    /**
     * Two-way mapping between a model and its view. This side tells whether a changed model
     * belongs to the selected view; the reverse side finds the selected view's model.
     */
    private final Map<PropertyContainer<NavigationParameter>, ModelRef> viewByParameter = new HashMap<>();
    private final Map<ModelRef, PropertyModel<NavigationParameter>> parameterByView = new HashMap<>();

    /**
     * Starts false, so nothing propagates until setEnabled(true) is called.
     */
    private boolean enabled;

    private PropertyHolder<NavigationParameter> locationListener = new PropertyHolder<NavigationParameter>() {
        @Override
        public void onChanged(PropertyContainer<NavigationParameter> sender, PropertyConditions<NavigationParameter> notification) {
            // Only changes from the selected view propagate. Models updated by applyToOthers
            // belong to other views, so their change notifications fail this check and are not
            // echoed back.
            if (enabled && viewByParameter.get(sender) == selectedViewBox.get2()) {
                applyToOthers(sender);
            }
        }
    };

    private ValueObserver<ModelRef> viewChangeListener = new ValueObserver<ModelRef>() {
        @Override
        public void onChanged(ValueSource2<ModelRef> source, ModelRef target) {
            // A newly selected view becomes the leader, and re-snapshotting every model makes its
            // next move count from where all views stand now rather than from the old baseline.
            if (enabled) {
                refreshStates();
            }
        }
    };

    private Observer2<Condition> actionListener = new Observer2<Condition>() {
        @Override
        public void onChanged(Condition parameter) {
            // Whenever the condition changes and now allows the toggle action for sender "user",
            // sync is switched off; setEnabled ignores the call if sync is already off.
            if (parameter.allows(SynchronizationAction.toggle, "user")) {
                setEnabled(false);
            }
        }
    };

    SyncManager(ValueGetter<Boolean> groupedByMicron,
                ValueSource2<ModelRef> selectedViewBox,
                Condition actionSet) {
        this.groupedByMicron = groupedByMicron;
        this.selectedViewBox = selectedViewBox;
        this.actionSet = actionSet;

        // Both subscriptions stay in place until destroy removes them.
        selectedViewBox.addObserver(viewChangeListener);
        actionSet.addObserver(actionListener);
    }

    @Override
    public void destroy() {
        listeners.destroy();

        selectedViewBox.removeObserver(viewChangeListener);
        viewChangeListener = null;

        actionSet.removeObserver(actionListener);
        actionListener = null;

        // Unsubscribing from each model must happen before the maps are cleared, because this loop
        // walks the snapshot key set.
        for (PropertyContainer<NavigationParameter> parameter : parameterStates.keySet()) {
            parameter.removeObserver(locationListener);
        }

        viewByParameter.clear();
        parameterStates.clear();
    }

    public Registration register(PropertyModel<NavigationParameter> navigation, ModelRef viewer) {
        // This initial snapshot is the baseline for propagation if sync is already enabled;
        // enabling later replaces it.
        parameterStates.put(navigation, new SyncSnapshot(
                navigation.getValue(NavigationParameter.virtualLayerParam),
                navigation.getValue(NavigationParameter.centerParam),
                navigation.getValue(NavigationParameter.rotationParam)
        ));
        viewByParameter.put(navigation, viewer);
        parameterByView.put(viewer, navigation);

        navigation.addObserver(locationListener);
        // Notifying lets listeners re-check hasSeveralViews now that one more view exists.
        listeners.notifyObservers(this);

        return new Registration() {
            @Override
            public void unregister() {
                // Undoes every step of register for this model and view.
                navigation.removeObserver(locationListener);
                parameterByView.remove(viewer);
                viewByParameter.remove(navigation);
                parameterStates.remove(navigation);
            }
        };
    }

    public boolean hasSeveralViews() {
        // For example, two registered models give true, while one or none give false.
        return parameterStates.size() > 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void alignToCurrent() {
        PropertyContainer<NavigationParameter> main = parameterByView.get(selectedViewBox.get2());

        // If the selected view has no registered model, nothing happens.
        if (main != null) {
            // Only the leader's zoom value is carried over; each other view keeps its own layer
            // and gets that zoom applied to it.
            double zoom = main.getValue(NavigationParameter.virtualLayerParam).getScale();
            RelativeLocation location = main.getValue(NavigationParameter.centerParam);
            MediaExtractOptions options = main.getValue(NavigationParameter.rotationParam);

            // Center and rotation are copied as absolute values, unlike applyToOthers, which moves
            // each view by a delta from its own snapshot.
            for (Map.Entry<ModelRef, PropertyModel<NavigationParameter>> parameter : parameterByView.entrySet()) {
                if (parameter.getValue() != main) {
                    PropertyModel<NavigationParameter> other = parameter.getValue();

                    Layer scale = other.getValue(NavigationParameter.virtualLayerParam);
                    Layer newS;

                    // With micron grouping, the exact zoom is applied to the other layer;
                    // otherwise the zoom snaps to the closest level defined in that slide's
                    // metadata.
                    if (groupedByMicron.get2()) {
                        newS = ZoomLevels.withZoom(zoom, scale);
                    } else {
                        Metadata metadata = scale.getMetadata();
                        newS = scale.withLevel(
                                ZoomLevels.levelFor(zoom, SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST, metadata)
                        );
                    }

                    other.applyChange(
                            new SyncViewUpdate(location, newS, options)
                    );
                }
            }

            // Re-snapshot so that later deltas start from the aligned positions rather than the
            // old baseline.
            refreshStates();
        }
    }

    public void setEnabled(boolean enabled) {
        // Repeated calls with the same value neither re-snapshot nor notify.
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                // Snapshotting at enable time keeps the first move after enabling from replaying
                // earlier, unsynced movement onto the other views.
                refreshStates();
            }

            listeners.notifyObservers(this);
        }
    }

    private void refreshStates() {
        // Putting a value for a key already present is not a structural change to a HashMap, so
        // replacing snapshots while iterating the key set does not throw
        // ConcurrentModificationException.
        for (PropertyModel<NavigationParameter> navigation : parameterStates.keySet()) {
            parameterStates.put(navigation, new SyncSnapshot(
                    navigation.getValue(NavigationParameter.virtualLayerParam),
                    navigation.getValue(NavigationParameter.centerParam),
                    navigation.getValue(NavigationParameter.rotationParam)
            ));
        }
    }

    /**
     * Snapshots are not updated here, so each call recomputes every other view from its baseline
     * plus the sender's total change since its own baseline, not from the last increment.
     */
    private void applyToOthers(PropertyContainer<NavigationParameter> sender) {
        Layer scale = sender.getValue(NavigationParameter.virtualLayerParam);

        SyncSnapshot original = parameterStates.get(sender);

        // The offset between the sender's baseline and current centers is scaled by the current
        // layer size and then rotated by the sender's current angle.
        Offset offset = original.getLocation().offsetTo(sender.getValue(NavigationParameter.centerParam));
        MutablePoint originPoint = AffineMatrix
                .fromAngle(sender.getValue(NavigationParameter.rotationParam).angle)
                .transform(new MutablePoint(
                        offset.getScaledX(scale.getSize()),
                        offset.getScaledY(scale.getSize())
                ));

        // Ratio of current to baseline scale. For example, a baseline of 0.25 now at 0.5 gives
        // 2.0, which computeScale multiplies into each other view's own baseline.
        double zoomFactor = scale.getScale() / original.getScale().getScale();

        // Every model except the sender receives its new location, scale and rotation in a single
        // change.
        for (Map.Entry<PropertyModel<NavigationParameter>, SyncSnapshot> entry : parameterStates.entrySet()) {
            if (entry.getKey() != sender) {
                PropertyModel<NavigationParameter> navigation = entry.getKey();
                SyncSnapshot transformed = entry.getValue();

                RelativeLocation location = computeLocation(originPoint, scale, navigation, transformed);

                Layer newS = computeScale(zoomFactor, navigation, transformed);

                MediaExtractOptions newL = computeMediaLevel(sender, original, transformed);

                navigation.applyChange(new SyncViewUpdate(location, newS, newL));
            }
        }
    }

    private RelativeLocation computeLocation(PointXY originPoint,
                                             Layer scale,
                                             PropertyModel<NavigationParameter> other,
                                             SyncSnapshot snapshot) {

        Layer otherS = other.getValue(NavigationParameter.virtualLayerParam);
        // Converts the sender's pixel offset into the other view's pixel scale, using the relative
        // zoom between the sender's layer and the other view's current layer.
        double multiplier = NavigationOps.getRelativeZoom(scale, otherS);

        // Rounded to whole pixels, so sub-pixel offsets become zero.
        PixelDimension offset = new PixelDimension(
                (int) Math.round(originPoint.getX() * multiplier),
                (int) Math.round(originPoint.getY() * multiplier)
        );

        RelativeLocation location;

        // Reference comparison with DEFAULT. An unrotated view moves by the offset as a fraction
        // of its layer size, for example 100 px on a 2000 px wide layer moves 0.05, and the result
        // is clamped.
        if (other.getValue(NavigationParameter.rotationParam) == MediaExtractOptions.DEFAULT) {
            location = snapshot.getLocation().translate(new Offset(
                    offset.getWidth() / (double) otherS.getSize().getWidth(),
                    offset.getHeight() / (double) otherS.getSize().getHeight()
            )).clamped();
        } else if (offset.getWidth() == 0 && offset.getHeight() == 0) {
            // A zero offset keeps the baseline center without going through the rotation-aware
            // path.
            location = snapshot.getLocation();
        } else {
            location = NavigationOps.computeLocationFrom(snapshot.getLocation(), offset, other);
        }

        return location;
    }

    private Layer computeScale(double zoom,
                               PropertyModel<NavigationParameter> other,
                               SyncSnapshot snapshot) {

        // The target zoom is the sender's ratio times this view's baseline scale, for example 2.0
        // × 0.1 = 0.2.
        zoom *= snapshot.getScale().getScale();
        Layer newS;

        Layer otherScale = other.getValue(NavigationParameter.virtualLayerParam);
        Metadata metadata = otherScale.getMetadata();

        if (groupedByMicron.get2()) {
            // With micron grouping, an exact level is used if one matches without rounding; a null
            // result means none does, so the zoom is applied freely to the other layer.
            Level level = ZoomLevels.levelFor(zoom, SlideUtils.RoundingMode.ROUND_NOTHING, metadata);
            if (level != null) {
                newS = otherScale.withLevel(level);
            } else {
                newS = ZoomLevels.withZoom(zoom, otherScale);
            }
        } else {
            // Without micron grouping, the nearest defined level is used, so the result can differ
            // slightly from the requested zoom.
            newS = otherScale.withLevel(
                    ZoomLevels.levelFor(zoom, SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST, metadata)
            );
        }

        return newS;
    }

    private MediaExtractOptions computeMediaLevel(PropertyContainer<NavigationParameter> sender,
                                                  SyncSnapshot senderSnapshot,
                                                  SyncSnapshot transformed) {
        MediaExtractOptions senderLevel = sender.getValue(NavigationParameter.rotationParam);

        MediaExtractOptions newL;

        // An unchanged sender rotation, compared null-safely, leaves the other view at its
        // baseline rotation.
        if (ObjectUtil.nullSafeEquals(senderLevel, senderSnapshot.getLevel())) {
            newL = transformed.getLevel();
        } else {
            // Otherwise the sender's angle change is added to the other view's baseline angle. For
            // example, sender 0 to π/2 with another view's baseline π/4 gives 3π/4, which is
            // passed to fromRadians.
            double levelDelta = senderLevel.angle - senderSnapshot.getLevel().angle;

            newL = MediaExtractOptions.fromRadians(
                    transformed.getLevel().angle + levelDelta
            );
        }

        return newL;
    }

    public void addListener(Observer2<SyncManager> listener) {
        listeners.addObserver(listener);
    }

    public void removeListener(Observer2<SyncManager> listener) {
        listeners.removeObserver(listener);
    }

    @Override
    public void removeObserver(Object o) {
        // Both untyped ObservableSource methods cast to Observer2, so passing any other object
        // throws ClassCastException.
        removeListener((Observer2) o);
    }

    @Override
    public void addObserver(Object o) {
        addListener((Observer2) o);
    }

    /**
     * Immutable baseline of one model: its layer, its center and its rotation options, held here
     * as level.
     */
    private static class SyncSnapshot {
        private final Layer scale;
        private final RelativeLocation location;
        private final MediaExtractOptions level;

        private SyncSnapshot(Layer scale,
                             RelativeLocation location,
                             MediaExtractOptions level) {
            this.scale = scale;
            this.location = location;
            this.level = level;
        }

        public Layer getScale() {
            return scale;
        }

        public RelativeLocation getLocation() {
            return location;
        }

        public MediaExtractOptions getLevel() {
            return level;
        }
    }

    /**
     * One PropertyChange that sets center, layer and rotation, so a single applyChange call
     * updates all three.
     */
    private class SyncViewUpdate implements PropertyChange<NavigationParameter> {
        private final RelativeLocation location;
        private final Layer scale;
        private final MediaExtractOptions level;

        private SyncViewUpdate(RelativeLocation location,
                               Layer scale,
                               MediaExtractOptions level) {
            this.location = location;
            this.scale = scale;
            this.level = level;
        }

        @Override
        public void apply(PropertyEditor<NavigationParameter> editor) {
            editor.setProperty(NavigationParameter.centerParam, location);
            editor.setProperty(NavigationParameter.virtualLayerParam, scale);
            editor.setProperty(NavigationParameter.rotationParam, level);
        }
    }
}
