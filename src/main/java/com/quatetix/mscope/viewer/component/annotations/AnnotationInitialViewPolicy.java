/*
 * Keeps a one-time "annotations" initial view that, once the annotation list reports ready, makes
 * chosen annotations visible when activated. The ids passed in are held as a list; a single -1
 * selects every annotation, and any other non-zero entry selects annotations by id. It observes
 * the annotation list and notifies its own observers when the ready event arrives, which flips
 * isAvailable. When the chosen annotations start on another frame, it first asks the slide action
 * to show that frame, waits on the slide source until that frame is available, and only then
 * applies the annotation action to each hidden annotation.
 */
package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.Observable2;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.VisibilityFilter;

import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;
import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

class AnnotationInitialViewPolicy extends Observable2<InitialViewPolicy>
		implements InitialViewPolicy, Observer {
	/**
	 * Values that are compared with annotation ids; empty when no iterable was given, so hasSlides
	 * is false and activate does nothing.
	 */
	private final List<Integer> frameIndices;
	private final TypedActionContext<AnnotationModel> annotationAction;
	private final AnnotationModelList annotationsModel;
	private final TypedActionContext<Integer> slideAction;
	private final ValueSource2<DisplayedSlideDescription> slideSource;
	private final VisibilityFilter visibilityFilter;
	/**
	 * Volatile so a value set inside an observer callback is seen by threads that call
	 * isAvailable.
	 */
	private volatile boolean ready = false;

	AnnotationInitialViewPolicy(final AnnotationModelList annotationsModel,
			final TypedActionContext<AnnotationModel> annotationAction, final TypedActionContext<Integer> slideAction,
			final Iterable<Integer> iterable, final ValueSource2<DisplayedSlideDescription> slideSource,
			final VisibilityFilter visibilityFilter) {
		this.annotationsModel = annotationsModel;
		this.annotationAction = annotationAction;
		this.slideAction = slideAction;
		this.slideSource = slideSource;
		this.visibilityFilter = visibilityFilter;
		this.frameIndices = ((iterable != null) ? IterableUtils.toLinkedList(iterable)
				: Collections.emptyList());
		// Registers before reading isReady, so a ready event that fires between the two steps is
		// still handled by update.
		annotationsModel.addObserver(this);
		this.ready = annotationsModel.isReady();
	}

	@Override
	public void destroy() {
		try {
			this.annotationsModel.deleteObserver(this);
		} finally {
			super.destroy();
		}
	}

	@Override
	public void update(final Observable observable, final Object o) {
		// Only the list's ready event counts, and only while not yet ready, so observers are told
		// once readiness is first seen.
		if (observable instanceof AnnotationModelList && o instanceof ElementEvent
				&& "ANNOTATIONS_READY_EVENT".equals(((ElementEvent) o).getName()) && !this.ready) {
			this.ready = this.annotationsModel.isReady();
			this.notifyObservers(this);
		}
	}

	@Override
	public void activate() {
		// A list of exactly [-1] shows every annotation; otherwise only ids matched in
		// applyFrameSelection are shown.
		if (this.isAllSlides()) {
			this.addAllAnnotations();
		} else if (this.hasSlides()) {
			this.applyFrameSelection();
		}
	}

	@Override
	public void release() {
		this.destroy();
	}

	private void addAllAnnotations() {
		this.addAnnotations(this.annotationsModel);
	}

	/**
	 * Walks the list in order, keeping annotations whose id is listed plus every entry after a
	 * listed group up to the next group. Example: with [G(group, id 5), A(6), B(7), H(group, 8),
	 * C(9)] and ids [5, 9], it collects G, A, B and C; H is unlisted, so it ends G's run.
	 */
	private void applyFrameSelection() {
		boolean inSelectedGroup = false;
		final List<AnnotationModel> toAdd = new ArrayList<AnnotationModel>(this.frameIndices.size());
		for (final AnnotationModel ann : this.annotationsModel) {
			final boolean isGroup = ann.getAnnotation().getShape() instanceof GroupShape;
			final boolean contains = this.frameIndices
					.contains(ann.getAnnotation().getId());
			// entries following a group are taken along when that group is selected
			if (isGroup) {
				inSelectedGroup = contains;
			}
			if (contains || inSelectedGroup) {
				toAdd.add(ann);
			}
		}
		// the first non-group annotation decides which frame is shown
		int firstFrame = -1;
		for (final AnnotationModel annotationModel : toAdd) {
			if (!(annotationModel.getAnnotation().getShape() instanceof GroupShape)) {
				firstFrame = annotationModel.getAnnotation().getFirstFrame();
				break;
			}
		}
		// A first frame of 0 or less, or one already on screen, needs no slide change.
		if (firstFrame > 0 && this.slideSource.get2().getMedia().getIndex() != firstFrame) {
			// Copy made because firstFrame is reassigned, so the anonymous observer cannot capture
			// it.
			final int frame = firstFrame;
			// Registered before the slide change is requested, so the change notification cannot
			// be missed.
			this.slideSource.addObserver(new ValueObserver<DisplayedSlideDescription>() {
				@Override
				public void onChanged(final ValueSource2<DisplayedSlideDescription> valueSource2,
						final DisplayedSlideDescription displayedSlideDescription) {
					if (displayedSlideDescription.getMedia().getIndex() == frame) {
						switch (displayedSlideDescription.getStatus()) {
						case AVAILABLE: {
							AnnotationInitialViewPolicy.this.addAnnotations(toAdd);
							break;
						}
						case FAILED:
							break;
						default:
							// Loading or other statuses keep the observer attached until the frame
							// settles.
							return;
						}
						// Reached after AVAILABLE or FAILED only, so the observer detaches once
						// the target frame has settled; on FAILED the annotations are not applied.
						AnnotationInitialViewPolicy.this.slideSource.removeObserver(this);
					}
				}
			});
			this.slideAction.apply(firstFrame, "system");
		} else {
			this.addAnnotations(toAdd);
		}
	}

	/**
	 * Applies the annotation action, tagged "system", only to annotations the visibility filter
	 * does not already show, so visible ones are left alone.
	 */
	private void addAnnotations(final Iterable<AnnotationModel> iterable) {
		for (final AnnotationModel annotationModel : iterable) {
			if (!annotationModel.isShownBy(this.visibilityFilter)) {
				this.annotationAction.apply(annotationModel, "system");
			}
		}
	}

	@Override
	public boolean isPersistent() {
		// Persistent only when at least one id was given; the all-annotations list [-1] also
		// counts.
		return this.hasSlides();
	}

	@Override
	public boolean isAvailable() {
		return this.ready;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public Lifespan getLifespan() {
		return Lifespan.USE_ONCE;
	}

	@Override
	public String getName() {
		return "annotations";
	}

	private boolean isAllSlides() {
		return this.frameIndices.size() == 1 && this.frameIndices.get(0) == -1;
	}

	/**
	 * True if any entry is non-null and non-zero; -1 counts too.
	 */
	private boolean hasSlides() {
		for (final Integer n : this.frameIndices) {
			if (n != null && n != 0) {
				return true;
			}
		}
		return false;
	}
}
