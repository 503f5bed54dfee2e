package com.quatetix.mscope.common.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a metadata file: the metadata of each media (element "medias", one "media" each).
 */
public class MediaMetaDataList {

	private List<MediaMetaData> medias = new ArrayList<MediaMetaData>();

	public List<MediaMetaData> getMedias() {
		return medias;
	}

	public void setMedias(List<MediaMetaData> medias) {
		this.medias = medias;
	}
}
