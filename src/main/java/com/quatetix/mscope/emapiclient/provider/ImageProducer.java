/*
 * Declares the image producer contract, joining the production and observer methods of
 * ProducerSource with destroy. It also supplies NULL_PRODUCER, a producer that does nothing.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.ImageObservable;
import actiontrigger.ImageRequest;
import actiontrigger.MediaReference;
import actiontrigger.PairObserver;
import actiontrigger.ProgressionDefaults;
import actiontrigger.ProgressionStatus;
import actiontrigger.ValueSource2;
import actiontrigger.Frame2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.imaging.util.ImageSelection;

/**
 * An image producer utilizes an image request to acquire/produce some image data and
 * pass it along to a data destination.
 *
 */
public interface ImageProducer extends Destroyable, ProducerSource
{
    /**
     * Returned when no matcher or factory applies, so callers can use the result without a null
     * check. It ignores every call, reports no progression and the empty state source, and returns
     * the empty media reference.
     */
    ImageProducer NULL_PRODUCER = new ImageProducer()
    {
        @Override
        public void destroy()
        {
        }

        @Override
        public void produce(ImageRequest output, ImageSelection media)
        {
        }

        @Override
        public void addObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> observer) {

        }

        @Override
        public void removeObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> observer) {

        }

        @Override
        public void start()
        {
        }

        @Override
        public void stop()
        {
        }

        @Override
        public ValueSource2<ProgressionStatus> getTimeline() {
            return ProgressionDefaults.noProgression;
        }

        @Override
        public ImageObservable<Frame2> getStateSource() {
            return NO_OP_STATE;
        }

        @Override
        public MediaReference getUrlCodec() {
            return MediaReference.EMPTY;
        }
    };
}
