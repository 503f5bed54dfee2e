/*
 * Double width and height with value equality and a matching hash.
 */
package com.quatetix.mscope.common.media;

public class ReferenceGridDimension {

	private final double width;
	private final double height;

	public ReferenceGridDimension() {
		this(0, 0);
	}

	public ReferenceGridDimension(double width, double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("ReferenceGridDimension {");
		sb.append("height: ").append(height);
		sb.append(", width: ").append(width);
		sb.append('}');

		return sb.toString();
	}

	@Override
	public boolean equals(Object o)
    {
		if (this == o) {
			return true;
		}

		if (!(o instanceof ReferenceGridDimension)) {
			return false;
		}

		ReferenceGridDimension that = (ReferenceGridDimension) o;

		// Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, which ==
		// would not do.
		return Double.compare(that.height, height) == 0 && Double.compare(that.width, width) == 0;
	}

	@Override
	public int hashCode()
    {
		// Both +0.0 and -0.0 map to bits 0 here, so they share a hash even though equals separates
		// them. Each 64-bit pattern is folded to an int by XOR of its halves.
		long temp = width != 0d ? Double.doubleToLongBits(width) : 0L;
		int result = (int) (temp ^ (temp >>> 32));
		temp = height != 0d ? Double.doubleToLongBits(height) : 0L;
		result = 31 * result + ((int) (temp ^ (temp >>> 32)));
		return result;
	}
}
