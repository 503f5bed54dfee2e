package com.quatetix.mscope.imaging.decoding.kakadu;

/**
 * JP2 box types, each with its four-byte type code, a super-box flag, and the box that contains
 * it.
 */
public enum Jp2BoxType { 
	
	JPEG2000_SIGNATURE_BOX(0x6a502020L, false),
	
	/** Brand. */
	FILE_TYPE_BOX(0x66747970L, false),
	
	
	// JP2 Header box, super box only
	// >> "ihdr" Image header box
	// >> "colr" Colour specification box
	
	/** Super box. */
	JP2_HEADER_BOX(0x6a703268L, true),
	
	/** Width, Height, number of components, bpc, compression type, colorspace unknown, intellectual property. */
	IMAGE_HEADER_BOX(0x69686472L, false, JP2_HEADER_BOX),
	
	/** see: ICC profile spec. */
	COLOR_SPECIFICATION_BOX(0x636F6C72L, false, JP2_HEADER_BOX),
	
	RESOLUTION_BOX(0x72657320L, true),
	
	CAPTURE_RESOLUTION_BOX(0x72657363L, false, RESOLUTION_BOX),
	
	DISPLAY_RESOLUTION_BOX(0x72657364L, false, RESOLUTION_BOX),
	
	CODESTREAM_BOX(0x6a703263L, false),
	
	XML_BOX(0x786d6c20L, false),
	
	/**
	 * Catch-all for unrecognised box types.
	 */
	UNKNOWN(0x00000000L, false);

	
	private long typeCode; 
	private boolean superBox;
	private Jp2BoxType parentBox;
	
	/**
	 * Top-level box with no containing box.
	 */
	Jp2BoxType(long at, boolean sb) {
		this(at, sb, null);
	}

	Jp2BoxType(long at, boolean sb, Jp2BoxType boxParent) {
		this.typeCode = at;
		this.superBox = sb;
		this.parentBox = boxParent;
	}
	
}
