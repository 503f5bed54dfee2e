/*
 * Creates an image producer for described media under extra options; NULL_FACTORY ignores its
 * inputs and always returns the null producer.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.MediaInfo;

public interface ProducerFactory {
    ImageProducer createProducer(MediaInfo mediaInfo,
                                 ProducerOption... options);



    ProducerFactory NULL_FACTORY = new ProducerFactory() {
        @Override
        public ImageProducer createProducer(MediaInfo mediaInfo, ProducerOption... options) {
            return ImageProducer.NULL_PRODUCER;
        }
    };
}
