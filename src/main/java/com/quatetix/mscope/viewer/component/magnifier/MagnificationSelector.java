/*
 * Combo box that shows the entries of a MagnifierComboModel by their text label rather than their
 * numeric value. Model, transparency and renderer are installed through SwingUtils.runIfGraphical,
 * and destroy detaches the model again.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.Pair;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

class MagnificationSelector extends JComboBox implements Destroyable
{
    public MagnificationSelector(MagnifierComboModel model)
    {
        initialize(model);
    }

    @Override
    public void destroy()
    {
        // JComboBox unregisters its listener from the old model when a new one is set, so this
        // swap detaches the box from the magnifier model and its entries.
        setModel(new DefaultComboBoxModel());
    }

    private void initialize(final MagnifierComboModel model)
    {
        SwingUtils.runIfGraphical(new Runnable()
        {
            @Override
            public void run()
            {
                setModel(model);
                setOpaque(false);
                setRenderer(new DefaultListCellRenderer()
                {
                    @Override
                    public Component getListCellRendererComponent(JList list,
                            Object value, int index, boolean isSelected,
                            boolean cellHasFocus)
                    {
                        // Entries are label/value Pairs; a Pair is shown by its first element,
                        // e.g. "+2" for the pair whose value is -2, while any other value,
                        // including null, is passed to the default renderer unchanged.
                        @SuppressWarnings("unchecked")
                        Pair<String, Double> pair = (Pair<String, Double>) (value instanceof Pair ?
                                value : null);

                        return super.getListCellRendererComponent(list,
                                (pair != null) ? pair.first : value,
                                index,
                                isSelected,
                                cellHasFocus);
                    }
                });
            }
        });
    }
}
