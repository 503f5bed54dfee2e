/*
 * Swing component for one viewport: a border-layout container hosting a window-holding component,
 * with a border that reflects the model state. It listens to its ViewportModel and recomputes the
 * border on every model event. Window registrations are delegated to the inner component. A
 * transparent overlay on a high layer catches mouse input while the model is inactive. destroy
 * unregisters the listener, removes the children and destroys the inner component.
 */
package com.quatetix.mscope.viewer.context.viewport.impl;

import actiontrigger.Pair;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowContainingComponent;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowPosition;
import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ViewportUI extends JComponent implements Destroyable, ModelListener {

	private static final Border emptyBorder = BorderFactory.createEmptyBorder();

	private static final Border greenBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, Color.GREEN);

	private static final Border grayBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, Color.GRAY);

	private final ViewportModel model;

	private ViewportWindowContainingComponent windowContainingComponent;
	
	public ViewportUI(final ViewportModel model) {
		this.model = model;
		// The layout is built before listening, so updateBorder's first run does not race a model
		// event.
		buildLayout();
		model.addListener(this);
	}

	@Override
	public void destroy() {
		model.removeListener(this);
		setLayout(null);
		removeAll();
		// The field is cleared before destroying, so a repeated destroy() finds null and skips.
		Destroyable w = windowContainingComponent;
		windowContainingComponent = null;
		if(w != null) {
			w.destroy();
		}
	}

	private void buildLayout() {
		SwingUtils.runIfGraphical(new Runnable() {
			@Override
			public void run() {
				setLayout(new BorderLayout());
				// The window named "thumbnailmap" is pinned to the north-east corner.
				windowContainingComponent = new ViewportWindowContainingComponent(IterableUtils.mapOf(new Pair("thumbnailmap", WindowPosition.NE)));
				add(windowContainingComponent, BorderLayout.CENTER);
				updateBorder();

			}
		});
	}

	private void updateBorder() {
		// There is no border while the context is not ready. Once it is ready, the border is green
		// for the active viewport and gray for the others.
		final Border border = model.isContextReady()
				? model.isActive() ? greenBorder : grayBorder
				: emptyBorder;
		// The borders are shared constants, so an identity check is enough to skip redundant
		// setBorder calls.
		if(border != getBorder()) {
			setBorder(border);
		}
		// Revalidates even when the border is unchanged, so layout is recomputed on every model
		// event.
		revalidate();
	}

	public Registration addWindow(JComponent component) {
		return windowContainingComponent.addComponent(component);
	}

	Registration addNamedWindow(final String name, final JComponent component, final WindowInfo windowInfo, final ActionHandler handler, final TypedActionContext<PixelDimension> ctx) {
		return windowContainingComponent.addResizingWindow(name, component, windowInfo, handler, ctx);
	}

	@Override
	public void onModelEvent(ModelEvent event) {
		updateBorder();
	}

	private class ViewportWindowContainingComponent extends WindowContainingComponent {

		private ViewportWindowContainingComponent(Map<String, WindowPosition> windowPositionMap) {
			super(windowPositionMap);
			initLayout();
		}

		private void initLayout() {
			// When called off the event dispatch thread, it reschedules itself there and builds
			// nothing now.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						initLayout();
					}
				});
			} else {
				// Transparent overlay that swallows mouse events while this viewport's model is not the current one
				JPanel overlay = new JPanel() {
					@Override
					public boolean contains(int x, int y) {
						// Claiming every point while inactive makes the overlay the hit target.
						// Returning false when active lets events fall through to the windows
						// beneath.
						return model.isInactive();
					}
				};
				overlay.setOpaque(false);
				// Even an empty listener makes Swing deliver mouse events to the overlay instead
				// of passing them further.
				overlay.addMouseListener(new MouseAdapter() {
				});
				JLayeredPane layeredPane = getLayeredPane();
				// Placed one layer above the drag layer, so it stays on top of dragged windows.
				layeredPane.setLayer(overlay, JLayeredPane.DRAG_LAYER + 1);
				layeredPane.add(overlay);
			}
		}

		@Override
		public Registration addComponent(JComponent component) {
			return super.addComponent(component);
		}
	}
}
