package com.quatetix.mscope.common.metadata;

import java.io.IOException;

/**
 * Reads and writes the metadata file of the images of a folder.
 */
public interface MetaDataXMLManager {

	/**
	 * @return the metadata of the file (created empty if there is none)
	 */
	MediaMetaDataList readMediaXML() throws IOException;

	/**
	 * @return the absolute path of the metadata file
	 */
	String getMetaDataPath() throws IOException;

	/**
	 * @param persist whether the XML is also written to the metadata file
	 * @return the XML of the list
	 */
	String generateMediaXML(MediaMetaDataList list, boolean persist);
}
