/*
 * Keeps one rubber-band selection and lets three parts share it. The mouse listener turns a
 * matching press, the drags after it and the release into start, update and finish actions of the
 * given action builder. The controller holds the selection state under its own lock and tells its
 * observers after each change, outside that lock. The renderer observes the controller and draws
 * the unmapped rectangle while a selection is in progress. The renderer must be created after the
 * controller, and destroy detaches the renderer before it tears down either of them.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;
import com.quatetix.mscope.viewer.common.selection.LocationMapper;
import com.quatetix.mscope.viewer.common.selection.Selection;
import com.quatetix.mscope.viewer.common.selection.SelectionAction;
import com.quatetix.mscope.viewer.common.selection.SelectionConfig;
import com.quatetix.mscope.viewer.common.selection.SelectionController;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * The usual rubber-band selection: a rectangle in locations relative to the bounding box of the
 * rotated layer (as {@link MouseLocation#getRelativeAnchor()} gives them), drawn as a dashed frame.
 * Without arguments the selection is driven by the caller's own mouse listener; with a button and
 * a modifier it comes with a mouse listener that selects by dragging with that button while the
 * modifier is held. The location of a finished selection is passed through the location mappers.
 */
public class DefaultSelectionConfig implements SelectionConfig
{
    private final ImageDisplayMouseListener.Button button;
    private final ModifierSet.Modifier modifier;
    private final LocationMapper[] mappers;
    /**
     * This field has to be declared before the renderer's field, because the SelectionRenderer
     * constructor adds itself to this controller; declared the other way round, that call would
     * find it null.
     */
    private final Controller controller = new Controller();
    private final SelectionRenderer renderer = new SelectionRenderer();

    /**
     * A selection without a mouse listener of its own.
     */
    public DefaultSelectionConfig()
    {
        // Button.NONE makes getMouseListenerIndex return -1.
        this(ImageDisplayMouseListener.Button.NONE, ModifierSet.Modifier.NO_MODIFIER);
    }

    public DefaultSelectionConfig(ImageDisplayMouseListener.Button button, ModifierSet.Modifier modifier, LocationMapper... mappers)
    {
        this.button = button;
        this.modifier = modifier;
        // The copy keeps later changes to the caller's array out of this config; no mappers leaves
        // a finished location unmapped.
        this.mappers = mappers != null ? mappers.clone() : new LocationMapper[0];
    }

    @Override
    public void destroy()
    {
        // The renderer is unhooked first, so it hears no change fired while the controller's
        // observer list is destroyed.
        controller.removeObserver(renderer);
        controller.destroy();
        renderer.destroy();
    }

    @Override
    public SelectionController getController()
    {
        return controller;
    }

    @Override
    public ImageDisplayMouseListener createMouseListener(final ActionBuilder<SelectionAction> actions)
    {
        return new NoOpMouseListener()
        {
            // Each listener made here keeps its own flag, set only by a press that started a
            // selection and cleared by the next release.
            private boolean selecting;

            @Override
            public boolean mousePressed(Button pressed, MouseLocation location, ModifierSet modifiers, JComponent component)
            {
                // A press off the image, with another button or without the modifier, is left to
                // the other listeners.
                if (pressed == button && modifier.matches(modifiers) && location != MouseLocation.NO_MOUSE_LOCATION)
                {
                    selecting = true;
                    actions.createTypedAction(SelectionAction.startAction).apply(location.getRelativeAnchor(), "user");
                    return true;
                }
                return false;
            }

            @Override
            public boolean mouseDragged(Button dragged, MouseLocation location, ModifierSet modifiers, MotionOrigin origin, JComponent component)
            {
                // Drags are taken with any button, but only after a press that started a
                // selection; a drag off the image is neither sent nor consumed.
                if (selecting && location != MouseLocation.NO_MOUSE_LOCATION)
                {
                    actions.createTypedAction(SelectionAction.updateAction).apply(location.getRelativeAnchor(), "user");
                    return true;
                }
                return false;
            }

            @Override
            public boolean mouseReleased(Button released, MouseLocation location, ModifierSet modifiers, JComponent component)
            {
                // Any release ends the selection, even one off the image, so the flag can't stay
                // set.
                if (selecting)
                {
                    selecting = false;
                    actions.createEnumAction(SelectionAction.finishAction).execute("user");
                    return true;
                }
                return false;
            }

            @Override
            public boolean mouseClicked(Button clicked, int count, MouseLocation location, ModifierSet modifiers, JComponent component)
            {
                // Clicks are reported as handled only while a selection is under way.
                return selecting;
            }

            @Override
            public String getName()
            {
                return "selection";
            }
        };
    }

    @Override
    public Renderer getRenderer()
    {
        return renderer;
    }

    /**
     * @return 0 (first) for a selection with its own mouse listener, else -1 (no change)
     */
    @Override
    public int getMouseListenerIndex()
    {
        return button != ImageDisplayMouseListener.Button.NONE ? 0 : -1;
    }

    private class Controller implements SelectionController
    {
        private final PairObserverList<Selection, DoubleRect> observers = new PairObserverList<Selection, DoubleRect>();
        /**
         * Null before the first start and after a reset; finishSelection tells those states apart
         * by it.
         */
        private RelativeLocation start;
        private DoubleRect location = DoubleRect.EMPTY;
        private boolean inProgress;
        private boolean finished;

        void destroy()
        {
            observers.destroy();
        }

        @Override
        public synchronized DoubleRect getLocation()
        {
            // Mappers apply only once finished, in array order: with two mappers the result is the
            // second applied to the first's result.
            if (!finished)
            {
                return location;
            }
            DoubleRect result = location;
            for (LocationMapper mapper : mappers)
            {
                result = mapper.map(result);
            }
            return result;
        }

        /**
         * @return the selection as drawn, before the mappers
         */
        synchronized DoubleRect getDrawnLocation()
        {
            return location;
        }

        @Override
        public synchronized boolean isValid()
        {
            // A press and release without movement gives DoubleRect(at, at), of zero width and
            // height, so it is not valid.
            return location.getWidth() > 0 && location.getHeight() > 0;
        }

        @Override
        public synchronized boolean isInProgress()
        {
            return inProgress;
        }

        @Override
        public synchronized boolean isFinished()
        {
            return finished;
        }

        @Override
        public void startSelection(RelativeLocation at)
        {
            // The state changes under the lock, and observers are called after it is released.
            synchronized (this)
            {
                start = at;
                location = new DoubleRect(at, at);
                inProgress = true;
                finished = false;
            }
            fire();
        }

        @Override
        public void updateSelection(RelativeLocation at)
        {
            synchronized (this)
            {
                // An update without a selection in progress, such as after a reset, is dropped and
                // fires nothing.
                if (!inProgress)
                {
                    return;
                }
                location = new DoubleRect(start, at);
            }
            fire();
        }

        @Override
        public void finishSelection()
        {
            synchronized (this)
            {
                if (!inProgress)
                {
                    // A second finish, or a finish after an invalid one, does nothing; with no
                    // start, after a reset or before any start, the selection becomes finished
                    // with an empty location.
                    if (start != null || finished)
                    {
                        return;
                    }
                    // a selection reset before it ended (aborted): it ends without area, which tells its user
                    finished = true;
                }
                else
                {
                    inProgress = false;
                    // For example, a click without a drag ends neither in progress nor finished,
                    // with its location cleared to EMPTY.
                    finished = isValid();
                    if (!finished)
                    {
                        location = DoubleRect.EMPTY;
                    }
                }
            }
            fire();
        }

        @Override
        public void resetSelection()
        {
            boolean changed;
            synchronized (this)
            {
                // The comparison is by identity with EMPTY, so resetting a selection already
                // cleared fires nothing.
                changed = inProgress || finished || location != DoubleRect.EMPTY;
                start = null;
                location = DoubleRect.EMPTY;
                inProgress = false;
                finished = false;
            }
            if (changed)
            {
                fire();
            }
        }

        private void fire()
        {
            // Observers receive getLocation, so they see the mapped rectangle once the selection
            // is finished and the drawn one before that.
            observers.notifyObservers(this, getLocation());
        }

        @Override
        public void addObserver(PairObserver<Selection, DoubleRect> observer)
        {
            observers.addObserver(observer);
        }

        @Override
        public void removeObserver(PairObserver<Selection, DoubleRect> observer)
        {
            observers.removeObserver(observer);
        }
    }

    /**
     * Draws the selection in progress as a dashed rectangle in the bounding box of the rotated layer.
     */
    private class SelectionRenderer extends RendererBase implements PairObserver<Selection, DoubleRect>
    {
        /**
         * A one-pixel line of four-pixel dashes with four-pixel gaps.
         */
        private final BasicStroke stroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f);

        SelectionRenderer()
        {
            controller.addObserver(this);
        }

        @Override
        public void render(Graphics2D layerGraphics, Graphics2D boxGraphics, Graphics2D viewGraphics, RenderContext context)
        {
            // Nothing is drawn once the selection is finished or reset.
            if (!controller.isInProgress())
            {
                return;
            }
            DoubleRect rect = controller.getDrawnLocation();
            Layer layer = context.getSurface();
            MediaExtractOptions rotation = context.getLayout();
            // The relative rectangle is scaled by the layer size after rotation: with a box 800
            // wide, minX 0.25 and width 0.5 give x 200 and w 400.
            PixelDimension box = LayoutTransforms.rotateSize(layer.getSize(), rotation);
            int x = (int) Math.round(rect.getMinX() * box.getWidth());
            int y = (int) Math.round(rect.getMinY() * box.getHeight());
            int w = (int) Math.round(rect.getWidth() * box.getWidth());
            int h = (int) Math.round(rect.getHeight() * box.getHeight());
            // A translucent white fill (alpha 64 of 255) under a black dashed frame.
            boxGraphics.setColor(new Color(255, 255, 255, 64));
            boxGraphics.fillRect(x, y, w, h);
            boxGraphics.setStroke(stroke);
            boxGraphics.setColor(Color.BLACK);
            boxGraphics.drawRect(x, y, w, h);
        }

        @Override
        public void onChanged(Selection selection, DoubleRect location)
        {
            // Each change fired by the controller, including finish and reset, leads to
            // register().
            register();
        }

        @Override
        public String getName()
        {
            return "selection";
        }
    }
}
