/*
 * Tests that two navigation models registered with a SyncManager move together, checked through
 * their values with assertAt. Once sync is enabled, each change applied to the model registered as
 * active reaches the other as the same shift of centre, the same ratio of scale and the same
 * rotation. manager() builds the manager so that the active reference is always `active`, which
 * makes the model registered with it the leader. Disabling stops the following, and alignToCurrent
 * then copies the leader's scale and centre. The two tests differ in whether the follower is
 * registered before or after sync is enabled.
 */
package com.quatetix.mscope.viewer.component.navigation.synced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import actiontrigger.AbstractParameterizedModel;
import actiontrigger.ChangeTrackingModel;
import actiontrigger.CompositeCondition;
import actiontrigger.Layer;
import actiontrigger.ModelRef;
import actiontrigger.ModelUpdateHandler;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyModel;
import actiontrigger.ZoomLevels;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;
import com.quatetix.mscope.viewer.component.navigation.NavigationRulesTest;

import org.junit.Test;

/**
 * Two views of one slide at different zooms, so of different sizes in pixels: while synced, the other view
 * follows the active one by the same part of the slide, the same zoom factor and the same turn; sync once
 * puts it where the active one is.
 */
public class SyncManagerTest {

    /**
     * Two distinct anonymous references, so the manager can tell the registrations apart; `active`
     * is the one manager()'s observable returns.
     */
    private final ModelRef active = new ModelRef() {
    };
    private final ModelRef other = new ModelRef() {
    };

    @Test
    public void theOtherViewFollowsByTheSamePartOfTheSlideZoomFactorAndTurn() {
        SyncManager manager = manager();
        PropertyModel<NavigationParameter> main = view(NavigationRulesTest.at(1), new RelativeLocation(0.5, 0.5));
        // The follower starts at half the leader's scale and away from its centre, so each
        // assertion can tell an offset move from a copied value.
        PropertyModel<NavigationParameter> follower = view(NavigationRulesTest.at(0.5), new RelativeLocation(0.25, 0.25));
        manager.register(main, active);
        manager.register(follower, other);
        manager.setEnabled(true);

        // The leader moves 0.1 to the right, so the follower shifts by the same amount, 0.25 + 0.1
        // = 0.35, and keeps its own scale of 0.5.
        main.applyChange(editor -> editor.setProperty(NavigationParameter.centerParam, new RelativeLocation(0.6, 0.5)));
        assertAt(follower, 0.5, 0.35, 0.25);
        // Halving the leader's scale from 1 to 0.5 halves the follower's from 0.5 to 0.25, while
        // its centre stays at (0.35, 0.25).
        main.applyChange(editor -> editor.setProperty(NavigationParameter.virtualLayerParam, NavigationRulesTest.at(0.5)));
        assertAt(follower, 0.25, 0.35, 0.25);
        main.applyChange(editor -> editor.setProperty(NavigationParameter.rotationParam, MediaExtractOptions.ROTATE_90));
        // The rotation is not offset or scaled: the follower holds exactly the leader's constant.
        assertSame(MediaExtractOptions.ROTATE_90, follower.getValue(NavigationParameter.rotationParam));

        manager.setEnabled(false);
        // The follower's centre is read before the unsynced move, so the next assertion can show
        // it did not change.
        RelativeLocation left = follower.getValue(NavigationParameter.centerParam);
        main.applyChange(editor -> editor.setProperty(NavigationParameter.centerParam, new RelativeLocation(0.7, 0.4)));
        assertAt(follower, 0.25, left.getX(), left.getY());
        // Aligning copies the leader's current values rather than offsets, giving scale 0.5 and
        // centre (0.7, 0.4), even with sync off.
        manager.alignToCurrent();
        assertAt(follower, 0.5, 0.7, 0.4);
    }

    @Test
    public void aViewAddedWhileSyncedFollowsToo() {
        SyncManager manager = manager();
        PropertyModel<NavigationParameter> main = view(NavigationRulesTest.at(1), new RelativeLocation(0.5, 0.5));
        manager.register(main, active);
        manager.setEnabled(true);
        PropertyModel<NavigationParameter> follower = view(NavigationRulesTest.at(0.5), new RelativeLocation(0.25, 0.25));
        // Registered after sync is enabled, the follower still takes the next shift of 0.1, ending
        // at x = 0.35.
        manager.register(follower, other);

        main.applyChange(editor -> editor.setProperty(NavigationParameter.centerParam, new RelativeLocation(0.6, 0.5)));
        assertAt(follower, 0.5, 0.35, 0.25);
    }

    private SyncManager manager() {
        // The first lambda always answers false, get2 always yields `active`, and the condition is
        // an empty CompositeCondition.
        return new SyncManager(() -> false, new ObservableValue<ModelRef>() {
            @Override
            public ModelRef get2() {
                return active;
            }
        }, new CompositeCondition());
    }

    private static void assertAt(PropertyModel<NavigationParameter> view, double scale, double x, double y) {
        // Scales must match almost exactly; centres are compared to within 1e-3 of the slide's
        // width or height.
        assertEquals(scale, view.getValue(NavigationParameter.virtualLayerParam).getScale(), 1e-9);
        assertEquals(x, view.getValue(NavigationParameter.centerParam).getX(), 1e-3);
        assertEquals(y, view.getValue(NavigationParameter.centerParam).getY(), 1e-3);
    }

    /** A navigation model that takes the changes as they come (the view's clamping aside). */
    private static PropertyModel<NavigationParameter> view(Layer layer, RelativeLocation center) {
        AbstractParameterizedModel<NavigationParameter> view = new AbstractParameterizedModel<NavigationParameter>(NavigationParameter.parameterSet) {
            @Override
            protected ModelUpdateHandler<NavigationParameter> createUpdateHandler() {
                // Each change runs against a ChangeTrackingModel over this model, and update gets
                // only the changed parameters, or is not called when the change set nothing.
                return change -> {
                    ChangeTrackingModel<NavigationParameter> model = new ChangeTrackingModel<>(this);
                    change.apply(model);
                    if (model.hasChanges()) {
                        update(model.getChangedParameters());
                    }
                };
            }
        };
        // Layer and centre are set in one change, so the view is complete before it is registered.
        view.applyChange(editor -> {
            editor.setProperty(NavigationParameter.virtualLayerParam, layer);
            editor.setProperty(NavigationParameter.centerParam, center);
        });
        return view;
    }
}
