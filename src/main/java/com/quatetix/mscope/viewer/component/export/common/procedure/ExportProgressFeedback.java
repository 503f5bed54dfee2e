/*
 * Shows export progress for an ExportModel in two ways. One is a non-modal ProgressDialog the user
 * cannot close, with a message label, a progress bar and an optional cancel button. The other is
 * messages published to an EventSource under "export". Both observe the model from construction
 * until destroy, and both move their Swing work onto the event dispatch thread with invokeLater
 * when notified from another thread. On each change the outer class publishes the first of these
 * that applies: a take-once error as a status, a take-once pending message, or the current message
 * if it differs from the last one published. Finished exports publish as info and all others as
 * warnings.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.Observer2;
import actiontrigger.Messages;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class ExportProgressFeedback implements Observer2<ExportModel>, Destroyable
{
	private final ExportModel model;
	private final EventSource event;
	private ProgressDialog progressDialog;
	/**
	 * The last message published, used to skip publishing the same text again.
	 */
	private String lastMessage;

	/**
	 * @param model
	 *            the model of the export progress.
	 * @param client
	 *            the component the dialog is placed relative to.
	 */
	ExportProgressFeedback(ExportModel model, JComponent client, EventSource event)
	{
		// With a null cancel handler the dialog gets no cancel button.
		this(model, client, null, event);
	}

	/**
	 * @param model
	 *            the model of the export progress.
	 * @param client
	 *            the component the dialog is placed relative to.
	 * @param cancelHandler
	 *            the cancel button handler.
	 */
	ExportProgressFeedback(ExportModel model, JComponent client, ActionHandler cancelHandler, EventSource event)
	{
		this.model = model;
		this.event = event;

		// The dialog subscribes to the model on its own, so one model change reaches both
		// observers.
		progressDialog = new ProgressDialog(model, cancelHandler, client);
		model.addObserver(this);
	}

	@Override
	public void destroy()
	{
		// Observation stops before the dialog is disposed.
		model.removeObserver(this);
		progressDialog.destroy();
	}

	@Override
	public void onChanged(final ExportModel changed)
	{
		// The re-posted call reads the model when it runs on the event dispatch thread, so it sees
		// the latest values rather than those at notification time.
		if (!(SwingUtilities.isEventDispatchThread()))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					// Retry on the Event Dispatch Thread
					onChanged(changed);
				}
			});
		}
		else
		{
			// Reading the error message clears it, so a later change will not publish it again.
			String errorMessage = model.getErrorMessage();
			if (!(MediaStrings.isBlank(errorMessage)))
			{
				showStatus(errorMessage);
			}
			else
			{
				String pendingMessage = model.getPendingMessage();
				if (!(MediaStrings.isBlank(pendingMessage)))
				{
					showMessage(pendingMessage, model.isFinished());
				}
				else
				{
					String message = model.getMessage();
					// Handle Message
					if ((!MediaStrings.isBlank(message)) && (!MediaStrings.areEqual(message, lastMessage)))
					{
						lastMessage = message;
						showMessage(lastMessage, model.isFinished());
					}
				}
			}
		}
	}

	protected void showMessage(String message, boolean finished)
	{
		// Completed exports publish as info. Every other state publishes as a warning.
		if (finished)
		{
			event.publishInfo("export", message);
		}
		else
		{
			event.publishWarning("export", message);
		}
	}

	protected void showStatus(String message)
	{
		event.publishStatus("export", message);
	}

	private static class ProgressDialog extends JDialog implements Observer2<ExportModel>, Destroyable
	{
		private final ExportModel model;

		private JLabel textLabel;
		private JProgressBar progressBar;
		private SimpleActionNoParamButton cancelButton;

		private ProgressDialog(final ExportModel model, final ActionHandler cancelAction, final JComponent dialogClient)
		{
			this.model = model;

			buildLayout(cancelAction, dialogClient);

			model.addObserver(this);
		}

		@Override
		public void destroy()
		{
			model.removeObserver(this);
			hideDialog();
		}

		private void buildLayout(final ActionHandler cancelAction, final JComponent dialogClient)
		{
			// Off the event dispatch thread, the layout is posted for later and the constructor
			// returns before the label and bar exist.
			if (!(SwingUtilities.isEventDispatchThread()))
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Retry on the Event Dispatch Thread
						buildLayout(cancelAction, dialogClient);
					}
				});
			}
			else
			{
				setTitle(Messages.format("viewer.export.dialog.title"));

				JComponent dialogContent = (JComponent) getContentPane();
				dialogContent.setLayout(new GridBagLayout());
				GridBagConstraints constraints = new GridBagConstraints();

				dialogContent.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				dialogContent.setOpaque(true);

				textLabel = new JLabel();
				// The icon is loaded from a classpath resource.
				textLabel.setIcon(new ImageIcon(getClass().getResource("/images/24x24/information.png")));
				textLabel.setHorizontalAlignment(SwingConstants.CENTER);
				textLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0d;
				constraints.gridx = 0;
				constraints.gridy = 0;
				dialogContent.add(textLabel, constraints);

				// The 0–100 range makes the model's progress a percentage.
				progressBar = new JProgressBar(0, 100);
				progressBar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				constraints.fill = GridBagConstraints.HORIZONTAL;
				constraints.weightx = 1.0d;
				constraints.gridx = 0;
				constraints.gridy = 1;
				dialogContent.add(progressBar, constraints);

				// A cancel button appears only for procedures created with a cancel handler.
				if (cancelAction != null)
				{
					cancelButton = new SimpleActionNoParamButton(cancelAction);
					cancelButton.setText(Messages.format("viewer.buttons.cancel"));
					cancelButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
					cancelButton.setStyle(LookAndFeelStyle.DIALOG_BUTTON);
					constraints.fill = GridBagConstraints.NONE;
					constraints.anchor = GridBagConstraints.PAGE_END;
					constraints.gridx = 0;
					constraints.gridy = 2;
					dialogContent.add(cancelButton, constraints);
				}

				// Non-modal, so the rest of the viewer stays usable during an export.
				setModal(false);
				// The dialog cannot be closed by the user
				setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
				setLocationRelativeTo(dialogClient);

				// If the model is not yet WORKING, this first update keeps the dialog hidden.
				updateView();
			}
		}

		private void hideDialog()
		{
			if (!(SwingUtilities.isEventDispatchThread()))
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Retry on the Event Dispatch Thread
						hideDialog();
					}
				});
			}
			else
			{
				// dispose follows hiding, so destroy also releases the window's resources.
				setVisible(false);
				dispose();
			}
		}

		@Override
		public void onChanged(ExportModel v)
		{
			// The argument is ignored, and the dialog reads its own model.
			if (!(SwingUtilities.isEventDispatchThread()))
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Retry on the Event Dispatch Thread
						updateView();
					}
				});
			}
			else
			{
				updateView();
			}
		}

		private void updateView()
		{
			String message = model.getMessage();

			// Only WORKING shows the dialog. IDLE, USER_INPUT, CANCELLING, FAILING and FINISHED
			// hide it, so it stays hidden during region selection, for example.
			if (model.isWorking())
			{
				textLabel.setText(!((MediaStrings.isBlank(message))) ? message : Messages.format("viewer.export.default.working"));

				// -1 gives an indeterminate bar. working("Saving", 40) sets the bar to 40 of 100.
				switch (model.getProgress())
				{
					case -1:
						progressBar.setIndeterminate(true);
						break;
					default:
						progressBar.setIndeterminate(false);
						progressBar.setValue(model.getProgress());
						break;
				}

				// pack resizes the dialog to fit the new label text before it is shown.
				pack();
				setVisible(true);
			}
			else
			{
				setVisible(false);
			}
		}
	}
}
