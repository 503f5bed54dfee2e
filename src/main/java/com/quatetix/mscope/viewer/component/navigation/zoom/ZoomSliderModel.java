/*
 * A slider range model that also notifies its observers and supplies label entries, each pairing a
 * slider value with its text.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.ObservableSource;
import actiontrigger.Observer2;
import actiontrigger.Pair;

import javax.swing.BoundedRangeModel;

public interface ZoomSliderModel
        extends ObservableSource<Observer2<ZoomSliderModel>>, BoundedRangeModel {
    Iterable<Pair<Integer, String>> getLabelEntries();

}
