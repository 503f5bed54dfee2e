/*
 * Defines the viewer's navigation commands as enum constants and gives each one a typed key.
 * ActionKey is used for commands without a payload, and ValueKey<T> for commands that carry a
 * value of type T, such as a RelativeLocation target or a DoubleRect region. actionSet registers
 * the keys in a package-visible ActionRegistry: each registered ActionKey is paired with a
 * FixedEnumAction and each ValueKey with a FixedTypedAction of the same payload type. The public
 * lists at the end group the identifiers by purpose for callers that handle one family of
 * commands.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.Layer;
import actiontrigger.GridNode;
import actiontrigger.TileLevel;
import actiontrigger.Tuple4;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each constant is wrapped by exactly one key field below, and actionSet and the lists use those
 * keys, not the constants themselves.
 */
public enum NavigationAction
{
	MOVE_UP,
	MOVE_LEFT,
	MOVE_DOWN,
	MOVE_RIGHT,
	/**
	 * MOVE_CANVAS_CENTER_TO and MOVE_IMAGE_CENTER_TO take a RelativeLocation, while
	 * MOVE_CANVAS_CENTER_BY takes a PixelDimension, as fixed by their keys.
	 */
	MOVE_CANVAS_CENTER_TO,
	MOVE_CANVAS_CENTER_BY,
	MOVE_IMAGE_CENTER_TO,
	/**
	 * ROTATE carries a MediaExtractOptions value, the same type as
	 * NavigationParameter.rotationParam; ROTATION_INCR and ROTATION_DECR carry nothing.
	 */
	ROTATE,
	ROTATION_INCR,
	ROTATION_DECR,
	TOGGLE_BOTTOM_ZOOM,
	/**
	 * ZOOM_IN, ZOOM_OUT, ZOOM_IN_TO_LAYER and ZOOM_OUT_TO_LAYER each have an _AT_LOCATION form
	 * whose key carries a PixelLocation; the plain forms carry nothing.
	 */
	ZOOM_IN,
	ZOOM_IN_AT_LOCATION,
	ZOOM_OUT,
	ZOOM_OUT_AT_LOCATION,
	ZOOM_IN_TO_LAYER,
	ZOOM_IN_TO_LAYER_AT_LOCATION,
	ZOOM_OUT_TO_LAYER,
	ZOOM_OUT_TO_LAYER_AT_LOCATION,
	ZOOM_TO_BOTTOM,
	/**
	 * ZOOM_TO_MAGNIFICATION_LEVEL takes a TileLevel, while ZOOM_TO_MAGNIFICATION_INDEX and
	 * ZOOM_TO_MAGNIFICATION both take a Double, so those two are told apart only by their
	 * constant, never by payload type.
	 */
	ZOOM_TO_MAGNIFICATION_LEVEL,
	ZOOM_TO_MAGNIFICATION_INDEX,
	ZOOM_TO_MAGNIFICATION,
	ZOOM_TO_FIT_SLIDE,
	ZOOM_TO_FIT_WIDTH,
	TOGGLE_ZOOM_TO_FIT_SLIDE,

	/**
	 * Z_LEVEL_ABOVE and Z_LEVEL_BELOW step without a payload; the two keyed forms below pick a
	 * level directly.
	 */
	Z_LEVEL_ABOVE,
	Z_LEVEL_BELOW,
	Z_LEVEL, // ValueKey (GridNode)
	Z_LEVEL_INDEX,  // ValueKey (Integer)

	/**
	 * The three ROI commands share the DoubleRect payload, so only the constant chooses between
	 * canvas, exact canvas and image regions.
	 */
	NAVIGATE_TO_CANVAS_ROI,
	NAVIGATE_TO_EXACT_CANVAS_ROI,
	NAVIGATE_TO_IMAGE_ROI,
	/**
	 * Its payload is a Tuple4 whose component types, in order, match centerParam, initialRmiParam,
	 * rotationParam and initialZLevelIndexParam in NavigationParameter.
	 */
	NAVIGATE_TO_RAW_STATE,
	SET_VIEWPORT,
	NAVIGATE_TO_LAYER,
	HISTORY_BACKWARDS,
	HISTORY_FORWARDS;

	/**
	 * Step moves carry no payload, so each is an ActionKeyImpl around its constant.
	 */
	public static final ActionKey<NavigationAction> moveUp = new ActionKeyImpl<NavigationAction>(MOVE_UP);
	public static final ActionKey<NavigationAction> moveDown = new ActionKeyImpl<NavigationAction>(MOVE_DOWN);
	public static final ActionKey<NavigationAction> moveLeft = new ActionKeyImpl<NavigationAction>(MOVE_LEFT);
	public static final ActionKey<NavigationAction> moveRight = new ActionKeyImpl<NavigationAction>(MOVE_RIGHT);
	/**
	 * The first type argument of a ValueKey is the payload type; a caller applying
	 * moveCanvasCenterTo must supply a RelativeLocation.
	 */
	public static final ValueKey<RelativeLocation, NavigationAction> moveCanvasCenterTo = new ValueKeyImpl<RelativeLocation, NavigationAction>(MOVE_CANVAS_CENTER_TO);
	public static final ValueKey<PixelDimension, NavigationAction> moveCanvasCenterBy = new ValueKeyImpl<PixelDimension, NavigationAction>(MOVE_CANVAS_CENTER_BY);
	public static final ValueKey<RelativeLocation, NavigationAction> moveImageCenterTo = new ValueKeyImpl<RelativeLocation, NavigationAction>(MOVE_IMAGE_CENTER_TO);
	public static final ValueKey<MediaExtractOptions, NavigationAction> rotate = new ValueKeyImpl<MediaExtractOptions, NavigationAction>(ROTATE);
	/**
	 * rotationIncr and rotationDecr are declared here but are added neither to actionSet nor to
	 * any of the lists below.
	 */
	public static final ActionKey<NavigationAction> rotationIncr = new ActionKeyImpl<NavigationAction>(ROTATION_INCR);
	public static final ActionKey<NavigationAction> rotationDecr = new ActionKeyImpl<NavigationAction>(ROTATION_DECR);
	public static final ActionKey<NavigationAction> toggleBottomZoom = new ActionKeyImpl<NavigationAction>(TOGGLE_BOTTOM_ZOOM);
	public static final ActionKey<NavigationAction> zoomIn = new ActionKeyImpl<NavigationAction>(ZOOM_IN);
	public static final ValueKey<PixelLocation, NavigationAction> zoomInAtLocation = new ValueKeyImpl<PixelLocation, NavigationAction>(ZOOM_IN_AT_LOCATION);
	public static final ActionKey<NavigationAction> zoomOut = new ActionKeyImpl<NavigationAction>(ZOOM_OUT);
	public static final ValueKey<PixelLocation, NavigationAction> zoomOutAtLocation = new ValueKeyImpl<PixelLocation, NavigationAction>(ZOOM_OUT_AT_LOCATION);
	public static final ActionKey<NavigationAction> zoomInToLayer = new ActionKeyImpl<NavigationAction>(ZOOM_IN_TO_LAYER);
	public static final ValueKey<PixelLocation, NavigationAction> zoomInToLayerAtLocation = new ValueKeyImpl<PixelLocation, NavigationAction>(ZOOM_IN_TO_LAYER_AT_LOCATION);
	public static final ActionKey<NavigationAction> zoomOutToLayer = new ActionKeyImpl<NavigationAction>(ZOOM_OUT_TO_LAYER);
	public static final ValueKey<PixelLocation, NavigationAction> zoomOutToLayerAtLocation = new ValueKeyImpl<PixelLocation, NavigationAction>(ZOOM_OUT_TO_LAYER_AT_LOCATION);
	public static final ActionKey<NavigationAction> zoomToBottom = new ActionKeyImpl<NavigationAction>(ZOOM_TO_BOTTOM);
	public static final ValueKey<TileLevel, NavigationAction> zoomToMagnificationLevel = new ValueKeyImpl<TileLevel, NavigationAction>(ZOOM_TO_MAGNIFICATION_LEVEL);
	/**
	 * Typed Double rather than Integer, so the key's type admits a fractional index such as 1.5.
	 */
	public static final ValueKey<Double, NavigationAction> zoomToMagnificationIndex = new ValueKeyImpl<Double, NavigationAction>(ZOOM_TO_MAGNIFICATION_INDEX);
	public static final ValueKey<Double, NavigationAction> zoomToMagnification = new ValueKeyImpl<Double, NavigationAction>(ZOOM_TO_MAGNIFICATION);
	public static final ActionKey<NavigationAction> zoomToFitSlide = new ActionKeyImpl<NavigationAction>(ZOOM_TO_FIT_SLIDE);
	public static final ActionKey<NavigationAction> zoomToFitWidth = new ActionKeyImpl<NavigationAction>(ZOOM_TO_FIT_WIDTH);
	public static final ActionKey<NavigationAction> toggleZoomToFitSlide = new ActionKeyImpl<NavigationAction>(TOGGLE_ZOOM_TO_FIT_SLIDE);

	public static final ActionKey<NavigationAction> zLevelAbove = new ActionKeyImpl<NavigationAction>(Z_LEVEL_ABOVE);
	public static final ActionKey<NavigationAction> zLevelBelow = new ActionKeyImpl<NavigationAction>(Z_LEVEL_BELOW);
	public static final ValueKey<GridNode, NavigationAction> zLevel = new ValueKeyImpl<GridNode, NavigationAction>(Z_LEVEL);
	/**
	 * zLevelIndex is registered in actionSet but is part of neither zLevelActions nor viewActions.
	 */
	public static final ValueKey<Integer, NavigationAction> zLevelIndex = new ValueKeyImpl<Integer, NavigationAction>(Z_LEVEL_INDEX);

	public static final ValueKey<DoubleRect, NavigationAction> navigateToExactCanvasRoi = new ValueKeyImpl<DoubleRect, NavigationAction>(NAVIGATE_TO_EXACT_CANVAS_ROI);
	public static final ValueKey<DoubleRect, NavigationAction> navigateToCanvasRoi = new ValueKeyImpl<DoubleRect, NavigationAction>(NAVIGATE_TO_CANVAS_ROI);
	public static final ValueKey<DoubleRect, NavigationAction> navigateToImageRoi = new ValueKeyImpl<DoubleRect, NavigationAction>(NAVIGATE_TO_IMAGE_ROI);
	/**
	 * The Tuple4 type must be written out identically here, in actionSet and nowhere else;
	 * changing one component type means changing both places.
	 */
	public static final ValueKey<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>, NavigationAction> navigateToRawState =
			new ValueKeyImpl<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>, NavigationAction>(NAVIGATE_TO_RAW_STATE);

	/**
	 * setViewport carries the same PixelDimension type as NavigationParameter.viewportParam; it
	 * and navigateToLayer are registered in actionSet but appear in none of the lists below.
	 */
	public static final ValueKey<PixelDimension, NavigationAction> setViewport = new ValueKeyImpl<PixelDimension, NavigationAction>(SET_VIEWPORT);
	public static final ValueKey<Layer, NavigationAction> navigateToLayer = new ValueKeyImpl<Layer, NavigationAction>(NAVIGATE_TO_LAYER);

	/**
	 * Payload-free pair that appears both in actionSet and in historyActions.
	 */
	public static final ActionKey<NavigationAction> historyBackwards = new ActionKeyImpl<NavigationAction>(HISTORY_BACKWARDS);
	public static final ActionKey<NavigationAction> historyForwards = new ActionKeyImpl<NavigationAction>(HISTORY_FORWARDS);


	/**
	 * Built once at class initialization with Destroyable.NONE as its first argument. Its entry
	 * order differs from the enum (moveRight comes before moveDown, and toggleBottomZoom comes
	 * after zoomToBottom), so anything that walks the registry in order sees this order, not
	 * ordinal order.
	 */
	static final ActionScope<NavigationAction> actionSet =
			new ActionRegistry<NavigationAction>(Destroyable.NONE,
					new FixedEnumAction<NavigationAction>(moveUp),
					new FixedEnumAction<NavigationAction>(moveRight),
					new FixedEnumAction<NavigationAction>(moveDown),
					new FixedEnumAction<NavigationAction>(moveLeft),
					new FixedTypedAction<RelativeLocation, NavigationAction>(moveCanvasCenterTo),
					new FixedTypedAction<PixelDimension, NavigationAction>(moveCanvasCenterBy),
					new FixedTypedAction<RelativeLocation, NavigationAction>(moveImageCenterTo),

					new FixedTypedAction<MediaExtractOptions, NavigationAction>(rotate),
					new FixedEnumAction<NavigationAction>(zoomIn),
					new FixedTypedAction<PixelLocation, NavigationAction>(zoomInAtLocation),
					new FixedEnumAction<NavigationAction>(zoomOut),
					new FixedTypedAction<PixelLocation, NavigationAction>(zoomOutAtLocation),
					new FixedEnumAction<NavigationAction>(zoomInToLayer),
					new FixedTypedAction<PixelLocation, NavigationAction>(zoomInToLayerAtLocation),
					new FixedEnumAction<NavigationAction>(zoomOutToLayer),
					new FixedTypedAction<PixelLocation, NavigationAction>(zoomOutToLayerAtLocation),
					new FixedEnumAction<NavigationAction>(zoomToBottom),
					new FixedEnumAction<NavigationAction>(toggleBottomZoom),
					new FixedTypedAction<TileLevel, NavigationAction>(zoomToMagnificationLevel),
					new FixedTypedAction<Double, NavigationAction>(zoomToMagnificationIndex),
					new FixedTypedAction<Double, NavigationAction>(zoomToMagnification),
					new FixedEnumAction<NavigationAction>(zoomToFitSlide),
					new FixedEnumAction<NavigationAction>(zoomToFitWidth),
					new FixedEnumAction<NavigationAction>(toggleZoomToFitSlide),

					new FixedEnumAction<NavigationAction>(zLevelAbove),
					new FixedEnumAction<NavigationAction>(zLevelBelow),
					new FixedTypedAction<GridNode, NavigationAction>(zLevel),
					new FixedTypedAction<Integer, NavigationAction>(zLevelIndex),

					new FixedTypedAction<DoubleRect, NavigationAction>(navigateToCanvasRoi),
					new FixedTypedAction<DoubleRect, NavigationAction>(navigateToExactCanvasRoi),
					new FixedTypedAction<DoubleRect, NavigationAction>(navigateToImageRoi),
					new FixedTypedAction<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>, NavigationAction>(navigateToRawState),
					new FixedTypedAction<PixelDimension, NavigationAction>(setViewport),
					new FixedTypedAction<Layer, NavigationAction>(navigateToLayer),
					new FixedEnumAction<NavigationAction>(historyBackwards),
					new FixedEnumAction<NavigationAction>(historyForwards)
			);

	/**
	 * Holds the entries of moveActions, zoomActions, zLevelActions, roiActions and historyActions
	 * in that order, but as its own array, so adding a key to a group list does not add it here,
	 * and the two must be edited together. Because it is an unmodifiableList over Arrays.asList,
	 * add, remove and set throw UnsupportedOperationException.
	 */
	public static final List<ActionIdentifier> viewActions = Collections.unmodifiableList(Arrays.asList(new ActionIdentifier[] {
			NavigationAction.moveUp,
			NavigationAction.moveLeft,
			NavigationAction.moveDown,
			NavigationAction.moveRight,
			NavigationAction.moveCanvasCenterTo,
			NavigationAction.moveCanvasCenterBy,
			NavigationAction.moveImageCenterTo,
			NavigationAction.rotate,
			NavigationAction.toggleBottomZoom,
			NavigationAction.zoomIn,
			NavigationAction.zoomInAtLocation,
			NavigationAction.zoomOut,
			NavigationAction.zoomOutAtLocation,
			NavigationAction.zoomInToLayer,
			NavigationAction.zoomInToLayerAtLocation,
			NavigationAction.zoomOutToLayer,
			NavigationAction.zoomOutToLayerAtLocation,
			NavigationAction.zoomToBottom,
			NavigationAction.zoomToMagnificationLevel,
			NavigationAction.zoomToMagnificationIndex,
			NavigationAction.zoomToMagnification,
			NavigationAction.zoomToFitSlide,
			NavigationAction.zoomToFitWidth,
			NavigationAction.toggleZoomToFitSlide,
			NavigationAction.zLevelAbove,
			NavigationAction.zLevelBelow,
			NavigationAction.zLevel,
			NavigationAction.navigateToCanvasRoi,
			NavigationAction.navigateToExactCanvasRoi,
			NavigationAction.navigateToImageRoi,
			NavigationAction.navigateToRawState,
			NavigationAction.historyBackwards,
			NavigationAction.historyForwards}));

	/**
	 * rotate is grouped with the moves rather than given its own group.
	 */
	public static final List<ActionIdentifier> moveActions = Collections.unmodifiableList(
			Arrays.asList(new ActionIdentifier[]{moveUp, moveLeft, moveDown, moveRight, moveCanvasCenterTo, moveCanvasCenterBy, moveImageCenterTo, rotate}));

	/**
	 * Starts with toggleBottomZoom and ends with toggleZoomToFitSlide, in the same order these
	 * keys have in viewActions.
	 */
	public static final List<ActionIdentifier> zoomActions = Collections.unmodifiableList(
			Arrays.asList(new ActionIdentifier[]{toggleBottomZoom, zoomIn, zoomInAtLocation, zoomOut, zoomOutAtLocation, zoomInToLayer,
					zoomInToLayerAtLocation, zoomOutToLayer, zoomOutToLayerAtLocation, zoomToBottom, zoomToMagnificationLevel,
					zoomToMagnificationIndex, zoomToMagnification, zoomToFitSlide, zoomToFitWidth, toggleZoomToFitSlide}));

	/**
	 * Only the two step keys and the GridNode-valued zLevel.
	 */
	public static final List<ActionIdentifier> zLevelActions = Collections.unmodifiableList(
			Arrays.asList(new ActionIdentifier[]{zLevelAbove, zLevelBelow, zLevel}));

	/**
	 * navigateToRawState sits with the region keys even though its payload is a Tuple4, not a
	 * DoubleRect.
	 */
	public static final List<ActionIdentifier> roiActions = Collections.unmodifiableList(
			Arrays.asList(new ActionIdentifier[]{navigateToCanvasRoi, navigateToExactCanvasRoi, navigateToImageRoi, navigateToRawState}));

	public static final List<ActionIdentifier> historyActions = Collections.unmodifiableList(
			Arrays.asList(new ActionIdentifier[]{historyBackwards, historyForwards}));
}
