/*
 * Base image producer that owns a list of pair observers and a failure handler. Subclasses call
 * fireEvent to notify every observer with this producer as the source, and pass getFailureHandler
 * to executed work so that failures turn into error events. After destroy the handler is detached
 * from the producer, so later failures are only logged and no event is fired.
 */
package com.quatetix.mscope.emapiclient.provider;

import actiontrigger.PairObserver;
import actiontrigger.PairObserverList;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.http.DownloadException;

import org.apache.log4j.Logger;

public abstract class AbstractImageProducer implements ImageProducer {
    private static final Logger logger = Logger.getLogger(AbstractImageProducer.class);
    private final PairObserverList<ProducerListenerSource, ImageProductionEvent> listeners = new PairObserverList<ProducerListenerSource, ImageProductionEvent>();

    /**
     * Holds a back-reference to this producer from construction until destroy.
     */
    private final ProductionFailureHandler failureHandler = new ProductionFailureHandler(this);

    protected AbstractImageProducer() {

    }

    @Override
    public void destroy() {
        failureHandler.destroy();
    }

    @Override
    public void addObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> listener) {
        this.listeners.addObserver(listener);
    }

    @Override
    public void removeObserver(PairObserver<ProducerListenerSource, ImageProductionEvent> listener) {
        this.listeners.removeObserver(listener);
    }

    protected void fireEvent(ImageProductionEvent event) {
        this.listeners.notifyObservers(this, event);
    }


    protected ProductionFailureHandler getFailureHandler()
    {
        return failureHandler;
    }

    /**
     * After destroy it no longer references the producer, so work that still holds the handler
     * does not keep the producer reachable through it.
     */
    private static class ProductionFailureHandler implements Destroyable, FailureHandler {
        private AbstractImageProducer producer;

        private ProductionFailureHandler(AbstractImageProducer producer) {
            this.producer = producer;
        }

        @Override
        public void destroy() {
            this.producer = null;
        }

        @Override
        public void handleFailure(ProcessExecutable executable, Exception e) {
            // The field is read once into a local, so a concurrent destroy between the null check
            // and fireEvent cannot cause a NullPointerException.
            AbstractImageProducer producer = this.producer;
            if (producer == null)
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Exception while producing image: ", e);
                }
                return;
            }

            producer.fireEvent(toEvent(e));
        }

        private static ImageProductionEvent toEvent(Exception e) {
            // The type defaults to UNKNOWN_ERROR. Only a DownloadException of type ACCESS_DENIED
            // or TIMEOUT maps to a specific type; any other download type keeps the default.
            ImageProductionEvent.EventType type = ImageProductionEvent.EventType.UNKNOWN_ERROR;

            if (e instanceof DownloadException) {
                DownloadException downloadException = (DownloadException)e;

                switch (downloadException.getType()) {
                    case ACCESS_DENIED:
                        type = ImageProductionEvent.EventType.ACCESS_DENIED;
                        break;
                    case TIMEOUT:
                        type = ImageProductionEvent.EventType.TIMEOUT;
                        break;
                }
            }

            // The event carries the exception's message, which can be null.
            return new ImageProductionEvent(type, e.getMessage());
        }
    }
}
