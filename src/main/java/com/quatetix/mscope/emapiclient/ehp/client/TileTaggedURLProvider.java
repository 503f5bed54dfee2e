/*
 * Builds the download request for one tile by appending its image, layer, z-level, column and row
 * as query parameters to the base URL. The request keeps the tag with it.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImageRequest2;
import actiontrigger.RequestFactory;
import actiontrigger.TileId;
import actiontrigger.UrlImageRequest;

import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;

import java.net.URL;

/**
 * Creates a {@link UrlRequest} using a {@link TileTag}.
 *
 */
class TileTaggedURLProvider
		implements RequestFactory<TileTag>
{
	private final URL baseUrl;

	public TileTaggedURLProvider(URL baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	@Override
	public ImageRequest2<TileTag> create(TileTag descriptor)
	{
		final TileId tid = descriptor.getTileId();
		// Column goes to x and row to y; for example, column 3 and row 7 of image 12 give
		// image=12, x=3 and y=7 alongside the layer and zlevel values.
		final URL contentURL = UrlParams.appendUrlParams(baseUrl,
				new ImmutableNameValuePair("image", String.valueOf(tid.getSourceId().getImageId())),
				new ImmutableNameValuePair("layer", String.valueOf(tid.getSourceId().getLayerId())),
				new ImmutableNameValuePair("zlevel", String.valueOf(tid.getSourceId().getZLevelId())),
				new ImmutableNameValuePair("x", String.valueOf(tid.getColumn())),
				new ImmutableNameValuePair("y", String.valueOf(tid.getRow())));
		
		return new UrlImageRequest<TileTag>(descriptor, contentURL);
	}
	
}
