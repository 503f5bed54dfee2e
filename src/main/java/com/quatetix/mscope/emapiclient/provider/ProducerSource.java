/*
 * Extends the listener contract with a produce call that takes a request and an image selection,
 * plus access to the producer's media reference.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.ImageRequest;
import actiontrigger.MediaReference;

import com.quatetix.mscope.imaging.util.ImageSelection;

public interface ProducerSource extends ProducerListenerSource
{
    void produce(ImageRequest imageRequest, ImageSelection media);

    MediaReference getUrlCodec();
}
