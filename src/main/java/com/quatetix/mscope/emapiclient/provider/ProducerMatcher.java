/*
 * Pairs a test on a media transport and revision with a way to build a producer for media that
 * passes it. NO_MATCH rejects everything and builds only the null producer.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.DoubleRect;

import java.net.URL;

public interface ProducerMatcher {
    boolean matches(String transport, String revision);
    ImageProducer createProducer(URL baseURL, MediaReference urlCodec, ImageProducerContext context, DoubleRect media);

    ProducerMatcher NO_MATCH = new ProducerMatcher() {
        @Override
        public boolean matches(String transport, String revision) {
            return false;
        }

        @Override
        public ImageProducer createProducer(URL baseURL, MediaReference urlCodec, ImageProducerContext context, DoubleRect media) {
            return ImageProducer.NULL_PRODUCER;
        }
    };
}
