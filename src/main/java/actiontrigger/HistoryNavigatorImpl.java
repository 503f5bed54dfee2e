/*
 * Holds view states for one direction of navigation as a stack, newest first, guarded by locking
 * on `elements`. `record` pushes unless the element equals the current top, `getHistoryElement`
 * pops, and `reset` clears. Each of them notifies observers only when the contents changed, and
 * only after the lock is released. A listener on the displayed slide resets the stack whenever the
 * slide's media reference changes.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * One direction of the navigation history of a view (back or forward): the view states recorded,
 * the last one first. The history is emptied when another slide is shown.
 */
public class HistoryNavigatorImpl extends Observable2<HistoryNavigator> implements HistoryNavigator, Destroyable
{
    private final ValueSource2<DisplayedSlideDescription> slideSource;
    private final Deque<HistoryElement> elements = new ArrayDeque<HistoryElement>();
    /**
     * The reference last seen, `MediaReference.EMPTY` when no slide is shown; it is written only
     * in the constructor and in `slideListener`.
     */
    private MediaReference slide;

    public HistoryNavigatorImpl(ValueSource2<DisplayedSlideDescription> slideSource)
    {
        this.slideSource = slideSource;
        this.slide = referenceOf(slideSource.get2());
        slideSource.addObserver(slideListener);
    }

    @Override
    public void destroy()
    {
        try
        {
            slideSource.removeObserver(slideListener);
            synchronized (elements)
            {
                elements.clear();
            }
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public boolean isAvailable()
    {
        synchronized (elements)
        {
            return !elements.isEmpty();
        }
    }

    /**
     * Takes the last state recorded out of the history.
     *
     * @return the state, or {@link HistoryElement#EMPTY} when there is none
     */
    @Override
    public HistoryElement getHistoryElement()
    {
        HistoryElement element;
        synchronized (elements)
        {
            // `pollFirst` yields null on an empty deque, which is why null is checked below
            // instead of catching an exception.
            element = elements.pollFirst();
        }
        if (element != null)
        {
            // Observers run outside the synchronized block, so they never run while the lock on
            // `elements` is held.
            notifyObservers(this);
        }
        return element != null ? element : HistoryElement.EMPTY;
    }

    @Override
    public void reset()
    {
        boolean changed;
        synchronized (elements)
        {
            // `changed` is taken before clearing, so resetting an already empty history notifies
            // no one.
            changed = !elements.isEmpty();
            elements.clear();
        }
        if (changed)
        {
            notifyObservers(this);
        }
    }

    @Override
    public void record(HistoryElement element)
    {
        if (element == null)
        {
            return;
        }
        synchronized (elements)
        {
            // Only a repeat of the top is skipped: recording A, A stores one A, but A, B, A stores
            // three.
            if (element.equals(elements.peekFirst()))
            {
                return;
            }
            elements.addFirst(element);
        }
        notifyObservers(this);
    }

    private static MediaReference referenceOf(DisplayedSlideDescription description)
    {
        return description != null ? description.getMediaReference() : MediaReference.EMPTY;
    }

    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>()
    {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
        {
            MediaReference current = referenceOf(value);
            // A new description of the same slide (equal reference) keeps the history; only
            // another slide, or losing the slide, clears it.
            if (!current.equals(slide))
            {
                slide = current;
                reset();
            }
        }
    };
}
