package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;

/**
 * Keeps the selection on the frame shown: when another frame of the media set is shown, a selected
 * annotation that is not on that frame is deselected.
 */
public class FrameSelectionSync implements Destroyable {

    private final ValueSource2<Integer> currentFrame;
    private final ValueSource2<AnnotationModel> selectedModel;

    private ValueObserver<Integer> frameObserver = new ValueObserver<Integer>() {
        @Override
        public void onChanged(ValueSource2<Integer> source, Integer frame) {
            AnnotationModel selected = selectedModel.get2();
            if (selected != null && frame != null
                    && !AnnotationEditability.isOnFrame(selected.getAnnotation(), frame)) {
                selected.setSelected(false);
            }
        }
    };

    public FrameSelectionSync(ValueSource2<Integer> currentFrame, ValueSource2<AnnotationModel> selectedModel) {
        this.currentFrame = currentFrame;
        this.selectedModel = selectedModel;
        currentFrame.addObserver(frameObserver);
    }

    @Override
    public void destroy() {
        currentFrame.removeObserver(frameObserver);
        frameObserver = null;
    }
}
