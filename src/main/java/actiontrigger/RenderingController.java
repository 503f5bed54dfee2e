package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Renders the images of a view: whenever the request, the produced frames, the background colour,
 * a filter or a renderer changes, the frame of the {@link ImageDataSource} is drawn (rotated and
 * scaled as requested) over the background into an image of the view size, the active filters are
 * applied in their priority order, the renderers draw their overlays, and the image is put into the
 * {@link ImageBox} with its {@link ViewFrame}.
 * <p/>
 * Rendering runs on the render sink of the provider settings, or on the calling thread when there
 * is none; requests that arrive while an image is being rendered are merged into one more render.
 */
public class RenderingController implements RenderFactory, Destroyable {

	private static final Logger logger = Logger.getLogger(RenderingController.class);

	private final ImageDataSource source;
	private final ImageBox target;
	private final ExecutableSink renderSink;
	private final ValueSource2<ImageRequest> request;
	private final ValueSource2<Color> background;
	private final PriorityList<ImageFilter> filters;
	private final PriorityList<Renderer> renderers;
	private final Compositor compositor = new FrameCompositor();

	private final AtomicBoolean dirty = new AtomicBoolean(false);
	private final ReentrantLock renderLock = new ReentrantLock();
	private final BufferedImage[] buffers = new BufferedImage[2];
	private int nextBuffer = 0;
	private volatile boolean stopped = false;

	private final Runnable drain = new Runnable() {
		@Override
		public void run() {
			drain();
		}
	};

	private final ImageObserver<Frame2> frameObserver = new ImageObserver<Frame2>() {
		@Override
		public void onChanged(ImageObservable<Frame2> observable, Frame2 frame) {
			requestRender();
		}
	};

	private final ValueObserver<ImageRequest> requestObserver = new ValueObserver<ImageRequest>() {
		@Override
		public void onChanged(ValueSource2<ImageRequest> source, ImageRequest value) {
			requestRender();
		}
	};

	private final ValueObserver<Color> backgroundObserver = new ValueObserver<Color>() {
		@Override
		public void onChanged(ValueSource2<Color> source, Color value) {
			requestRender();
		}
	};

	private final Observer2<ImageFilter> filterObserver = new Observer2<ImageFilter>() {
		@Override
		public void onChanged(ImageFilter value) {
			requestRender();
		}
	};

	private final Observer2<Renderer> rendererObserver = new Observer2<Renderer>() {
		@Override
		public void onChanged(Renderer value) {
			requestRender();
		}
	};

	/**
	 * @param source        produces the frames of the slide
	 * @param target        receives the rendered images
	 * @param settings      gives the sink rendering runs on
	 * @param request       the requested view
	 * @param background    the background colour of the view
	 * @param filterOrder   the names of the image filters, in the order they are applied
	 * @param rendererOrder the names of the renderers, in the order they draw
	 */
	public RenderingController(ImageDataSource source,
	                           ImageBox target,
	                           ProviderSettings settings,
	                           ValueSource2<ImageRequest> request,
	                           ValueSource2<Color> background,
	                           String[] filterOrder,
	                           String[] rendererOrder) {
		this.source = source;
		this.target = target;
		this.renderSink = settings != null ? settings.getRenderOptions() : ExecutableSink.NONE;
		this.request = request;
		this.background = background;
		this.filters = new PriorityList<ImageFilter>(filterOrder);
		this.renderers = new PriorityList<Renderer>(rendererOrder);
		source.getFrames().addObserver(frameObserver);
		request.addObserver(requestObserver);
		background.addObserver(backgroundObserver);
		requestRender();
	}

	@Override
	public Registration getFilterLayer(final ImageFilter filter) {
		synchronized (filters) {
			filters.add(filter);
		}
		filter.addObserver(filterObserver);
		requestRender();
		return new Registration() {
			@Override
			public void unregister() {
				filter.removeObserver(filterObserver);
				synchronized (filters) {
					filters.remove(filter);
				}
				requestRender();
			}
		};
	}

	@Override
	public Registration getRendererLayer(final Renderer renderer) {
		synchronized (renderers) {
			renderers.add(renderer);
		}
		renderer.addObserver(rendererObserver);
		requestRender();
		return new Registration() {
			@Override
			public void unregister() {
				renderer.removeObserver(rendererObserver);
				synchronized (renderers) {
					renderers.remove(renderer);
				}
				requestRender();
			}
		};
	}

	@Override
	public Compositor getCompositor() {
		return compositor;
	}

	/**
	 * Asks for the view to be rendered again.
	 */
	public void requestRender() {
		if (stopped) {
			return;
		}
		dirty.set(true);
		if (renderSink != null && renderSink != ExecutableSink.NONE) {
			renderSink.submit(drain);
		} else {
			drain();
		}
	}

	private void drain() {
		while (dirty.get() && !stopped) {
			if (!renderLock.tryLock()) {
				// the thread rendering now will render again
				return;
			}
			try {
				while (dirty.getAndSet(false) && !stopped) {
					render();
				}
			} catch (RuntimeException e) {
				logger.warn("Rendering of the view failed", e);
			} finally {
				renderLock.unlock();
			}
		}
	}

	private void render() {
		final ImageRequest current = request.get2();
		if (current == null || current == ImageRequest.NONE || current.getImage().isEmpty()
				|| current.getViewSize().isDegenerate()) {
			target.update(null, Frame2.EMPTY);
			return;
		}
		final PixelDimension size = current.getViewSize();
		final BufferedImage image = nextBuffer(size);
		final Graphics2D g = image.createGraphics();
		final Frame2[] result = { new ViewFrame(current, false) };
		try {
			Color color = background.get2();
			g.setColor(color != null ? color : Color.WHITE);
			g.fillRect(0, 0, size.getWidth(), size.getHeight());
			source.getFrames().consume(new ImageObservable.ValueConsumer<Frame2>() {
				@Override
				public void accept(BufferedImage frameImage, Frame2 frame) {
					result[0] = compositor.composite(frameImage, frame, current, g, size);
				}
			});
		} finally {
			g.dispose();
		}
		BufferedImage filtered = applyFilters(image);
		drawRenderers(filtered, (ViewFrame) result[0]);
		target.update(filtered, result[0]);
	}

	private BufferedImage nextBuffer(PixelDimension size) {
		BufferedImage buffer = buffers[nextBuffer];
		if (buffer == null || buffer.getWidth() != size.getWidth() || buffer.getHeight() != size.getHeight()) {
			buffer = ImageUtil.createImage(size.getWidth(), size.getHeight());
			buffers[nextBuffer] = buffer;
		}
		nextBuffer = 1 - nextBuffer;
		return buffer;
	}

	private BufferedImage applyFilters(BufferedImage image) {
		Iterable<ImageFilter> current;
		synchronized (filters) {
			current = filters;
		}
		return applyFilters(image, current);
	}

	/**
	 * @return the image through the active filters, in their order
	 */
	public static BufferedImage applyFilters(BufferedImage image, Iterable<ImageFilter> filters) {
		BufferedImage result = image;
		for (ImageFilter filter : filters) {
			if (filter.isActive()) {
				BufferedImage filtered = filter.applyFilter(result);
				if (filtered != null) {
					result = filtered;
				}
			}
		}
		return result;
	}

	private void drawRenderers(BufferedImage image, ViewFrame frame) {
		Iterable<Renderer> current;
		synchronized (renderers) {
			current = renderers;
		}
		drawRenderers(image, frame, current);
	}

	/**
	 * Has the renderers draw, in their order, on the image of the frame.
	 */
	public static void drawRenderers(BufferedImage image, ViewFrame frame, Iterable<Renderer> renderers) {
		RenderContext context = new ViewRenderContext(frame);
		for (Renderer renderer : renderers) {
			Graphics2D view = image.createGraphics();
			Graphics2D layer = (Graphics2D) view.create();
			Graphics2D box = (Graphics2D) view.create();
			try {
				layer.transform(frame.getLayerToView());
				box.translate(-frame.getOffset().getX(), -frame.getOffset().getY());
				renderer.render(layer, box, view, context);
			} catch (RuntimeException e) {
				logger.warn("Renderer " + renderer.getName() + " failed", e);
			} finally {
				box.dispose();
				layer.dispose();
				view.dispose();
			}
		}
	}

	/**
	 * Stops rendering and lets go of the sources.
	 */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		source.getFrames().removeObserver(frameObserver);
		request.removeObserver(requestObserver);
		background.removeObserver(backgroundObserver);
		synchronized (filters) {
			for (ImageFilter filter : filters) {
				filter.removeObserver(filterObserver);
			}
			filters.destroy();
		}
		synchronized (renderers) {
			for (Renderer renderer : renderers) {
				renderer.removeObserver(rendererObserver);
			}
			renderers.destroy();
		}
	}

	@Override
	public void destroy() {
		stop();
	}

	/**
	 * Draws a produced frame into the view of a request.
	 */
	private static final class FrameCompositor implements Compositor {

		@Override
		public Frame2 composite(BufferedImage image, Frame2 renderFrame, ImageRequest converter, Graphics2D g, PixelDimension overlaySize) {
			ViewFrame view = new ViewFrame(converter, false);
			if (image == null || renderFrame == null || !renderFrame.isValid()) {
				return view;
			}
			Layer requested = converter.getImage();
			Layer drawn = renderFrame.getLayer();
			if (drawn == null || drawn.getMetadata() != requested.getMetadata() || drawn.getScale() <= 0) {
				// a frame of another slide
				return view;
			}
			double scale = requested.getScale() / drawn.getScale();
			boolean sameLayer = drawn.equals(requested);
			Graphics2D graphics = (Graphics2D) g.create();
			try {
				AffineTransform transform = view.getLayerToView();
				graphics.transform(transform);
				if (!sameLayer || requested.getNode() != null && !requested.getNode().equals(drawn.getNode())
						|| converter.getRotation() != MediaExtractOptions.NO_ROTATION) {
					graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				}
				PixelLocation offset = renderFrame.getOffset();
				if (scale == 1.0) {
					graphics.drawImage(image, offset.getX(), offset.getY(), null);
				} else {
					graphics.drawImage(image,
							(int) Math.round(offset.getX() * scale),
							(int) Math.round(offset.getY() * scale),
							(int) Math.round(image.getWidth() * scale),
							(int) Math.round(image.getHeight() * scale),
							null);
				}
			} finally {
				graphics.dispose();
			}
			return new ViewFrame(converter, sameLayer && renderFrame.isReady());
		}
	}

	/**
	 * What renderers need to know of the view.
	 */
	private static final class ViewRenderContext implements RenderContext {

		private final ViewFrame frame;

		private ViewRenderContext(ViewFrame frame) {
			this.frame = frame;
		}

		@Override
		public Layer getSurface() {
			return frame.getLayer();
		}

		@Override
		public MediaExtractOptions getLayout() {
			return frame.getExtractOptions();
		}

		@Override
		public PixelDimension getEncoder() {
			return frame.getSize();
		}

		@Override
		public PixelRectangle getDecoder() {
			return new PixelRectangle(frame.getOffset(), frame.getSize());
		}

		@Override
		public PixelDimension getAltEncoder() {
			return frame.getSize();
		}

		@Override
		public PixelRectangle getAltDecoder() {
			return frame.getRequest().getRegion();
		}

		@Override
		public PointFactory getColorModel() {
			return frame.getPointFactory();
		}
	}
}
