/*
 * Caches the last frame rendered for an image request and reuses it: each decode passes the
 * previous frame into renderFrame, and createFrame and getHolder both return it. The frame is
 * replaced under the write lock, and getLock hands out the matching read lock of the same
 * ReadWriteLock.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.ImageHolder;
import actiontrigger.ImageRequest;

import com.quatetix.mscope.common.media.PixelDimension;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CachingDecoder extends KakaduFrameRenderer {
    private volatile RenderedFrame state = null;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void decode(ImageRequest request, PixelDimension canvasSize, RegionDecoder.DecodeCallback callback, boolean useCallingThread) {
        lock.writeLock().lock();
        try {
            // The previous frame is passed in and replaced by the result; it is null on the first
            // decode and after destroy.
            state = renderFrame(request, canvasSize, state, callback, useCallingThread);
        } finally {
            lock.writeLock().unlock();
        }
        publish(state.getPayload());
    }

    @Override
    protected RenderedFrame createFrame() {
        return state;
    }

    @Override
    protected Lock getLock() {
        return lock.readLock();
    }

    @Override
    public void destroy() {
        try {
            state = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    protected ImageHolder getHolder() {
        return createFrame();
    }
}
