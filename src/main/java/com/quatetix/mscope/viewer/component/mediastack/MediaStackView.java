/*
 * The stack window's panel. It observes a StackSelection and, on each change, sets the slider,
 * buttons and position label from it on the event thread. The buttons and slider turn a position
 * into the child's slide number and apply the slide-by-number action, which changes the selection
 * again. destroy removes the observer.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.ActionBuilder;
import actiontrigger.Messages;
import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The content of the stack window: the child slide shown, the buttons that step to the one before or
 * after, and a slider that jumps to any.
 */
class MediaStackView extends JPanel implements Destroyable
{
	private final ValueSource2<StackSelection> selection;
	private final TypedActionContext<Integer> slideByNumber;
	private final JButton previous = new JButton(icon("config.img.control.left"));
	private final JButton next = new JButton(icon("config.img.control.right"));
	/**
	 * 1-based: slider value n stands for position n-1; it starts with the range 1 to 1.
	 */
	private final JSlider slider = new JSlider(1, 1, 1);
	private final JLabel label = new JLabel("", SwingConstants.CENTER);
	/**
	 * Set while refresh moves the slider, so that its change events are not taken as a user's
	 * jump.
	 */
	private boolean updating;

	MediaStackView(ValueSource2<StackSelection> selection, ActionBuilder<MediaStackAction> actions)
	{
		this.selection = selection;
		this.slideByNumber = actions.createTypedAction(MediaStackAction.slideByNumberAction);
		setLayout(new BorderLayout(4, 4));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		previous.setToolTipText(Messages.format("viewer.mediastack.previous"));
		next.setToolTipText(Messages.format("viewer.mediastack.next"));
		slider.setToolTipText(Messages.format("viewer.mediastack.jump"));
		add(previous, BorderLayout.WEST);
		add(slider, BorderLayout.CENTER);
		add(next, BorderLayout.EAST);
		add(label, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(320, 64));
		previous.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// At position 0 the button is disabled; show ignores any position with no child.
				show(MediaStackView.this.selection.get2().getIndex() - 1);
			}
		});
		next.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				show(MediaStackView.this.selection.get2().getIndex() + 1);
			}
		});
		slider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Acts only once the user releases the knob, and never for changes made by
				// refresh.
				if (!updating && !slider.getValueIsAdjusting())
				{
					show(slider.getValue() - 1);
				}
			}
		});
		// The listener field is initialised before this constructor body runs, even though it is
		// declared below. The direct call sets the controls from the current selection, since the
		// observer only reports later changes.
		selection.addObserver(listener);
		listener.onChanged(selection, selection.get2());
	}

	@Override
	public void destroy()
	{
		selection.removeObserver(listener);
	}

	/**
	 * Shows the child slide at the position, if the stack has one there.
	 */
	private void show(int index)
	{
		Media slide = selection.get2().getStack().getSlide(index);
		if (slide != Media.EMPTY)
		{
			// Passes the child's slide number, not its position, because the action looks children
			// up by number.
			slideByNumber.apply(slide.getIndex(), "user");
		}
	}

	private void refresh(StackSelection current)
	{
		int count = current.getStack().getSlideCount();
		int index = current.getIndex();
		updating = true;
		try
		{
			// Keeps the range at least 1 to 1. An empty stack, with count 0 and index -1, gives a
			// maximum of 1 and a value of 1 on a disabled slider.
			slider.setMaximum(Math.max(count, 1));
			slider.setValue(Math.max(index + 1, 1));
		}
		finally
		{
			// Cleared in finally, so a failure cannot leave later slider moves ignored.
			updating = false;
		}
		slider.setEnabled(count > 1);
		previous.setEnabled(index > 0);
		// For 3 children at index 2, 2 < 2 is false, so next is disabled on the last child.
		next.setEnabled(index >= 0 && index < count - 1);
		// With index -1 (no selection) the label is empty.
		label.setText(index >= 0
				? Messages.format("viewer.mediastack.position", index + 1, count, current.getMediaSet().getTitle())
				: "");
	}

	private static ImageIcon icon(String key)
	{
		return new ImageIcon(MediaResources.getResource(Messages.format(key)));
	}

	private final ValueObserver<StackSelection> listener = new ThreadSafeValueHandler<StackSelection>()
	{
		@Override
		protected void handleOnEdt(ValueSource2<StackSelection> source, StackSelection value)
		{
			refresh(value);
		}
	};
}
