/*
 * Options that adjust a context builder before a producer is built. Each of the four constants
 * sets one flag of a pair and clears its partner, so when two opposite options are applied the
 * later one wins. ExecutorOption routes decoding, rendering and executor sessions through one
 * sink, and ByteLimitOption supplies a byte limit either through a getter or as a fixed value.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.ExecutorSession;
import actiontrigger.SessionFactory;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.Task;

public interface ProducerOption {
    void apply(ProducerContextBuilder builder);

    ProducerOption CONTINUOUS_OPTION = new ProducerOption() {
        @Override
        public void apply(ProducerContextBuilder builder) {
            // Example: applying ONE_SHOT_OPTION and then this option leaves CONTINUOUS_PRODUCTION
            // set and ONE_SHOT_PRODUCTION cleared.
            builder.setFlag(ImageProducerContext.Flag.CONTINUOUS_PRODUCTION).clearFlag(ImageProducerContext.Flag.ONE_SHOT_PRODUCTION);
        }
    };
    ProducerOption ONE_SHOT_OPTION = new ProducerOption() {
        @Override
        public void apply(ProducerContextBuilder builder) {
            builder.setFlag(ImageProducerContext.Flag.ONE_SHOT_PRODUCTION).clearFlag(ImageProducerContext.Flag.CONTINUOUS_PRODUCTION);
        }
    };
    ProducerOption MULTI_THREAD_OPTION = new ProducerOption() {
        @Override
        public void apply(ProducerContextBuilder builder) {
            builder.setFlag(ImageProducerContext.Flag.MULTI_THREADED_DOWNLOAD).clearFlag(ImageProducerContext.Flag.SINGLE_THREADED_DOWNLOAD);
        }
    };
    ProducerOption SINGLE_THREAD_OPTION = new ProducerOption() {
        @Override
        public void apply(ProducerContextBuilder builder) {
            builder.setFlag(ImageProducerContext.Flag.SINGLE_THREADED_DOWNLOAD).clearFlag(ImageProducerContext.Flag.MULTI_THREADED_DOWNLOAD);
        }
    };

    class ExecutorOption implements ProducerOption
    {
        private final ExecutableSink executor;

        private ExecutorOption(ExecutableSink executor) {
            this.executor = executor;
        }

        @Override
        public void apply(ProducerContextBuilder builder) {
            // One sink serves both decoding and rendering, and executor sessions are adapted from
            // that same sink.
            builder.withDecodeOptions(executor)
                    .withRenderOptions(executor)
                    .withExecutor(new ExecutorProvider(executor));
        }

        public static ExecutorOption of(ExecutableSink executor)
        {
            return new ExecutorOption(executor);
        }

        /**
         * Creates a single adapter up front and returns that same session on every createSession
         * call, so all users share it.
         */
        private static class ExecutorProvider implements SessionFactory {
            private final ExecutorSession session;

            private ExecutorProvider(ExecutableSink executor) {
                this.session = new ExecutorAdapter(executor);
            }

            @Override
            public ExecutorSession createSession() {
                return session;
            }
        }

        private static class ExecutorAdapter implements ExecutorSession {
            private final ExecutableSink executor;

            private ExecutorAdapter(ExecutableSink executor) {
                this.executor = executor;
            }

            /**
             * Does nothing, so shutting down a session never stops the wrapped sink, which also
             * serves the decode and render paths.
             */
            @Override
            public void shutdown() {

            }

            /**
             * Each submission method forwards its arguments unchanged to the wrapped sink.
             */
            @Override
            public void enqueue(ProcessExecutable executable) {
                executor.enqueue(executable);
            }

            @Override
            public <R> void submit(Task<R> task) {
                executor.submit(task);
            }

            @Override
            public <I, R> void submit(Operation<I, R> task, I value) {
                executor.submit(task, value);
            }

            @Override
            public void submit(Runnable runnable) {
                executor.submit(runnable);
            }
        }
    }

    class ByteLimitOption implements ProducerOption
    {
        private final ValueGetter<Long> byteLimit;

        private ByteLimitOption(ValueGetter<Long> byteLimit) {
            this.byteLimit = byteLimit;
        }

        @Override
        public void apply(ProducerContextBuilder builder) {
            builder.withByteLimit(byteLimit);
        }

        public static ByteLimitOption of(ValueGetter<Long> byteLimit)
        {
            return new ByteLimitOption(byteLimit);
        }

        /**
         * Fixes the limit when the option is created; the other overload passes a getter through,
         * so the context reads whatever that getter returns.
         */
        public static ByteLimitOption of(Long byteLimit)
        {
            return new ByteLimitOption(new ConstantValue<Long>(byteLimit));
        }
    }
}
