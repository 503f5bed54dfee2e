package com.quatetix.mscope.common.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.thoughtworks.xstream.XStreamException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MetaDataXMLManagerImpl: the metadata.xml file of a folder, written and read with XStream. */
public class MetaDataXMLManagerImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static MediaMetaData media(String fileName, String attribute, String... values) {
        AttributeMValueData data = new AttributeMValueData();
        data.setName(attribute);
        data.getValues().addAll(Arrays.asList(values));
        MediaMetaData media = new MediaMetaData();
        media.setFileName(fileName);
        media.getAttributes().add(data);
        return media;
    }

    @Test
    public void metadataWrittenToTheFolderIsReadBack() throws Exception {
        MediaMetaDataList list = new MediaMetaDataList();
        list.getMedias().add(media("a.tif", "stain", "HE", "PAS"));
        list.getMedias().add(media("b.svs", "organ", "liver"));
        File file = new File(folder.getRoot(), "metadata.xml");

        // With false the XML is only returned and no file is written, as the next line checks.
        String xml = new MetaDataXMLManagerImpl(folder.getRoot().getPath()).generateMediaXML(list, false);
        assertFalse(file.exists());
        // With true the same text is also written to metadata.xml in the folder.
        assertEquals(xml, new MetaDataXMLManagerImpl(folder.getRoot().getPath()).generateMediaXML(list, true));

        // The file is UTF-8 and holds exactly the returned text.
        assertEquals(xml, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Two-space indentation and "\n" line ends; media order and value order follow the lists.
        assertTrue(xml, xml.startsWith("<medias>\n  <media>\n    <fileName>a.tif</fileName>"));
        assertTrue(xml, xml.contains("<attribute>\n        <name>stain</name>\n        <value>HE</value>\n        <value>PAS</value>"));
        MediaMetaDataList read = new MetaDataXMLManagerImpl(folder.getRoot().getPath()).readMediaXML();
        assertEquals(2, read.getMedias().size());
        assertEquals("b.svs", read.getMedias().get(1).getFileName());
        assertEquals("stain", read.getMedias().get(0).getAttributes().get(0).getName());
        assertEquals(Arrays.asList("HE", "PAS"), read.getMedias().get(0).getAttributes().get(0).getValues());
    }

    @Test
    public void folderWithoutMetadataGetsAnEmptyFile() throws Exception {
        MetaDataXMLManagerImpl manager = new MetaDataXMLManagerImpl(folder.getRoot().getPath());

        // A folder without metadata.xml reads as an empty list and gets the file created with just
        // "<medias/>".
        assertTrue(manager.readMediaXML().getMedias().isEmpty());
        // getMetaDataPath is absolute even though the manager was given the folder's plain path.
        assertEquals(new File(folder.getRoot(), "metadata.xml").getAbsolutePath(), manager.getMetaDataPath());
        assertEquals("<medias/>", new String(Files.readAllBytes(new File(manager.getMetaDataPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void typesFromOutsideTheMetadataAreRefused() throws Exception {
        // A class attribute naming java.io.File must be refused, because only the metadata types
        // may be read.
        Files.write(new File(folder.getRoot(), "metadata.xml").toPath(),
                "<medias><media class=\"java.io.File\"><path>/</path></media></medias>".getBytes(StandardCharsets.UTF_8));
        try {
            new MetaDataXMLManagerImpl(folder.getRoot().getPath()).readMediaXML();
            // fail throws an AssertionError, not an XStreamException, so the catch below does not
            // swallow it.
            fail("XStream was expected to refuse java.io.File");
        } catch (XStreamException expected) {
        }
    }
}
