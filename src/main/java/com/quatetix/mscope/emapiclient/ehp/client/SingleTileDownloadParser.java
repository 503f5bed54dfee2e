/*
 * Turns one tile download response into raw image bytes tagged with the tile's absolute position,
 * which the response carries as the parameters absX and absY. The position and the originating
 * request tag are packed into a DownloadedTileTag that travels with the bytes.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.RawImageData;
import actiontrigger.ResponseInfo;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.IoUtil;
import com.quatetix.mscope.imaging.download.exhaustive.ExhaustiveDownloadParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives an inputstream and returns the raw tile data together with its absolute position.
 *
 */
class SingleTileDownloadParser
		implements ExhaustiveDownloadParser<TileTag, RawImageData<DownloadedTileTag>>
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public RawImageData<DownloadedTileTag> parse(final InputStream inputStream, final ResponseInfo response, final TileTag originatingRequestDescriptor)
			throws IOException
	{
		// Each parameter is handled on its own, so a response with only absX yields a real X and a
		// Y of -1.
		final String absxs = response.getParameter("absX");
		final String absys = response.getParameter("absY");
		
		final int absX;
		final int absY;
		// -1 marks a missing coordinate; a present but non-numeric value makes Integer.valueOf
		// throw NumberFormatException, which escapes parse.
		if (!MediaStrings.isEmpty(absxs))
		{
			absX = Integer.valueOf(absxs);
		}
		else
		{
			absX = -1;
		}
		if (!MediaStrings.isEmpty(absys))
		{
			absY = Integer.valueOf(absys);
		}
		else
		{
			absY = -1;
		}
		// The body is read only after both coordinates are decoded, so a bad coordinate fails
		// before any bytes are read.
		final byte[] fileData = IoUtil.readToByteArray(inputStream);
		final DownloadedTileTag tag = new DownloadedTileTag(absX, absY, originatingRequestDescriptor);
		return new RawImageData<DownloadedTileTag>(fileData, tag);
	}
	
}
