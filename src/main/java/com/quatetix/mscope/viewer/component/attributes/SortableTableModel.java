/*
 * Table model for one attribute map. It keeps a local list of name and value pairs taken from
 * AttributesViewModel, reloads and re-sorts that list on each model event, and sorts when a header
 * is clicked. Edits to the value column are passed to the update action under the "user"
 * principal, and the local list itself is only rebuilt by loadElements.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.MapParamId;
import actiontrigger.Messages;
import actiontrigger.Pair;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class SortableTableModel extends AbstractTableModel implements Destroyable,
		ModelListener {
	private final String columnNames[] = { Messages.format("attributes.name"),
			Messages.format("attributes.value") };
	private final AttributesViewModel viewModel;
	private final MapParamId<String, String, AttributeParameter> parameter;
	private final TypedActionContext<NamedValue> updateAction;

	/**
	 * After sorting, a row index is the position in this list.
	 */
	private final List<Pair<String, String>> elements = new LinkedList<Pair<String, String>>();
	private int sortColumn = 0;
	private boolean ascendingSort = true;
	/**
	 * Stays null until the first header click, so rows keep the view model's order until then.
	 */
	private Comparator<Pair<String, String>> sorter = null;

	SortableTableModel(
			final MapParamId<String, String, AttributeParameter> parameter,
			final AttributesViewModel viewModel,
			final TypedActionContext<NamedValue> updateAction) {
		this.parameter = parameter;
		this.viewModel = viewModel;
		this.updateAction = updateAction;

		viewModel.addListener(this);
		loadElements();
	}

	@Override
	public void destroy() {
		viewModel.removeListener(this);
		elements.clear();
	}

	void sortByColumn(final int columnIndex) {
		// For example, starting at column 0 ascending, clicking 0 gives descending, and then
		// clicking 1 switches to column 1 while staying descending.
		if (columnIndex == sortColumn) {
			this.ascendingSort = !ascendingSort;
		} else {
			sortColumn = columnIndex;
		}

		// The comparator reads sortColumn and ascendingSort each time it compares, not when it is
		// created.
		sorter = new Comparator<Pair<String, String>>() {
			@Override
			public int compare(Pair<String, String> o1,
					Pair<String, String> o2) {
				if (sortColumn == 0) {
					return (o1.first.compareTo(o2.first))
							* (ascendingSort ? 1 : -1);
				} else if (sortColumn == 1) {
					return (o1.second.compareTo(o2.second))
							* (ascendingSort ? 1 : -1);
				} else {
					// Any other index, such as -1 from a header click that misses every column,
					// compares as equal. Collections.sort is stable, so the current order is kept.
					return 0;
				}
			}
		};

		applySort();
		fireTableDataChanged();
	}

	private void loadElements() {
		elements.clear();
		for (final Pair<String, String> attribute : viewModel.getAttributes(parameter)) {
			elements.add(attribute);
		}
		// The last chosen sort is applied again, so reloads keep the user's ordering.
		applySort();
	}

	private void applySort() {
		if (sorter != null) {
			Collections.sort(elements, sorter);
		}
	}

	@Override
	public int getRowCount() {
		return elements.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		// Indexes beyond the two names fall back to AbstractTableModel's default letter names.
		return (columnIndex < columnNames.length) ? columnNames[columnIndex]
				: super.getColumnName(columnIndex);
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		final Pair<String, String> element = elements.get(row);
		// Any column other than 0 returns the value.
		return (col == 0) ? element.first : element.second;
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		return col == 1

		// Don't edit read-only values.
				&& viewModel.isEditable(elements.get(row).first, parameter)

				// Cell editing uses the "user" principal.
				&& updateAction.isActive("user");
	}

	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		// Rechecks editability so writes to read-only cells are ignored. The local list is not
		// changed here.
		if (isCellEditable(row, col)) {
			updateAction.apply(
					new ImmutableNameValuePair(getValueAt(row, 0).toString(),
							value.toString()),
					"user");
		}
	}

	@Override
	public void onModelEvent(final ModelEvent event) {
		// Rebuilds the whole list and signals a full data change rather than updates to single
		// rows.
		loadElements();
		fireTableDataChanged();
	}

}
