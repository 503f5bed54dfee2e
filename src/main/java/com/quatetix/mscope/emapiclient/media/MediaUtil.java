/*
 * Holds a logger and shared attribute definitions for DICOM study, series and instance identifiers
 * and numbers, each built from a key, a display label and two true flags.
 */
package com.quatetix.mscope.emapiclient.media;

import actiontrigger.IntegerAttribute;
import actiontrigger.StringAttributeDefinition;

import org.apache.log4j.Logger;

public class MediaUtil
{
    public static final Logger logger = Logger.getLogger(MediaUtil.class);
    /**
     * The keys share the "attribute.dicom." prefix; UIDs are string attributes, while the series
     * and instance numbers are integer attributes.
     */
    public static final StringAttributeDefinition STUDY_UID = new StringAttributeDefinition("attribute.dicom.study.uid", "Study UID", true, true);
    public static final StringAttributeDefinition SERIES_INSTANCE_UID = new StringAttributeDefinition("attribute.dicom.series.instance.uid", "Series Instance UID", true, true);
    public static final IntegerAttribute SERIES_NUMBER = new IntegerAttribute("attribute.dicom.series.number", "Series Number", true, true);
    public static final StringAttributeDefinition INSTANCE_UID = new StringAttributeDefinition("attribute.dicom.instance.uid", "Instance UID", true, true);
    public static final IntegerAttribute INSTANCE_NUMBER = new IntegerAttribute("attribute.dicom.instance.number", "Instance Number", true, true);

}
