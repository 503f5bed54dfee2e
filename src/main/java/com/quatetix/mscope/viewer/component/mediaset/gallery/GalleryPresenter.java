/*
 * Shows the media of an observable list as thumbnails in a sidebar page. On each change of the
 * list, GalleryView copies it, passes the identifiers to MediaIds, which the image cache is built
 * on, and refills the Swing list model. When the cache reports new thumbnails, the matching model
 * entries are set again so the renderer draws them with their images. A click on a cell applies
 * the bound select action to its media. The registration from install removes the page and then
 * destroys the view, which stops observing the list and disposes of the identifiers and both
 * thumbnail queues.
 */
package com.quatetix.mscope.viewer.component.mediaset.gallery;

import actiontrigger.ActionBuilder;
import actiontrigger.ComponentContext;
import actiontrigger.FifoExecutor;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImageCache;
import actiontrigger.ImageCacheFactory;
import actiontrigger.ImageCacheListener;
import actiontrigger.ImageCacheView;
import actiontrigger.Messages;
import actiontrigger.ObservableCollection;
import actiontrigger.ObservableListSource;
import actiontrigger.PropertyModel;
import actiontrigger.SelectableImpl;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.WorkQueue;
import actiontrigger.MediaSetView;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterAction;
import com.quatetix.mscope.viewer.component.mediaset.filter.MediaSetFilterParameter;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * The gallery: the media of the filtered media set as thumbnails in a sidebar page; a click shows the
 * media in the active viewport.
 */
public class GalleryPresenter {
	private static final Logger logger = Logger.getLogger(GalleryPresenter.class);

	private final ObservableListSource<?> mediaList;
	private final ValueSource2<MediaSetView> mediaSource;

	public GalleryPresenter(ObservableListSource<?> mediaList, ValueSource2<MediaSetView> mediaSource,
			PropertyModel<MediaSetFilterParameter> filterModel, ActionBuilder<MediaSetFilterAction> actions) {
		this.mediaList = mediaList;
		this.mediaSource = mediaSource;
	}

	/**
	 * Adds the gallery page to the sidebar.
	 *
	 * @return removes it
	 */
	public Registration install(ComponentContext context) {
		// Cells of 128 pixels, laid out in wrapping rows, with no header; the same size bounds the
		// thumbnails the cache loads and the icons the renderer draws.
		final GalleryView view = new GalleryView(mediaList, mediaSource, context, 128, true, null);
		SelectableImpl item = new SelectableImpl("gallery", Messages.format("viewer.views.tools.gallery.title"));
		// The page is removed from the sidebar before the view is destroyed, so the sidebar does
		// not hold a destroyed view.
		final Registration added = context.getSidebar().createSidebarView(item, view);
		return new Registration() {
			@Override
			public void unregister() {
				added.unregister();
				view.destroy();
			}
		};
	}

	/**
	 * The media of a list as thumbnails with their titles, under an optional header; the thumbnails are
	 * loaded in the background.
	 */
	public static class GalleryView extends JPanel implements SidebarPosition {
		/**
		 * Owns the two thumbnail queues and disposes of them in destroy.
		 */
		private final ComponentDisposables disposables = new ComponentDisposables();
		private final ObservableListSource<?> mediaList;
		private final DefaultListModel<Media> model = new DefaultListModel<>();
		private final JList<Media> list = new JList<>(model);
		private final ImageCache cache;
		/**
		 * The cache is built on this collection and reads from it which media to load thumbnails
		 * for; reload keeps it equal to the list.
		 */
		private final MediaIds ids = new MediaIds();
		private final int cellSize;

		private final ValueObserver<Object> listObserver = new ValueObserver<Object>() {
			@Override
			public void onChanged(ValueSource2<Object> source, Object value) {
				reload();
			}
		};

		@SuppressWarnings({"unchecked", "rawtypes"})
		public GalleryView(ObservableListSource<?> mediaList, ValueSource2<MediaSetView> mediaSource,
				ComponentContext context, int cellSize, boolean wrap, JComponent header) {
			super(new BorderLayout());
			this.mediaList = mediaList;
			this.cellSize = cellSize;
			// Bound once here and applied on each click with "user" as its source.
			final TypedActionContext<Media> select = context.bindResult(ImageDisplayAction.selectAction);
			// Both queues are handed to the cache as its primary and secondary queue and are owned
			// by disposables.
			WorkQueue primary = disposables.add(new ThumbnailQueue());
			WorkQueue secondary = disposables.add(new ThumbnailQueue());
			// A failed load is only logged, so that media keeps its title with no icon, because
			// the renderer sets a null icon when the cache has no image.
			cache = new ImageCacheFactory(mediaSource).createCache(cellSize, ids, new FailureHandler() {
				@Override
				public void handleFailure(ProcessExecutable executable, Exception e) {
					logger.info("Could not load a thumbnail: " + e.getMessage());
				}
			}, primary, secondary);
			cache.addListener(new ImageCacheListener() {
				@Override
				public void onCacheEvent(final CacheEvent<GlobalMediaIdentifier> event) {
					SwingUtils.runSafely(new Runnable() {
						@Override
						public void run() {
							// the items whose thumbnails changed again, so that the list measures their rows anew
							for (int i = 0; i < model.size(); i++) {
								// Each model entry is checked against the event's keys, so one
								// event costs one pass over the list. Setting an entry to itself
								// makes the model fire a change for that row, and the list then
								// renders and measures it again with the new thumbnail.
								if (event.getKeys().contains(model.get(i).getReference().getIdentifier())) {
									model.set(i, model.get(i));
								}
							}
						}
					});
				}
			});
			list.setCellRenderer(new ThumbnailRenderer(wrap));
			if (wrap) {
				list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
				// With HORIZONTAL_WRAP, a visible row count of -1 makes JList fit as many cells on
				// a row as the width allows.
				list.setVisibleRowCount(-1);
			}
			list.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int index = list.locationToIndex(e.getPoint());
					// locationToIndex returns the nearest cell even for a click in the empty space
					// after the last one, so the point must also lie inside that cell's bounds.
					if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
						select.apply(model.get(index), "user");
					}
				}
			});
			if (header != null) {
				add(header, BorderLayout.NORTH);
			}
			add(new JScrollPane(list), BorderLayout.CENTER);
			((ObservableListSource) mediaList).addObserver(listObserver);
			// The observer reports only later changes, so the first fill is done here.
			reload();
		}

		private void reload() {
			// Copies the list on the calling thread, and every element must be a Media. The
			// identifiers are set right away, while the model is refilled inside runSafely.
			final List<Media> items = new ArrayList<>();
			for (Object item : mediaList) {
				items.add((Media) item);
			}
			ids.set(items);
			SwingUtils.runSafely(new Runnable() {
				@Override
				public void run() {
					// Clearing and refilling rebuilds the list, whatever changed.
					model.clear();
					for (Media item : items) {
						model.addElement(item);
					}
				}
			});
		}

		/**
		 * The list observer is removed first, so that no reload reaches the identifiers after they
		 * are destroyed.
		 */
		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		public void destroy() {
			((ObservableListSource) mediaList).removeObserver(listObserver);
			ids.destroy();
			disposables.destroy();
		}

		@Override
		public boolean isExpandable() {
			return true;
		}

		@Override
		public void activate() {
		}

		@Override
		public void deactivate() {
		}

		@Override
		public Component getView() {
			return this;
		}

		private class ThumbnailRenderer extends DefaultListCellRenderer {
			private final boolean wrap;

			private ThumbnailRenderer(boolean wrap) {
				this.wrap = wrap;
			}

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
					boolean focused) {
				Media media = (Media) value;
				// The title becomes the label text and the selection colours are applied; only the
				// icon is set below.
				super.getListCellRendererComponent(list, media.getTitle(), index, selected, focused);
				GlobalMediaIdentifier id = media.getReference().getIdentifier();
				ImageCacheView thumbnails = cache;
				// Null until the cache holds a thumbnail for this media.
				BufferedImage thumbnail = thumbnails.contains(id) ? thumbnails.get(id).getImage() : null;
				if (thumbnail != null) {
					// The longer side is scaled to at most cellSize and never enlarged. For
					// example, 256x128 with cellSize 128 gives a scale of 0.5 and an icon of
					// 128x64. The max(1, ...) keeps a very thin image from rounding to a zero
					// side; 1000x1 gives a scale of 0.128 and a height of 1 instead of 0.
					double scale = Math.min(1.0, (double) cellSize / Math.max(thumbnail.getWidth(), thumbnail.getHeight()));
					setIcon(new ImageIcon(thumbnail.getScaledInstance(Math.max(1, (int) (thumbnail.getWidth() * scale)),
							Math.max(1, (int) (thumbnail.getHeight() * scale)), Image.SCALE_SMOOTH)));
				} else {
					setIcon(null);
				}
				// In wrapping rows the title sits centred under the icon; otherwise the renderer's
				// default text position stays.
				if (wrap) {
					setVerticalTextPosition(SwingConstants.BOTTOM);
					setHorizontalTextPosition(SwingConstants.CENTER);
				}
				return this;
			}
		}
	}

	/**
	 * The media whose thumbnails are loaded: those of the list.
	 */
	private static class MediaIds extends ObservableCollection<GlobalMediaIdentifier> {
		/**
		 * The whole list is replaced on each set and never changed after that, so a reader that
		 * takes the field once, as get does, sees one consistent list.
		 */
		private volatile List<GlobalMediaIdentifier> items = new ArrayList<>();

		void set(List<Media> media) {
			List<GlobalMediaIdentifier> result = new ArrayList<>();
			for (Media item : media) {
				result.add(item.getReference().getIdentifier());
			}
			items = result;
			fireChanged();
		}

		@Override
		public GlobalMediaIdentifier get(int index, GlobalMediaIdentifier errorValue) {
			List<GlobalMediaIdentifier> current = items;
			// An index out of range gives errorValue instead of throwing.
			return index >= 0 && index < current.size() ? current.get(index) : errorValue;
		}

		@Override
		public int size2() {
			return items.size();
		}

		@Override
		public boolean contains(GlobalMediaIdentifier item) {
			return items.contains(item);
		}

		@Override
		public Iterator<GlobalMediaIdentifier> iterator() {
			return items.iterator();
		}

		@Override
		public Iterable<GlobalMediaIdentifier> get2() {
			return items;
		}
	}

	/**
	 * A queue on which thumbnails are downloaded.
	 */
	private static class ThumbnailQueue extends FifoExecutor implements WorkQueue {
		ThumbnailQueue() {
			super("Thumbnails");
		}
	}
}
