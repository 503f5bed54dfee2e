/*
 * Keeps one `ImageProducer` matched to the media info of the displayed slide and feeds it the
 * current image request and selection. A change of slide, request or selection calls `update`.
 * Under `lock`, `update` replaces the producer when the info object changes and calls `produce`
 * only when the request differs by `equals` or the selection by identity. `replaceProducer` moves
 * the frame, progress and event listeners to the new producer, so `getFrames` and `getProgress`
 * return the same objects across slides. `destroy` unregisters the inputs before tearing down the
 * last producer and the outputs.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProductionEvent;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProducerListenerSource;
import com.quatetix.mscope.emapiclient.provider.ProducerOption;
import com.quatetix.mscope.imaging.util.ImageSelection;

import org.apache.log4j.Logger;

/**
 * Produces the images of the requested parts of a slide: keeps an {@link ImageProducer} for the
 * media info of the displayed slide and hands it every new request. The frames of the current
 * producer are offered by {@link #getFrames()}, its progress by {@link #getProgress()}.
 */
public class ImageDataSource implements Destroyable {

	private static final Logger logger = Logger.getLogger(ImageDataSource.class);

	private final ValueSource2<DisplayedSlideDescription> slide;
	private final ValueSource2<ImageRequest> request;
	private final ValueSource2<ImageSelection> selection;
	private final ProducerFactory factory;
	private final ProducerOption[] options;
	private final SwitchableImageObserver<Frame2> frames = new SwitchableImageObserver<Frame2>(ProducerListenerSource.NO_OP_STATE);
	private final SettableAtomicValue<ProgressionStatus> progress = new SettableAtomicValue<ProgressionStatus>(ProgressionStatus.NO_PROGRESSION);
	private final PairObserverList<ImageDataSource, ImageProductionEvent> eventObservers = new PairObserverList<ImageDataSource, ImageProductionEvent>();

	private final Object lock = new Object();
	private ImageProducer producer = ImageProducer.NULL_PRODUCER;
	/**
	 * Null means nothing has been handled yet; because `update` maps every missing info to
	 * `MediaInfo.EMPTY`, the first `update` always replaces the producer, even when no slide is
	 * shown.
	 */
	private MediaInfo producedInfo = null;
	/**
	 * `producedRequest` and `producedSelection` are cleared on each producer change, so the new
	 * producer is sent the current request even if it equals the one the old producer got.
	 */
	private ImageRequest producedRequest = null;
	private ImageSelection producedSelection = null;

	private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {
		@Override
		public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
			update();
		}
	};

	private final ValueObserver<ImageRequest> requestObserver = new ValueObserver<ImageRequest>() {
		@Override
		public void onChanged(ValueSource2<ImageRequest> source, ImageRequest value) {
			update();
		}
	};

	private final ValueObserver<ImageSelection> selectionObserver = new ValueObserver<ImageSelection>() {
		@Override
		public void onChanged(ValueSource2<ImageSelection> source, ImageSelection value) {
			update();
		}
	};

	private final PairObserver<ProducerListenerSource, ImageProductionEvent> eventObserver = new PairObserver<ProducerListenerSource, ImageProductionEvent>() {
		@Override
		public void onChanged(ProducerListenerSource source, ImageProductionEvent event) {
			logger.info("Image production: " + event);
			eventObservers.notifyObservers(ImageDataSource.this, event);
		}
	};

	private final ValueObserver<ProgressionStatus> progressObserver = new ValueObserver<ProgressionStatus>() {
		@Override
		public void onChanged(ValueSource2<ProgressionStatus> source, ProgressionStatus value) {
			// A null progress is stored as `NO_PROGRESSION`, so `progress` never holds null.
			progress.set(value != null ? value : ProgressionStatus.NO_PROGRESSION);
		}
	};

	/**
	 * @param slide     the slide displayed
	 * @param request   the requested part of the slide
	 * @param selection the images of the slide to show
	 * @param factory   creates the producer of a slide
	 * @param options   the options of the producers (continuous production when none)
	 */
	public ImageDataSource(ValueSource2<DisplayedSlideDescription> slide,
	                       ValueSource2<ImageRequest> request,
	                       ValueSource2<ImageSelection> selection,
	                       ProducerFactory factory,
	                       ProducerOption... options) {
		this.slide = slide;
		this.request = request;
		this.selection = selection;
		this.factory = factory;
		// Passing no options gives `CONTINUOUS_OPTION` alone.
		this.options = options.length > 0 ? options : new ProducerOption[] { ProducerOption.CONTINUOUS_OPTION };
		slide.addObserver(slideObserver);
		request.addObserver(requestObserver);
		selection.addObserver(selectionObserver);
		// Runs after the observers are added, so the initial slide and request are handled without
		// waiting for a change.
		update();
	}

	/**
	 * @return the frames of the current producer
	 */
	public ImageObservable<Frame2> getFrames() {
		return frames;
	}

	/**
	 * @return the progress of the current producer
	 */
	public ValueSource2<ProgressionStatus> getProgress() {
		return progress;
	}

	/**
	 * Adds an observer of the events (errors) of the producers.
	 */
	public void addEventObserver(PairObserver<ImageDataSource, ImageProductionEvent> observer) {
		eventObservers.addObserver(observer);
	}

	public void removeEventObserver(PairObserver<ImageDataSource, ImageProductionEvent> observer) {
		eventObservers.removeObserver(observer);
	}

	/**
	 * Creates the producer for a new slide, and hands the producer a new request.
	 */
	private void update() {
		synchronized (lock) {
			DisplayedSlideDescription description = slide.get2();
			MediaInfo info = description != null ? description.getInfo() : MediaInfo.EMPTY;
			// A description without info is treated like no slide.
			if (info == null) {
				info = MediaInfo.EMPTY;
			}
			// This compares identity: a new `MediaInfo` object that is equal to the old one still
			// gets a new producer.
			if (info != producedInfo) {
				replaceProducer(info);
			}
			ImageRequest current = request.get2();
			ImageSelection currentSelection = selection.get2();
			// With no request, `ImageRequest.NONE` or an empty image, the producer is kept but
			// nothing is produced, and `producedRequest` stays as it was.
			if (current == null || current == ImageRequest.NONE || current.getImage().isEmpty()) {
				return;
			}
			if (currentSelection == null) {
				currentSelection = ImageSelection.DEFAULT_IMAGE_SELECTION;
			}
			// Example: the same request with a different selection object is produced again, while
			// an equal request with the same selection is skipped.
			if (!ObjectUtil.nullSafeEquals(current, producedRequest) || currentSelection != producedSelection) {
				producedRequest = current;
				producedSelection = currentSelection;
				// `producedRequest` is set before this call, so a request whose production threw
				// is not sent again until the request, selection or slide changes.
				try {
					producer.produce(current, currentSelection);
				} catch (RuntimeException e) {
					logger.warn("Image production failed for " + current, e);
				}
			}
		}
	}

	private void replaceProducer(MediaInfo info) {
		ImageProducer old = producer;
		// The frames and the old producer's listeners are released before it is stopped and
		// destroyed.
		frames.detach();
		old.getTimeline().removeObserver(progressObserver);
		old.removeObserver(eventObserver);
		old.stop();
		old.destroy();

		producedInfo = info;
		producedRequest = null;
		producedSelection = null;
		// Empty info gets `NULL_PRODUCER` without asking the factory, and a null from the factory
		// falls back to it too.
		ImageProducer created = info != MediaInfo.EMPTY ? factory.createProducer(info, options) : ImageProducer.NULL_PRODUCER;
		producer = created != null ? created : ImageProducer.NULL_PRODUCER;
		producer.addObserver(eventObserver);
		producer.getTimeline().addObserver(progressObserver);
		// Seeds `progress` from the new timeline's current value, so it shows the new producer's
		// state at once instead of the old one's.
		progress.set(producer.getTimeline().get2());
		frames.setSource(producer.getStateSource());
	}

	@Override
	public void destroy() {
		slide.removeObserver(slideObserver);
		request.removeObserver(requestObserver);
		selection.removeObserver(selectionObserver);
		// Producer teardown shares `lock` with `update`, so an update in flight cannot hand work
		// to a producer that is being destroyed.
		synchronized (lock) {
			ImageProducer old = producer;
			producer = ImageProducer.NULL_PRODUCER;
			frames.detach();
			old.getTimeline().removeObserver(progressObserver);
			old.removeObserver(eventObserver);
			old.stop();
			old.destroy();
		}
		// The outputs are destroyed only after the producer is detached from them.
		frames.destroy();
		progress.destroy();
		eventObservers.destroy();
	}
}
