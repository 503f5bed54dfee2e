package com.quatetix.mscope.viewer.component.analysis.request;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.Pair;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.media.DoubleRect;

/**
 * actions used in the request component
 *
 */
enum AnalysisRequestAction {

    /**
     * Each constant backs exactly one key below. The area can be set as a whole through SET_AREA,
     * or one field at a time through the X, Y, WIDTH and HEIGHT actions.
     */
    SELECT_AREA, SET_TITLE, SET_DESCRIPTION, SET_AREA, SET_AREA_X, SET_AREA_Y, SET_AREA_WIDTH, SET_AREA_HEIGHT, SET_PARAMETER, REQUEST;

    /**
     * select the request's area
     */
    static final ActionKey<AnalysisRequestAction> selectAreaAction = new ActionKeyImpl<>(SELECT_AREA);

    /**
     * set the title
     */
    static final ValueKey<String, AnalysisRequestAction> setTitleAction = new ValueKeyImpl<>(SET_TITLE);

    /**
     * set the description
     */
    static final ValueKey<String, AnalysisRequestAction> setDescriptionAction = new ValueKeyImpl<>(SET_DESCRIPTION);

    /**
     * set a parameter
     */
    static final ValueKey<Pair<String, String>, AnalysisRequestAction> setParameterAction = new ValueKeyImpl<Pair<String, String>, AnalysisRequestAction>(
            SET_PARAMETER);

    /**
     * set the area
     */
    static final ValueKey<DoubleRect, AnalysisRequestAction> setAreaAction = new ValueKeyImpl<>(SET_AREA);

    /**
     * set the area x value
     */
    static final ValueKey<Double, AnalysisRequestAction> setAreaXAction = new ValueKeyImpl<>(SET_AREA_X);

    /**
     * set the area y value
     */
    static final ValueKey<Double, AnalysisRequestAction> setAreaYAction = new ValueKeyImpl<>(SET_AREA_Y);

    /**
     * set the area width value
     */
    static final ValueKey<Double, AnalysisRequestAction> setAreaWidthAction = new ValueKeyImpl<>(SET_AREA_WIDTH);

    /**
     * set the area height value
     */
    static final ValueKey<Double, AnalysisRequestAction> setAreaHeightAction = new ValueKeyImpl<>(SET_AREA_HEIGHT);

    /**
     * Like selectAreaAction, this key carries no value. The setters above each carry one request
     * field.
     */
    static final ActionKey<AnalysisRequestAction> requestAction = new ActionKeyImpl<>(REQUEST);

}
