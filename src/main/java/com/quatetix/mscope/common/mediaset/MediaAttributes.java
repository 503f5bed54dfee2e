/*
 * Shared attribute definitions used as keys for media attributes, each built from a dotted key
 * string and a display label.
 */
package com.quatetix.mscope.common.mediaset;

import actiontrigger.BooleanAttribute;
import actiontrigger.IntegerAttribute;
import actiontrigger.StringAttributeDefinition;

public interface MediaAttributes {
	/**
	 * The integer and string definitions also take two booleans, whose meaning is set by their
	 * constructors. annotationCount, folderName, mediaTitle and mediaDescription pass true, true,
	 * while the case, question, study, search and selection names pass false, false.
	 */
	IntegerAttribute annotationCount = new IntegerAttribute("attribute.mscope.annotationcount", "Annotation Count", true, true);
	StringAttributeDefinition folderName = new StringAttributeDefinition("attribute.mscope.folder.name", "Folder Name", true, true);
	StringAttributeDefinition caseName = new StringAttributeDefinition("attribute.mscope.case.name", "Case Name", false, false);
	StringAttributeDefinition questionName = new StringAttributeDefinition("attribute.mscope.question.name", "Question Name", false, false);
	StringAttributeDefinition studyName = new StringAttributeDefinition("attribute.mscope.study.name", "Study Name", false, false);
	StringAttributeDefinition searchResults = new StringAttributeDefinition("attribute.mscope.search.results", "Search Results", false, false);
	StringAttributeDefinition userSelection = new StringAttributeDefinition("attribute.mscope.user.selection", "User Selection", false, false);
	StringAttributeDefinition mediaTitle = new StringAttributeDefinition("attribute.mscope.media.title", "Title", true, true);
	StringAttributeDefinition mediaDescription = new StringAttributeDefinition("attribute.mscope.media.description", "Description", true, true);
	/**
	 * orderIndex sits under the "attribute.system" key prefix rather than "attribute.mscope" and
	 * is the only definition here with the flags true, false.
	 */
	IntegerAttribute orderIndex = new IntegerAttribute("attribute.system.index", "Order Index", true, false);
	/**
	 * The boolean definition is built from only a key and a label.
	 */
	BooleanAttribute extractedImage = new BooleanAttribute("attribute.system.is_extracted_image", "Extracted Image");
}
