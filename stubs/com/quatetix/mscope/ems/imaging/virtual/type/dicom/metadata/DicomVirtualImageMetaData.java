/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata.DicomVirtualImageMetaData of
 * the maker's slide-reading library (ems), which can't be had: what the master index of a DICOM slide
 * lists.
 */
package com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata;

import java.io.File;
import java.util.Collections;
import java.util.SortedSet;

/**
 * The data files of a DICOM slide.
 */
public class DicomVirtualImageMetaData {

    private final SortedSet<File> dataFiles;

    DicomVirtualImageMetaData(SortedSet<File> dataFiles) {
        this.dataFiles = dataFiles;
    }

    public SortedSet<File> getDataFilePathList() {
        return Collections.unmodifiableSortedSet(dataFiles);
    }
}
