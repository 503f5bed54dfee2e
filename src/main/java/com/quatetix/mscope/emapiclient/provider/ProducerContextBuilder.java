/*
 * Fluent setter interface that ProducerOption implementations use to adjust a context under
 * construction; every method returns the builder so calls can be chained.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.ExecutableSink;
import actiontrigger.SessionFactory;
import actiontrigger.ValueGetter;

interface ProducerContextBuilder {
    ProducerContextBuilder withDecodeOptions(ExecutableSink options);
    ProducerContextBuilder withRenderOptions(ExecutableSink options);
    ProducerContextBuilder withExecutor(SessionFactory executor);
    ProducerContextBuilder withByteLimit(ValueGetter<Long> byteLimitProvider);
    ProducerContextBuilder setFlag(ImageProducerContext.Flag flag);
    ProducerContextBuilder clearFlag(ImageProducerContext.Flag flag);
}
