/*
 * Builds an HTML tooltip for the first annotation under the mouse, among those that pass the
 * filter, in the list's iteration order. The title is shown in bold, and the description follows
 * after a horizontal rule when it is not empty.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.ModelFilter;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

/**
 * Provides tooltip information for annotations in the image area
 *
 */
public class AnnotationTooltipProvider implements ImageLabelProvider {

	private final AnnotationModelList annotationsModel;
	private final ModelFilter filter;
	
	public AnnotationTooltipProvider(AnnotationModelList annotationsModel, ModelFilter filter) {
		this.annotationsModel = annotationsModel;
		this.filter = filter;
	}
	
	@Override
	public String getName() {
		return "annotations";
	}
	
	@Override
	public ImageLabelProvider.Label getLabel(MouseLocation mouseLocation) {
		// When shapes overlap, iteration order decides the result: the first hit in the list wins.
		for (AnnotationModel model : annotationsModel) {
			if (model.matches(filter)) {
				Annotation annotation = model.getAnnotation();
				// The hit test uses the mouse position relative to the image plus the image size.
				// A hit on a group shape produces no label, so the loop goes on to later
				// annotations.
				if (AnnotationHitTester.isAnnotationHit(mouseLocation.getRelativeLocation(), annotation, mouseLocation.getImageSize()) 
						&& !(annotation.getShape() instanceof GroupShape)) {
					String description = annotation.getDescription();
				
					if (!MediaStrings.isEmpty(description)) {
						// Newlines become <br/> tags so they show in the HTML label. For example,
						// description "a\nb" renders as a<br/>b below the bold title.
						return new FixedLabel("<html><b>" + annotation.getTitle() + "</b><hr>"
								+ description.replaceAll( "\n", "<br/>" ) + "</html>");
					} else {
						return new FixedLabel("<html><b>" + annotation.getTitle() + "</b></html>");
					}
				}
				
			}
			
		}
		
		// When nothing is hit, the shared NULL_LABEL is returned instead of null.
		return Label.NULL_LABEL;
		
	}
	
	

}
