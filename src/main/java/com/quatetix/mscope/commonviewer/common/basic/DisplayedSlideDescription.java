package com.quatetix.mscope.commonviewer.common.basic;

import actiontrigger.MediaInfo;
import actiontrigger.MediaReference;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;

import com.quatetix.mscope.common.mediaset.Media;

public interface DisplayedSlideDescription {

	MediaReference getReference();

	MediaInfo getInfo();

	Metadata getMetadata();

	MediaState getMediaState();

	Media getMedia();

	public enum MediaState {
		NOT_AVAILABLE,
		REQUESTED,
		AVAILABLE,
		FAILED;
	}

	DisplayedSlideDescription DEFAULT = new DisplayedSlideDescription() {
		@Override
		public MediaReference getReference() {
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
		public MediaState getMediaState() {
			return MediaState.NOT_AVAILABLE;
		}

		@Override
		public Media getMedia() {
			return Media.EMPTY;
		}
	};

}
