/*
 * A Swing panel that shows one attribute map as a two-column table with a titled border. Clicking
 * a header sorts through SortableTableModel, and hovering over a row shows that cell's text as a
 * tooltip. The table is built inside SwingUtils.runSafely, and destroy detaches the model from the
 * table before releasing it.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.MapParamId;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.ThemeColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class SortableTableComponent extends JPanel implements Destroyable {
	private final String title;
	private final SortableTableModel tableModel;
	/**
	 * Assigned only inside the runnable passed to runSafely, which is why destroy checks it for
	 * null.
	 */
	private JTable table;

	public SortableTableComponent(final String title,
			final MapParamId<String, String, AttributeParameter> parameter,
			final AttributesViewModel viewModel,
			final TypedActionContext<NamedValue> updateAction) {
		this.title = title;
		tableModel = new SortableTableModel(parameter, viewModel, updateAction);
		initView();
	}

	@Override
	public void destroy() {
		if (table != null) {
			// Swapping in an empty model detaches the JTable from tableModel before tableModel is
			// destroyed.
			table.setModel(new DefaultTableModel());
		}
		tableModel.destroy();
	}

	public void initView() {
		SwingUtils.runSafely(new Runnable() {
			@Override
			public void run() {
				table = new JTable(tableModel) {
					@Override
					public String getToolTipText(MouseEvent e) {
						java.awt.Point p = e.getPoint();
						int rowIndex = rowAtPoint(p);
						int colIndex = columnAtPoint(p);
						String tip = "";
						if (rowIndex > -1) { // -1 when the pointer is not over a row
							tip = getValueAt(rowIndex, colIndex).toString();
						}
						return tip;
					}
				};

				table.getTableHeader().addMouseListener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						// Clicking the same column again flips the direction. Clicking another
						// column switches the sort key and keeps the current direction.
						tableModel.sortByColumn(table.getTableHeader()
								.columnAtPoint(e.getPoint()));
					}
				});

				table.setBackground(Color.WHITE);
				table.setBorder(BorderFactory.createEmptyBorder());
				table.setGridColor(Color.WHITE);
				// Turning the grid off and then horizontal lines on leaves only row separators.
				table.setShowGrid(false);
				table.setShowHorizontalLines(true);
				table.setGridColor(Color.LIGHT_GRAY);
				table.setIntercellSpacing(new Dimension(5, 2));
				table.setSelectionBackground(ThemeColors.SELECTION_BACKGROUND);
				table.setSelectionForeground(ThemeColors.SELECTION_FOREGROUND);
				table.setCellSelectionEnabled(false);
				table.setDragEnabled(false);
				table.setRowSelectionAllowed(false);
				table.setColumnSelectionAllowed(false);

				setLayout(new BoxLayout(SortableTableComponent.this,
						BoxLayout.Y_AXIS));
				// The header is added to the panel itself, above the scroll pane.
				add(table.getTableHeader());
				final JScrollPane scrollPane = new JScrollPane(table);
				scrollPane.setBorder(BorderFactory.createEmptyBorder());
				scrollPane.setBackground(Color.WHITE);
				add(scrollPane);
				SortableTableComponent.this.setBorder(BorderFactory
						.createTitledBorder(title));
			}
		});
	}

	public void setCellSelection(final boolean enabled) {
		// Requires initView's runnable to have run, since table is null until then.
		table.setCellSelectionEnabled(enabled);
	}

}
