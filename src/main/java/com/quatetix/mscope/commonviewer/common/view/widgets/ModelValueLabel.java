/*
 * Label showing one property of a property container, reformatted when a reported change matches
 * that property. Subclasses supply formatValue, and the create factory builds an anonymous
 * subclass around a Formatter and then calls attach. attach registers the observer and sets the
 * first text. Aligners are applied once in the constructor, and destroy unregisters the observer.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.Formatter;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyQuery;
import actiontrigger.PropertyRef;
import actiontrigger.ConditionalEventHandler;

import com.quatetix.mscope.common.Destroyable;

import javax.swing.JLabel;

/**
 * A mutable value label, that tracks a single model parameter.
 *
 */
public abstract class ModelValueLabel<P extends Enum<P>> extends JLabel implements Destroyable {

	private final PropertyContainer<P>      model;
	private final PropertyRef<?, P>         parameter;

	protected ModelValueLabel (PropertyRef<?, P> parameter, PropertyContainer<P> model, LabelAligner... aligners) {
		this.model = model;
		this.parameter = parameter;
		// Aligners are applied in order, so a later one overrides the alignment set by an earlier
		// one.
		for (LabelAligner aligner : aligners) { aligner.align(this); }
	}

	/**
	 * Called by create once the label is built, so the observer and the first text are set up
	 * after construction.
	 */
	protected final void attach () {
		model.addObserver(modelObserver);
		refreshText();
	}

	@Override
	public void destroy () {
		model.removeObserver(modelObserver);
		modelObserver = null;
	}

	/*
	 * Display
	 */

	protected abstract String formatValue (PropertyQuery<P> model);

	private void refreshText () {
		setText(formatValue(model));
	}

	/*
	 * Interaction
	 */

	private PropertyHolder<P>              modelObserver = new ConditionalEventHandler<P>() {
		@Override
		protected void handle (PropertyContainer<P> model, PropertyConditions<P> isSet) {
			// Refreshes only when the reported change matches the tracked property.
			if (isSet.matches(parameter)) {
				refreshText();
			}
		}
	};

	/*
	 * Factory methods
	 */

	public static <T, P extends Enum<P>>
	ModelValueLabel<P> create (
	  PropertyRef<T, P>                            parameter,
	  PropertyContainer<P>                               model,
	  final Formatter<T>                         formatter,
	  LabelAligner...                            aligners)
	{
		ModelValueLabel<P> result = new ModelValueLabel<P>(parameter, model, aligners) {
			@Override protected String formatValue (PropertyQuery<P> model) {
				// Reads the tracked property from the container handed in by refreshText, which is
				// the label's own model.
				return formatter.format(model.getValue(parameter));
			}
		};
		result.attach();
		return result;
	}

	/**
	 * Renders any value with String.valueOf, so a null value prints as the text null.
	 */
	public static Formatter defaultFormatter = new Formatter() {
		public String format (Object value) {
			return String.valueOf(value);
		}
	};

	/*
	 * Nested interfaces
	 */

	public static interface LabelAligner {
		void align (JLabel label);
	}

	/*
	 * Constants
	 */

	public static final LabelAligner        ALIGN_LEFT = new LabelAligner() {
		// Sets the label's horizontal text alignment when applied in the constructor.
		@Override public void align (JLabel label) { label.setHorizontalAlignment(JLabel.LEFT); }
	};

	public static final LabelAligner        ALIGN_RIGHT = new LabelAligner() {
		@Override public void align (JLabel label) { label.setHorizontalAlignment(JLabel.RIGHT); }
	};
}
