package com.quatetix.mscope.common.media;

/**
 * The rotation with which an image is extracted from a slide and shown, clockwise in radians.
 * Rotations by a multiple of a quarter turn are the constants {@link #NO_ROTATION},
 * {@link #ROTATE_90}, {@link #ROTATE_180} and {@link #ROTATE_270}, so that they can be compared
 * with ==; the factory methods return them for such angles.
 */
public final class MediaExtractOptions {

	private static final double FULL_TURN = 2 * Math.PI;
	private static final double TOLERANCE = 1e-9;

	public static final MediaExtractOptions NO_ROTATION = new MediaExtractOptions(0.0);
	public static final MediaExtractOptions ROTATE_90 = new MediaExtractOptions(Math.PI / 2);
	public static final MediaExtractOptions ROTATE_180 = new MediaExtractOptions(Math.PI);
	public static final MediaExtractOptions ROTATE_270 = new MediaExtractOptions(3 * Math.PI / 2);

	/**
	 * The rotation used when none is set.
	 */
	public static final MediaExtractOptions DEFAULT = NO_ROTATION;

	/**
	 * The extraction of an axis-aligned rectangle: no rotation.
	 */
	public static final MediaExtractOptions RECTANGLE = NO_ROTATION;

	/**
	 * The angle of the rotation in radians, in [0, 2&pi;).
	 */
	public final double angle;

	private MediaExtractOptions(double angle) {
		this.angle = angle;
	}

	/**
	 * @param radians the angle in radians (any value; it is brought into [0, 2&pi;))
	 */
	public static MediaExtractOptions fromRadians(double radians) {
		if (Double.isNaN(radians) || Double.isInfinite(radians)) {
			return NO_ROTATION;
		}
		double normalized = radians % FULL_TURN;
		if (normalized < 0) {
			normalized += FULL_TURN;
		}
		double quarters = normalized / (Math.PI / 2);
		long quarter = Math.round(quarters);
		if (Math.abs(quarters - quarter) < TOLERANCE) {
			switch ((int) (quarter % 4)) {
				case 0:
					return NO_ROTATION;
				case 1:
					return ROTATE_90;
				case 2:
					return ROTATE_180;
				default:
					return ROTATE_270;
			}
		}
		return new MediaExtractOptions(normalized);
	}

	/**
	 * @param degrees the angle in degrees
	 */
	public static MediaExtractOptions ofDegrees(double degrees) {
		return fromRadians(Math.toRadians(degrees));
	}

	/**
	 * @param rotation the rotation as sent in messages: the angle in radians
	 */
	public static MediaExtractOptions fromMessage(double rotation) {
		return fromRadians(rotation);
	}

	/**
	 * @return the angle in degrees, in [0, 360)
	 */
	public double getDegrees() {
		return Math.toDegrees(angle);
	}

	/**
	 * @return true for a multiple of a quarter turn
	 */
	public boolean isQuarterTurn() {
		return this == NO_ROTATION || this == ROTATE_90 || this == ROTATE_180 || this == ROTATE_270;
	}

	/**
	 * @return the angle in whole degrees followed by the degree sign, e.g. "90\u00b0"
	 */
	public String toDisplayString() {
		long degrees = Math.round(getDegrees()) % 360;
		return degrees + "\u00b0";
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MediaExtractOptions && Math.abs(((MediaExtractOptions) o).angle - angle) < TOLERANCE;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(Math.round(angle / TOLERANCE) * TOLERANCE);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public String toString() {
		return "MediaExtractOptions {" + toDisplayString() + '}';
	}
}
