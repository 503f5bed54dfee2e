/*
 * Formats and parses measurements by wrapping a delegate NumberFormat. On each call it reads the
 * level of the displayed slide. When that level reports an overlap, values are rounded and shown
 * in the configured unit. Otherwise they are rounded to whole pixels and given a px suffix.
 * Parsing undoes the unit conversion under the same condition, and the static factories choose the
 * delegate pattern and unit from a formatting option.
 */
package com.quatetix.mscope.commonviewer.common.view.rendering;

import actiontrigger.ValueGetter;
import actiontrigger.TileLevel;

import com.quatetix.mscope.common.media.NumberFormatting;
import com.quatetix.mscope.common.media.math.AreaUnit;
import com.quatetix.mscope.common.media.math.DistanceUnit;
import com.quatetix.mscope.common.media.math.MeasurementUnit;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats measurements in the given unit when the level of the displayed slide allows it,
 * and in pixels otherwise.
 *
 */
public class ImageDisplayMeasurementNumberFormat extends NumberFormat {

	/**
	 * Does the digit formatting and parsing, while this class rounds, converts and appends the
	 * suffix.
	 */
	private final NumberFormat      delegate;
	private final MeasurementUnit   unit;
	
	/**
	 * Queried on every format and parse call, so results follow whichever slide is displayed at
	 * that moment.
	 */
	private final ValueGetter<DisplayedSlideDescription> slideDescriptionProvider;

	public ImageDisplayMeasurementNumberFormat (
	  NumberFormat                                delegate,
	  MeasurementUnit                             unit,
	  ValueGetter<DisplayedSlideDescription> slideDescriptionProvider)
	{
		this.delegate = delegate;
		this.unit = unit;
		this.slideDescriptionProvider = slideDescriptionProvider;
	}

	/*
	 * Base formats
	 */

	public static NumberFormat plainFormat () {
		// Grouping separators and up to nine fraction digits with trailing zeros dropped, so
		// 1234.5 prints as 1,234.5.
		return new DecimalFormat("#,##0.#########");
	}

	public static NumberFormat scientificFormat () {
		// One integer digit in the mantissa and up to nine fraction digits, so 12345 prints as
		// 1.2345E4.
		return new DecimalFormat("0.#########E0");
	}

	/*
	 * Printing
	 */

	@Override
	public StringBuffer format (double value, StringBuffer destination, FieldPosition ignore) {
		final TileLevel level = slideDescriptionProvider.get2().getLayer().getLevel();
		// Example: an overlap of 0.03 has log10 -1.52, which is ceiled to -1, giving a step of
		// 0.1; a value of 12.346 becomes 12.3 before division by the unit factor.
		if (level.hasOverlap()) {
			// Fit pixel size to nearest unit's power of 10
			final double pixelSizeInUnits = Math.pow(10, Math.ceil(Math.log10(level.getOverlap())));
			// Round the value to nearest pixel size
			final double roundedValue = pixelSizeInUnits * Math.round(value / pixelSizeInUnits);
			// Print value and unit label
			return delegate.format(roundedValue / unit.getFactor(), destination, ignore).append(" ").append(unit);
		} else {
			// Without an overlap the value is taken as a pixel count and rounded to a whole
			// number.
			return delegate.format(Math.round(value), destination, ignore).append(" px");
		}
	}

	@Override // See superclass documentation
	public StringBuffer format (long value, StringBuffer destination, FieldPosition ignore) {
		// Widening to double sends long values through the same rounding and unit choice.
		return format((double) value, destination, ignore);
	}

	/*
	 * Parsing
	 */

	@Override
	public Number parse (String source, ParsePosition parsePosition) {
		final TileLevel level = slideDescriptionProvider.get2().getLayer().getLevel();
		// Under the NumberFormat contract, a null result signals that nothing could be parsed and
		// is returned unchanged.
		final Number result = delegate.parse(source, parsePosition);
		if (result != null && level.hasOverlap()) {
			// Multiplying by the factor reverses the division in format, turning a number in the
			// unit back into the base value.
			return result.doubleValue() * unit.getFactor();
		}
		return result;
	}

	/*
	 * Java idioms
	 */

	@Override
	public boolean equals (Object other) {
		if (this == other) {
			return true;
		} else if (other == null || getClass() != other.getClass()) {
			return false;
		} else if (!super.equals(other)) {
			return false;
		}

		// Safe to cast because the class matches
		final ImageDisplayMeasurementNumberFormat   that = (ImageDisplayMeasurementNumberFormat) other;
		// Only the delegate and unit are compared; the slide description provider takes no part,
		// matching hashCode.
		if (this.delegate != null ? !this.delegate.equals(that.delegate) : that.delegate != null) {
			return false;
		} else if (this.unit != null ? !this.unit.equals(that.unit) : that.unit != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode () {
		int                         hash = super.hashCode();
		hash = 31 * hash + (delegate != null ? delegate.hashCode() : 0);
		hash = 31 * hash + (unit != null ? unit.hashCode() : 0);
		return hash;
	}

	/*
	 * Factory Methods
	 */

	public static NumberFormat forDistance (NumberFormatting option,
	                                        ValueGetter<DisplayedSlideDescription> slideDescriptionProvider)
	{
		// Both scientific micrometer options give the same format, and every option not listed
		// falls through to plain micrometers.
		switch (option) {
			case MICROMETERS_SCIENTIFIC:
			case BEST_FIT_SCIENTIFIC:
				return new ImageDisplayMeasurementNumberFormat(scientificFormat(), DistanceUnit.MICROMETER, slideDescriptionProvider);
			case MILLIMETERS:
				return new ImageDisplayMeasurementNumberFormat(plainFormat(), DistanceUnit.MILLIMETER, slideDescriptionProvider);
			case MILLIMETERS_SCIENTIFIC:
				return new ImageDisplayMeasurementNumberFormat(scientificFormat(), DistanceUnit.MILLIMETER, slideDescriptionProvider);
			default: // Print as micrometers
				return new ImageDisplayMeasurementNumberFormat(plainFormat(), DistanceUnit.MICROMETER, slideDescriptionProvider);
		}
	}

	public static NumberFormat forArea (NumberFormatting option,
	                                    ValueGetter<DisplayedSlideDescription> slideDescriptionProvider)
	{
		switch (option) {
			case MICROMETERS_SCIENTIFIC:
			case BEST_FIT_SCIENTIFIC:
				return new ImageDisplayMeasurementNumberFormat(scientificFormat(), AreaUnit.MICROMETER, slideDescriptionProvider);
			case MILLIMETERS:
				return new ImageDisplayMeasurementNumberFormat(plainFormat(), AreaUnit.MILLIMETER, slideDescriptionProvider);
			case MILLIMETERS_SCIENTIFIC:
				return new ImageDisplayMeasurementNumberFormat(scientificFormat(), AreaUnit.MILLIMETER, slideDescriptionProvider);
			default: // Print as square micrometers
				return new ImageDisplayMeasurementNumberFormat(plainFormat(), AreaUnit.MICROMETER, slideDescriptionProvider);
		}
	}
}
