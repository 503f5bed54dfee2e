/*
 * Builds DefaultParameterModel instances over four properties, a zoom number, a title, a set of
 * channels and a map of opacities, and records each PropertyConditions the model passes to its
 * observer. Changes go through applyChange, with a command or a PropertyChange whose apply edits
 * through a PropertyEditor. The tests check the stored values, whether a property counts as set,
 * and how many notifications arrive and which properties they match.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The property model that every component keeps its state in: a change reaches the observers with the
 * conditions of the properties it changed, and only when a value really changes.
 */
public class PropertyFrameworkTest {

    enum Param { ZOOM, TITLE, CHANNELS, OPACITIES }

    /**
     * The second argument is the default, which getValue answers while the property is not set.
     */
    static final TypedProperty.SameTypeProperty<Double, Param> zoom =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(Param.ZOOM, 1.0);
    static final TypedProperty.SameTypeProperty<String, Param> title =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(Param.TITLE, "none");
    static final IterableParamIdentifier.IterableParamIdentifierBuilder<Integer, Param> channels =
            new IterableParamIdentifier.IterableParamIdentifierBuilder<>(Param.CHANNELS);
    static final MapParamIdentifier.MapParamIdentifierBuilder<Integer, Double, Param> opacities =
            new MapParamIdentifier.MapParamIdentifierBuilder<>(Param.OPACITIES);

    private DefaultParameterModel<Param> model;
    /**
     * Every notification the observer gets, in order; tests count them and ask which properties
     * each one names.
     */
    private final List<PropertyConditions<Param>> received = new ArrayList<>();
    private final PropertyHolder<Param> observer = new PropertyHolder<Param>() {
        @Override
        public void onChanged(PropertyContainer<Param> source, PropertyConditions<Param> conditions) {
            received.add(conditions);
        }
    };

    @Before
    public void setUp() {
        // Built without the batching flag; compare the model built with true in the batched test.
        model = new DefaultParameterModel<>(new ParameterSet2<>(zoom, title, channels, opacities));
        model.addObserver(observer);
    }

    @Test
    public void aChangeReachesTheObserversWithTheConditionsOfItsProperty() {
        assertEquals(1.0, model.getValue(zoom), 0);
        // contains is false while zoom only has its default, even though getValue already answers
        // 1.0.
        assertFalse(model.contains(zoom));

        model.applyChange(new SetValueCommand<>(zoom, 4.0, model));

        assertEquals(4.0, model.getValue(zoom), 0);
        assertTrue(model.contains(zoom));
        assertEquals(1, received.size());
        assertTrue(received.get(0).matches(zoom));
        assertFalse(received.get(0).matches(title));
        // matchesAny is true when any one of the given properties changed: zoom did, title did
        // not.
        assertTrue(received.get(0).matchesAny(title, zoom));
    }

    @Test
    public void settingTheSameValueAgainTellsNobody() throws Exception {
        // create("user").run() applies the same command another way; the second run sets the value
        // title already has, and only one notification is received.
        new SetValueCommand<>(title, "slide", model).create("user").run();
        new SetValueCommand<>(title, "slide", model).create("user").run();

        assertEquals(1, received.size());
        assertEquals("slide", model.getValue(title));
    }

    @Test
    public void resettingClearsTheValuesBackToTheirDefaults() {
        model.applyChange(new SetValueCommand<>(zoom, 2.0, model));
        // Forgets the notification of the setup change so only the reset's one is counted.
        received.clear();

        model.applyChange(new PropertyChange<Param>() {
            @Override
            public void apply(PropertyEditor<Param> editor) {
                // After the reset zoom answers its default again, contains is false, and the
                // notification names zoom.
                editor.reset();
            }
        });

        assertEquals(1.0, model.getValue(zoom), 0);
        assertFalse(model.contains(zoom));
        assertEquals(1, received.size());
        assertTrue(received.get(0).matches(zoom));
    }

    @Test
    public void aBatchedModelTellsOnceOfAllItsChanges() {
        // With true as second argument, both edits of one applyChange arrive as one notification
        // that matches both properties.
        DefaultParameterModel<Param> batched = new DefaultParameterModel<>(new ParameterSet2<>(zoom, title, channels, opacities), true);
        batched.addObserver(observer);

        batched.applyChange(new PropertyChange<Param>() {
            @Override
            public void apply(PropertyEditor<Param> editor) {
                editor.setProperty(zoom, 3.0);
                editor.setProperty(title, "both");
            }
        });

        assertEquals(1, received.size());
        assertTrue(received.get(0).matches(zoom));
        assertTrue(received.get(0).matches(title));
    }

    @Test
    public void collectionAndMapPropertiesKeepTheirElements() {
        model.applyChange(new PropertyChange<Param>() {
            @Override
            public void apply(PropertyEditor<Param> editor) {
                editor.setKeyedProperty(channels, 2);
                // Adding 2 a second time keeps a single 2, so the channel count is 2, not 3.
                editor.setKeyedProperty(channels, 5);
                editor.setKeyedProperty(channels, 2);
                editor.setMapEntry(opacities, 5, 0.5);
                // Keys are set 5 first and 2 second, yet keysOf prints [2, 5].
                editor.setMapEntry(opacities, 2, 1.0);
            }
        });

        assertEquals(2, model.countOf(channels));
        assertTrue(model.containsValue(channels, 5));
        assertEquals(0.5, model.getMapValue(opacities, 5), 0);
        assertEquals("[2, 5]", String.valueOf(model.keysOf(opacities)));

        model.applyChange(new PropertyChange<Param>() {
            @Override
            public void apply(PropertyEditor<Param> editor) {
                // After this call channels no longer holds 2, as asserted below.
                editor.getKeyedProperty(channels, 2);
                // A null value takes key 5 out of the map instead of storing null.
                editor.setMapEntry(opacities, 5, null);
            }
        });

        assertFalse(model.containsValue(channels, 2));
        assertFalse(model.containsKey(opacities, 5));
        // The last notification names opacities, the map this second edit changed.
        assertTrue(received.get(received.size() - 1).matches(opacities));
    }

    @Test
    public void aRemovedObserverHearsNoMore() {
        // Removed before any change, so the list of received conditions stays empty.
        model.removeObserver(observer);

        model.applyChange(new SetValueCommand<>(zoom, 8.0, model));

        assertTrue(received.isEmpty());
    }
}
