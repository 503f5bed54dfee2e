/*
 * The DICOM thumbnail runs validation, index lookup and rendering in that order. First the name
 * must end in dcmindex, then the index is read for the slide's data file list, and finally the
 * smallest of those files is opened as a thumbnail pyramid image. Any failure surfaces as an
 * exception from createThumbnail.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MScopeException;
import com.quatetix.mscope.ems.imaging.virtual.type.dicom.DicomThumbnailPyramidalVirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata.DicomMetaDataFileHandler;
import com.quatetix.mscope.ems.imaging.virtual.type.dicom.metadata.DicomVirtualImageMetaData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.SortedSet;

import org.apache.commons.io.FilenameUtils;

/**
 * Generates thumbnails for the master index files (*.dcmindex) of WSI
 * directories by rendering using the smallest DICOM data file listed as
 * belonging to the slide
 */
public class DicomThumbnailProvider extends AbstractThumbnailProvider {

    @Override
    public BufferedImage createThumbnail(File file) throws Exception {
        validateMasterIndex(file);

        // From here on the variable holds a data file taken from the index, not the index itself.
        file = findMasterIndexFile(file);

        DicomThumbnailPyramidalVirtualImage image = new DicomThumbnailPyramidalVirtualImage();
        image.setSlideFile(file);
        image.open();

        return super.renderThumbnail(image);
    }

    private void validateMasterIndex(File file) {
        // The check is case-sensitive, so a name ending in DCMINDEX is rejected.
        if (!FilenameUtils.getExtension(file.getName()).equals("dcmindex")) {
            throw new IllegalArgumentException("DicomWsiThumbnailProvider requires the Master Index File as input");
        }
    }

    private static File findMasterIndexFile(File file) throws Exception {
        OptionalValue masterIndex = DicomMetaDataFileHandler.readMasterIndex(file);

        // An absent index becomes an MScopeException that names the file.
        if (!masterIndex.isPresent()) {
            throw new MScopeException("No master index found for " + file);
        }

        return smallestFile(((DicomVirtualImageMetaData) masterIndex.get()).getDataFilePathList());
    }

    private static File smallestFile(SortedSet<File> files) {
        if (files.isEmpty()) {
            throw new IllegalArgumentException("Cannot construct thumbnail: file list is empty.");
        }
        File smallestFile = null;
        // Starting at Long.MAX_VALUE lets the first file always win the first comparison. Because
        // the comparison is strict, ties keep the earlier file in sort order: sizes 40, 10, 10
        // pick the first 10.
        long sizeOfSmallestFile = Long.MAX_VALUE;
        for (File f : files) {
            long size = f.length();
            if (size < sizeOfSmallestFile) {
                sizeOfSmallestFile = size;
                smallestFile = f;
            }
        }
        return smallestFile;
    }

}
