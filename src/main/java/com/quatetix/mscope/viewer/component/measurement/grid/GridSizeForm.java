/*
 * Builds the panel that edits the grid size: a text field bound to the grid-size property plus
 * increment and decrement buttons, shown only while the show-grid flag is set. The field shows the
 * size through a converter that works in distance units when the media resolution is scaled and in
 * whole numbers otherwise. When the stored size is zero, the field shows the default for the
 * current scale. Edits go through actions from the action builder rather than straight into the
 * model. Components that need teardown are collected in disposables and destroyed with the form.
 */
package com.quatetix.mscope.viewer.component.measurement.grid;

import actiontrigger.ActionBuilder;
import actiontrigger.ConditionalEventHandler;
import actiontrigger.Frame2;
import actiontrigger.Messages;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.math.DistanceUnit;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.RepeatingActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.commonviewer.common.view.widgets.AbstractModelTextField;
import com.quatetix.mscope.commonviewer.common.view.widgets.FieldDecorator;
import com.quatetix.mscope.commonviewer.common.view.widgets.TextConverter;
import com.quatetix.mscope.viewer.component.measurement.MeasurementAction;
import com.quatetix.mscope.viewer.component.measurement.MeasurementStateParameter;
import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Provides controls for grid overlay size. The size is set by an input field and
 * by increment/decrement buttons.
 */
public class GridSizeForm extends JPanel implements Destroyable
{
	/**
	 * Collects the field and buttons so destroy can tear them down in one call.
	 */
	private final ComponentDisposables disposables = new ComponentDisposables();
	private final PropertyContainer<MeasurementStateParameter> stateModel;

	public GridSizeForm(PropertyContainer<MeasurementStateParameter> stateModel,
						PropertyContainer<MediaMeasurementParameter> mediaModel,
						ActionBuilder<MeasurementAction> actions,
						ValueSource2<Frame2> imagePositionProvider,
						DistanceUnit unit)
	{
		this.stateModel = stateModel;
		// The field initialiser has already run, so the observer is non-null when it is
		// subscribed.
		stateModel.addObserver(stateModelObserver);
		SwingUtils.runIfGraphical(() ->
		{
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setOpaque(true);
			setBorder(BorderFactory.createMatteBorder(1, 1, 0, 2, Color.GRAY));

			TextField sizeEdit = disposables.add(new TextField(actions.createTypedAction(MeasurementAction.gridSizeSet), mediaModel, imagePositionProvider, unit));
			sizeEdit.setOpaque(false);
			sizeEdit.setToolTipText(Messages.format("viewer.measurement.grid_size_field.tooltip"));
			// Escape on the size field triggers the reset action.
			SwingUtils.bindKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), actions.createEnumAction(MeasurementAction.gridSizeReset), sizeEdit);
			add(sizeEdit);

			JPanel rotationSteps = new JPanel();
			rotationSteps.setOpaque(false);
			rotationSteps.setLayout(new BoxLayout(rotationSteps, BoxLayout.Y_AXIS));
			RepeatingActionNoParamButton increment = disposables.add(new RepeatingActionNoParamButton(actions.createEnumAction(MeasurementAction.gridSizeIncrement), 500, 500));
			increment.setIcon(new ImageIcon(MediaResources.getResource(Messages.format("viewer.icon.button.navtool.rotation_incr"))));
			increment.setStyle(LookAndFeelStyle.BUTTON);
			rotationSteps.add(increment);

			RepeatingActionNoParamButton decrement = disposables.add(new RepeatingActionNoParamButton(actions.createEnumAction(MeasurementAction.gridSizeDecrement), 500, 500));
			decrement.setIcon(new ImageIcon(MediaResources.getResource(Messages.format("viewer.icon.button.navtool.rotation_decr"))));
			decrement.setStyle(LookAndFeelStyle.BUTTON);
			rotationSteps.add(decrement);
			add(rotationSteps);

			// Applies the current show-grid flag once the children exist, since the observer only
			// reacts to later changes.
			updateVisibility();
		});
	}

	@Override
	public void destroy()
	{
		// Children are removed and the observer unsubscribed and cleared before the collected
		// components are destroyed.
		setLayout(null);
		removeAll();
		stateModel.removeObserver(stateModelObserver);
		stateModelObserver = null;
		disposables.destroy();
	}

	@Override
	public void updateUI()
	{
		if (SwingUtils.isHeadless())
		{
			return;
		}

		super.updateUI();
	}

	private void updateVisibility()
	{
		setVisible(stateModel.getValue(MeasurementStateParameter.showGridParameter));
	}

	private PropertyHolder<MeasurementStateParameter> stateModelObserver = new ConditionalEventHandler<MeasurementStateParameter>()
	{
		@Override
		protected void handle(PropertyContainer<MeasurementStateParameter> source,
							  PropertyConditions<MeasurementStateParameter> changed)
		{
			// Only the show-grid flag affects visibility; other state changes are ignored.
			if (changed.matches(MeasurementStateParameter.showGridParameter))
			{
				updateVisibility();
			}
		}
	};

	private static final class TextField extends AbstractModelTextField
	{
		private final ValueSource2<Frame2> imagePositionProvider;
		/**
		 * When the stored size is zero, the displayed default depends on the image scale, so a
		 * position change updates the view; a size the user has set is left alone.
		 */
		private ValueObserver<Frame2> positionObserver = new ValueObserver<Frame2>()
		{
			@Override
			public void onChanged(ValueSource2<Frame2> source, Frame2 change)
			{
				// Calls the base currentValue rather than the override, to see the raw stored
				// value instead of the substituted default.
				Double value = (Double) TextField.super.currentValue();
				if (value == 0)
				{
					updateView();
				}
			}
		};

		private TextField(TypedActionContext<Double> actionContext,
						  PropertyContainer<MediaMeasurementParameter> mediaModel,
						  ValueSource2<Frame2> imagePositionProvider,
						  DistanceUnit unit)
		{
			super(actionContext,
				  mediaModel,
				  MediaMeasurementParameter.gridSizeParameter,
				  new DistanceConverter(unit, imagePositionProvider),
				  Arrays.asList(FieldDecorator.DEFAULT, FieldDecorator.Precision.precision(6)));
			this.imagePositionProvider = imagePositionProvider;
			this.imagePositionProvider.addObserver(positionObserver);
			// attach comes after imagePositionProvider is assigned, which effectiveValue needs
			// whenever the stored size is zero.
			attach();
		}

		@Override
		public void destroy()
		{
			try
			{
				imagePositionProvider.removeObserver(positionObserver);
				positionObserver = null;
			}
			finally
			{
				super.destroy();
			}
		}

		@Override
		public void setFont(Font font)
		{
			// Every font given to the field is resized to 11 points, keeping its family and style.
			super.setFont(font.deriveFont(11f));
		}

		protected Double effectiveValue()
		{
			// zero means no size was set, so the default for the current scale is shown
			double current = (Double) super.currentValue();
			return current != 0 ? current : GridSpacing.defaultSize(imagePositionProvider.get2().getMetrics().getResolution().getScale());
		}

		@Override
		protected Object currentValue()
		{
			// The view shows the effective value, so an unset size appears as the scale's default
			// rather than 0.
			return effectiveValue();
		}
	}

	private static final class DistanceConverter extends TextConverter.DecimalConverter
	{
		private final ValueGetter<Frame2> positionProvider;
		private final double unitFactor;

		private DistanceConverter(DistanceUnit unit, ValueGetter<Frame2> positionProvider)
		{
			this.positionProvider = positionProvider;
			this.unitFactor = unit.getFactor();
		}

		@Override
		public Double parseDecimal(String value)
				throws IllegalArgumentException
		{
			// With a scaled resolution the input is in display units and is stored multiplied by
			// the unit factor, e.g. 2.5 with factor 1000 becomes 2500; otherwise it is rounded to
			// a whole number.
			return isScaled() ? super.parseDecimal(value) * unitFactor : Math.rint(super.parseDecimal(value));
		}

		public String formatValue(Double value)
		{
			// The inverse of parsing: with a scaled resolution 2500 and factor 1000 show as 2.5,
			// while without one 7.9 shows as 7, because longValue truncates.
			return isScaled() ? String.valueOf(value / unitFactor) : String.valueOf(value.longValue());
		}

		private boolean isScaled()
		{
			// Read on every call, so the mode follows the current frame rather than the one
			// present at construction.
			return positionProvider.get2().getMetrics().getResolution().isScaled();
		}

		@Override
		public Double parse(String value)
				throws IllegalArgumentException
		{
			return parseDecimal(value);
		}

		@Override
		public String format(Object value)
		{
			return formatValue((Double) value);
		}
	}
}
