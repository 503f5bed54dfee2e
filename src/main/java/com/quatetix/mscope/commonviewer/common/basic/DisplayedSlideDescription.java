/*
 * Describes the slide that is shown: its media reference, info, metadata, media loading state,
 * media and layer.
 */
package com.quatetix.mscope.commonviewer.common.basic;

import actiontrigger.Layer;
import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;

import com.quatetix.mscope.common.mediaset.Media;

public interface DisplayedSlideDescription {

	MediaReference getMediaReference();

	MediaInfo getInfo();

	Metadata getMetadata();

	MediaState getStatus();

	Media getMedia();

	/**
	 * @return the layer of the slide shown at present
	 */
	Layer getLayer();

	public enum MediaState {
		NOT_AVAILABLE,
		REQUESTED,
		AVAILABLE,
		FAILED;
	}

	/**
	 * Returns the empty constant of each type, the NOT_AVAILABLE state and NO_LAYER, so no getter
	 * returns null. Callers can use it where no description exists.
	 */
	DisplayedSlideDescription DEFAULT = new DisplayedSlideDescription() {
		@Override
		public MediaReference getMediaReference() {
			return MediaReference.EMPTY;
		}

		@Override
		public MediaInfo getInfo() {
			return MediaInfo.EMPTY;
		}

		@Override
		public Metadata getMetadata() {
			return MetadataFactory.EMPTY;
		}

		@Override
		public MediaState getStatus() {
			return MediaState.NOT_AVAILABLE;
		}

		@Override
		public Media getMedia() {
			return Media.EMPTY;
		}

		@Override
		public Layer getLayer() {
			return MetadataFactory.NO_LAYER;
		}
	};

}
