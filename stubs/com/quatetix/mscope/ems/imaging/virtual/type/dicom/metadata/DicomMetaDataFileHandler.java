/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata.DicomMetaDataFileHandler of
 * the maker's slide-reading library (ems), which can't be had. The format of the master index
 * (*.dcmindex) is the stand-in's own: a UTF-8 text file that lists the data files of the slide, one path
 * a line, relative to the folder of the index; empty lines and lines starting with '#' are skipped.
 */
package com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata;

import actiontrigger.OptionalValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Reads the master index of a DICOM slide.
 */
public class DicomMetaDataFileHandler {

    /**
     * @return the data files the index lists, absent when it lists none
     */
    public static OptionalValue<DicomVirtualImageMetaData> readMasterIndex(File indexFile) throws IOException {
        SortedSet<File> dataFiles = new TreeSet<File>();
        for (String line : Files.readAllLines(indexFile.toPath(), StandardCharsets.UTF_8)) {
            String path = line.trim();
            if (path.isEmpty() || path.startsWith("#")) {
                continue;
            }
            File dataFile = new File(path);
            dataFiles.add(dataFile.isAbsolute() ? dataFile : new File(indexFile.getAbsoluteFile().getParentFile(), path));
        }
        return dataFiles.isEmpty() ? OptionalValue.<DicomVirtualImageMetaData>absent()
                : OptionalValue.of(new DicomVirtualImageMetaData(dataFiles));
    }
}
