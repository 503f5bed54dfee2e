/*
 * Lifecycle and observation contract for producers: observers receive producer events paired with
 * their source, start and stop are the lifecycle calls, and the timeline and state source expose
 * progression status and frames.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.ImageObserver;
import actiontrigger.ImageSourceProvider;
import actiontrigger.ObservableSource;
import actiontrigger.PairObserver;
import actiontrigger.ProgressionStatus;
import actiontrigger.ValueSource2;

public interface ProducerListenerSource extends ObservableSource<PairObserver<ProducerListenerSource, ImageProductionEvent>> {
    void start();
    void stop();

    ValueSource2<ProgressionStatus> getTimeline();
    ImageObservable<Frame2> getStateSource();


    /**
     * Shared empty state that never has an image, ignores load and consume requests as well as
     * observer registration, and returns Frame2.EMPTY. loadImage never invokes its callback, so
     * callers must not wait on it.
     */
    ImageObservable<Frame2> NO_OP_STATE = new ImageObservable<Frame2>() {
        @Override
        public boolean hasImage() {
            return false;
        }

        @Override
        public void loadImage(ImageLoadCallback callback) {

        }

        @Override
        public void consume(ValueConsumer<? super Frame2> consumer) {

        }

        @Override
        public void addObserver(ImageSourceProvider provider) {

        }

        @Override
        public void removeObserver(ImageSourceProvider provider) {

        }

        @Override
        public Frame2 getValue() {
            return Frame2.EMPTY;
        }

        @Override
        public void addObserver(ImageObserver observer) {

        }

        @Override
        public void removeObserver(ImageObserver observer) {

        }
    };
}
