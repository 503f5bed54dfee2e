/*
 * Builds the download URL for a MultiTileRequest by encoding its tags into a single tiles
 * parameter on the base URL. Returns null when the request has no tags.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImageRequest2;
import actiontrigger.RequestFactory;
import actiontrigger.TileId;
import actiontrigger.TileSourceId;
import actiontrigger.UrlImageRequest;

import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;

import java.net.URL;

class MultiTileTaggedURLProvider implements RequestFactory<MultiTileRequest> {
    private final URL baseUrl;

    public MultiTileTaggedURLProvider(URL baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public ImageRequest2<MultiTileRequest> create(MultiTileRequest request) {
        StringBuilder builder = new StringBuilder();
        // These -1 markers make the first tag write the full form, unless its image, layer and
        // zlevel ids are all -1 themselves.
        int prevImageId = -1;
        int prevLayerId = -1;
        int prevZlevelId = -1;
        int prevColumn = -1;
        int prevRow = -1;
        for (TileTag tag : request.getTileTags()) {
            TileId tileId = tag.getTileId();
            TileSourceId sourceId = tileId.getSourceId();
            int column = tileId.getColumn();
            int row = tileId.getRow();
            // Consecutive tags from the same image, layer and zlevel write only column:row,
            // leaving either part blank when it is unchanged. For example, source 1,0,2 at (3,4),
            // (3,5) and (4,5) encodes as 1:0:2:3:4,:5,4:, so the encoded length depends on tag
            // order.
            if (sourceId.getImageId() == prevImageId
                && sourceId.getLayerId() == prevLayerId
                && sourceId.getZLevelId() == prevZlevelId) {
                builder.append(
                        column != prevColumn ? column : "")
                       .append(":")
                       .append(row != prevRow ? row : "")
                       .append(",");
            } else {
                prevImageId = sourceId.getImageId();
                prevLayerId = sourceId.getLayerId();
                prevZlevelId = sourceId.getZLevelId();
                builder.append(prevImageId).append(":")
                       .append(prevLayerId).append(":")
                       .append(prevZlevelId).append(":")
                       .append(column).append(":")
                       .append(row).append(",");
            }
            prevColumn = column;
            prevRow = row;
        }
        // Every tag appends a comma, so an empty builder means the request had no tags.
        if (builder.length() > 0) {
            URL url = UrlParams.appendUrlParams(baseUrl, new ImmutableNameValuePair("tiles", builder.toString()));
            return new UrlImageRequest<MultiTileRequest>(request, url);
        } else {
            return null;
        }
    }
}
