package com.quatetix.mscope.common.metadata;

import com.quatetix.mscope.common.util.FileUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Reads and writes a media xml file with images' metadata.
 *
 */
public class MetaDataXMLManagerImpl implements MetaDataXMLManager {
	private static final Logger LOGGER = Logger.getLogger(MetaDataXMLManagerImpl.class);

	private final String directory;

	/**
	 * With a null directory, new File(null, name) resolves metadata.xml against the working
	 * directory.
	 */
	public MetaDataXMLManagerImpl() {
		this.directory = null;
	}

	public MetaDataXMLManagerImpl(final String directory) {
		this.directory = directory;
	}

	/**
	 * Reads the xml file and returns the info from the file.
	 *
	 * @return a mediaMetaDataList object which contains metadata list
	 * @throws java.io.IOException
	 */
	@Override
	public MediaMetaDataList readMediaXML() throws IOException {
		final XStream xstream = createXStream();

		// getMetaDataFile first writes an empty list if the file is missing, so the first read
		// returns an empty list instead of failing.
		final byte[] xmlBytes = FileUtil.readFileBytes(getMetaDataFile());
		// Decodes with the platform default charset.
		return (MediaMetaDataList) xstream.fromXML(new String(xmlBytes));
	}

	@Override
	public String getMetaDataPath() throws IOException {
		final File metaDataFile = getMetaDataFile();
		return metaDataFile.getAbsolutePath();
	}

	/**
	 * Generate an XML from the list and returns the information from that list.
	 * If the persist is true then it writes the same XML to a file.
	 *
	 * @param list the metaDataList
	 * @param persist whether or not the XML should be persisted
	 * @return a string containing the XML file
	 */
	@Override
    public String generateMediaXML(final MediaMetaDataList list, final boolean persist) {
		final String xml;

		xml = this.createXStream().toXML(list);

		if(!persist) {
			return xml;
		}

		// A failed write is only logged, and the XML is returned either way.
		try {
			FileUtil.writeString(getMetaDataFile(), xml);
		} catch (IOException ioe) {
			LOGGER.error("Could not persist XML to disk.", ioe);
		}

		return xml;
	}

	/**
	 * Set up XStream for XML parsing
	 * Map the mediaMetaDataList to the root attributes of the XML
	 */
	@SuppressWarnings("unchecked")
    private XStream createXStream() {
		final XStream xstream = new XStream();

		// Denies every type first, then whitelists null, primitives, collections, maps, String,
		// Date and all classes in this package and its subpackages. Any other type in the XML
		// fails to deserialize.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypes(new Class[] { String.class, Date.class });
		xstream.allowTypesByWildcard(new String[] { MediaMetaDataList.class.getPackage().getName() + ".**" });

		// These aliases fix the element names in the file. Renaming them stops existing files from
		// reading.
		xstream.alias("medias", MediaMetaDataList.class);
		xstream.alias("attribute", AttributeMValueData.class);

		// Media entries are repeated media elements directly under the root, with no wrapper
		// element.
		xstream.addImplicitCollection(MediaMetaDataList.class, "medias", "media", MediaMetaData.class);

		xstream.addImplicitCollection(AttributeMValueData.class, "values", "value", String.class);

		// Applies only to MediaMetaDataList. A root with no media elements would otherwise leave
		// medias null, so it is replaced with an empty list.
		xstream.registerConverter(new ReflectionConverter(xstream.getMapper(), xstream.getReflectionProvider()) {
			@Override
            public Object unmarshal(final HierarchicalStreamReader reader, final UnmarshallingContext context) {
				final MediaMetaDataList list = (MediaMetaDataList)super.unmarshal(reader, context);

				if (list.getMedias() == null) {
					list.setMedias(new ArrayList<MediaMetaData>(0));
				}

				return list;
			}

			@Override
			public boolean canConvert(final Class type) {
				return MediaMetaDataList.class.equals(type);
			}
		});

		return xstream;
	}

    private File getMetaDataFile() throws IOException {
	    final File metaDataFile = new File(directory, "metadata.xml");

	    if (!metaDataFile.exists()) {
		    // Creating the file here means that even getMetaDataPath writes to disk when the file
		    // is missing.
		    FileUtil.writeString(metaDataFile, createXStream().toXML(new MediaMetaDataList()));
	    }

	    LOGGER.debug("XML @: " + metaDataFile.getAbsolutePath());
	    return metaDataFile;
    }
}
