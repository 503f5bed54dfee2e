package com.quatetix.mscope.common.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata of one media of a folder: its file name and its attributes.
 */
public class MediaMetaData {

	private String fileName;
	private List<AttributeMValueData> attributes = new ArrayList<AttributeMValueData>();

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<AttributeMValueData> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AttributeMValueData> attributes) {
		this.attributes = attributes;
	}
}
