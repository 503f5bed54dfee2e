/*
 * Double-buffers rendered frames. Each decode renders into the back buffer, swaps it with the
 * published buffer under the write lock, and then publishes the new payload. Readers reach the
 * published frame through createFrame and getHolder while holding the read lock from getLock, so
 * they never see a half-swapped pair.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.ImageHolder;
import actiontrigger.ImageRequest;

import com.quatetix.mscope.common.media.PixelDimension;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CachingKakaduRenderer extends KakaduFrameRenderer {

    /**
     * Back buffer, passed to renderFrame as the frame to reuse; after a swap it holds the
     * previously published frame.
     */
    private volatile RenderedFrame frame = null;
    private volatile RenderedFrame pendingFrame = null;

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void decode(ImageRequest request, PixelDimension size, RegionDecoder.DecodeCallback callback, boolean retainFrameLock) {
        // A zero or negative target size leaves both buffers and the published payload unchanged.
        if (size.getWidth() <= 0 || size.getHeight() <= 0) {
            return;
        }

        frame = this.renderFrame(request, size, frame, callback, retainFrameLock);

        lock.writeLock().lock();
        try {
		// swap the freshly rendered frame with the published one
		RenderedFrame buf = pendingFrame;
		pendingFrame = frame;
		frame = buf;
        } finally {
            lock.writeLock().unlock();
        }
        
		publish(this.pendingFrame.getPayload());
        
    }

	@Override
	protected RenderedFrame createFrame() {
		return pendingFrame;
	}

	@Override
	protected Lock getLock() {
		return lock.readLock();
	}

	@Override
	public void destroy() {
		try {
			frame = null;
			pendingFrame = null;
		} finally {
			super.destroy();
		}
	}

	@Override
	protected ImageHolder getHolder() {
		return createFrame();
	}

}
