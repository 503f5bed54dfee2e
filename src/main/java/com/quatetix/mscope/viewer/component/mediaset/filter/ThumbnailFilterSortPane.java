/*
 * Swing panel that lets the user pick a filter attribute and text and a sort attribute, and turns
 * those choices into actions that update the shared filter-and-sort model. The filter combo lists
 * noSelection followed by the media set's groups, and the sort combo lists its categories; both
 * are rebuilt when the media set provider reports a change. Pressing Enter in the text field
 * builds an AttributeValueFilter, and item events on the sort combo apply the selected key. Model
 * changes flow back through modelObserver, which re-selects the combo items and text to match.
 */
package com.quatetix.mscope.viewer.component.mediaset.filter;

import actiontrigger.ActionBuilder;
import actiontrigger.ConditionalAction;
import actiontrigger.ConditionalEventHandler;
import actiontrigger.MediaSetView;
import actiontrigger.Messages;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ThumbnailFilterSortPane extends JPanel {

    private final ValueSource2<MediaSetView> mediaSetProvider;
    private final PropertyContainer<MediaSetFilterParameter> sortFilterModel;
    private final ActionBuilder<MediaSetFilterAction> actionSet;

    private final JComboBox filterAttributeSelectionComboBox = new JComboBox();
    private final JTextField filterValueTextField = new JTextField( 8 );

    private final JComboBox sortAttributeSelectionComboBox = new JComboBox();
    
    public ThumbnailFilterSortPane(ValueSource2<MediaSetView> mediaSetProvider, 
    		PropertyContainer<MediaSetFilterParameter> sortFilterModel, final ActionBuilder<MediaSetFilterAction> actionSet) {
        this.mediaSetProvider = mediaSetProvider;
        this.sortFilterModel = sortFilterModel;
        this.actionSet = actionSet;
        buildLayout();
        mediaSetProvider.addObserver( mediaSetObserver );
        sortFilterModel.addObserver( modelObserver );
    }

	/**
	 * Detaches both observers first so that no model or media set callback reaches the panel while
	 * it is torn down. The component removal then goes through SwingUtils.runSafely, as
	 * buildLayout does.
	 */
	public void dispose() {
        this.mediaSetProvider.removeObserver( mediaSetObserver );
        this.mediaSetObserver = null;
        this.sortFilterModel.removeObserver( modelObserver );
        this.modelObserver = null;
        
    	SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                removeAll();
                setLayout( null );
            }
        });
    }

    private void buildLayout(){
    	SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
		        final SortAttributeListener sortListener = new SortAttributeListener( 
		        		sortAttributeSelectionComboBox, actionSet.createTypedAction(MediaSetFilterAction.setSortingAttribute));
		        final AttributeFilterAction modelListener = 
		        	new AttributeFilterAction( filterAttributeSelectionComboBox, filterValueTextField, 
		        			actionSet.<MediaSetFilter>createTypedAction(MediaSetFilterAction.setAttributeFilter));
		        
		        setLayout( new BoxLayout(ThumbnailFilterSortPane.this, BoxLayout.Y_AXIS) );
		        setBorder(BorderFactory.createEtchedBorder());
		        // create the filter pane
		        add( createFilterPanel( modelListener ) );
		        
		        // create the sort pane
		        add( createSortPanel( sortListener ) );
		
		        // create the button pane
		        add( createButtonPanel( modelListener,
		        		actionSet.createEnumAction(MediaSetFilterAction.unsetFilteringSorting)) );
		        
		        // Order matters here. reloadChoices installs new combo models, which resets their
		        // selections, so updateSelections must follow it to select the values the model
		        // holds.
		        reloadChoices();
		        updateSelections();
		        updateEnabled();
		        validate();
            }
        });
        
    }

    /**
     * Enables or disables the sub-panels through the overridden setEnabled. The choice depends on
     * the count of selected objects each combo reports.
     */
    private void updateEnabled() {
        // we are not enabled until a selection has been made.
        setEnabled( sortAttributeSelectionComboBox.getSelectedObjects().length > 0
                || filterAttributeSelectionComboBox.getSelectedObjects().length > 1 );
    }
    
    private JComponent createFilterPanel( final AttributeFilterAction filterAction ) {
        // Enter arrives as a '\n' key char on release and applies the current combo selection and
        // text as a new filter. Other keys only edit the text.
        filterValueTextField.addKeyListener(new KeyAdapter(){
        	@Override
        	public void keyReleased(KeyEvent e)
        	{
        		if (e.getKeyChar() == '\n')
        			filterAction.execute("user");
        	}
        });
        
        final JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( BorderFactory.createTitledBorder( 
        	Messages.format("viewer.views.tools.thumbnails.filterby")) );
        panel.add( filterAttributeSelectionComboBox, BorderLayout.NORTH );
        
        final JLabel filterLabel = new JLabel(Messages.format("viewer.views.tools.thumbnails.contains"));
        panel.add( filterLabel, BorderLayout.WEST );
        panel.add( filterValueTextField, BorderLayout.EAST );
        // Pins the minimum size to the preferred size so that BoxLayout does not shrink the panel
        // below its content.
        panel.setMinimumSize( panel.getPreferredSize() );
        return panel;
    }
    
    private JComponent createSortPanel(final SortAttributeListener listener ) {
    	// Every item event calls fireSelection, both the deselection of the old item and the
    	// selection of the new one. fireSelection reads the combo's current selection rather than
    	// the item carried by the event.
    	sortAttributeSelectionComboBox.addItemListener( 
    			new ItemChangeListener(new Callback(){
			@Override
			public void run2()
			{
				listener.fireSelection();		
			}}
    			));
    	
        final JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( BorderFactory.createTitledBorder(
        	Messages.format("viewer.views.tools.thumbnails.sortby")) );
        panel.add( sortAttributeSelectionComboBox, BorderLayout.CENTER );
        panel.setMinimumSize( panel.getPreferredSize() );
        return panel;
    }

    /**
     * action1 and action2 back the two buttons in order. buildLayout passes the filter action and
     * the action that unsets both filtering and sorting.
     */
    private JComponent createButtonPanel( ActionHandler action1, ActionHandler action2 ) {
        final JPanel panel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        final SimpleActionNoParamButton removeFilterButton = new SimpleActionNoParamButton(action1);
        final SimpleActionNoParamButton removeSortingButton = new SimpleActionNoParamButton(action2);
        panel.add(removeFilterButton);
        panel.add(removeSortingButton);
        
        panel.setMinimumSize( panel.getPreferredSize() );
        return panel;
    }
    
    /**
     * Pushes the model values into the widgets. A filter with a non-null attribute selects that
     * attribute and shows its description; otherwise the panel shows noSelection and empty text.
     */
    private void updateSelections() {
        final MediaSetFilter modelFilter = sortFilterModel.getValue(MediaSetFilterParameter.attributeFilterKey);
        final AttributeKey<?> modelSortingAttribute = sortFilterModel.getValue(MediaSetFilterParameter.sortingAttributeKey);

        // set the attribute selection and value
        if (modelFilter != null && modelFilter.getAttribute() != null) {
            selectItem( modelFilter.getAttribute(), filterAttributeSelectionComboBox );
            setFieldText( modelFilter.getDescription(), filterValueTextField );
        } else {
            selectItem( MediaSetFilterParameter.noSelection, filterAttributeSelectionComboBox);
            setFieldText( "", filterValueTextField );
        }
        
        // set the sort selection
        if (modelSortingAttribute != null && modelSortingAttribute != AttributeKey.NONE
        	&& modelSortingAttribute != MediaSetFilterParameter.noSelection) {
        	// A real sort key is selected as it is. When the model holds NONE, noSelection or
        	// null, the combo shows the media set's last attribute, the same key that
        	// FilteredMediaSetList.createComparator falls back to.
        	selectItem( modelSortingAttribute, sortAttributeSelectionComboBox );
        } else {
        	// default to using the last attribute
        	selectItem( mediaSetProvider.get2().getLast(), sortAttributeSelectionComboBox );
        }
        repaint();
    }

    private void reloadChoices() {
        MediaSetView first = mediaSetProvider.get2();
        Object[] attributes = IterableUtils.toArray(first.getGroups());
        int extra = 1;
        // For example, with three groups the filter model gets four entries: noSelection at index
        // 0 and the groups at 1 to 3. The sort combo gets only the categories, with no sentinel.
        AttributeKey<?>[] objArray = new AttributeKey<?>[(attributes.length + extra)];
        objArray[0] = MediaSetFilterParameter.noSelection;
        System.arraycopy(attributes, 0, objArray, 1, attributes.length);
        setComboModel(objArray, filterAttributeSelectionComboBox);
        setComboModel(IterableUtils.toArray(first.getCategories()), sortAttributeSelectionComboBox);
    }
    
    private void setComboModel( final Object[] theArray, final JComboBox comboBox ) {
        if ( comboBox != null ) {
            comboBox.setModel(new DefaultComboBoxModel( theArray ));
        }
    }
    
    /**
     * Skips setSelectedItem when the combo already shows an item with the same string form.
     * Pushing unchanged model values back into the sort combo then does not fire its item listener
     * and re-apply the sorting action. Null items and null combos are ignored.
     */
    private void selectItem( final Object item, final JComboBox comboBox ) {
        final Object selection = comboBox != null ? comboBox.getSelectedItem() : null;
        if ( item != null && comboBox != null && 
                ! item.toString().equals(selection != null ? selection.toString() : null) ) {
            comboBox.setSelectedItem( item );
        }
    }
    
    private void setFieldText( final String value, final JTextField textField ) {
        if ( textField != null ) {
            textField.setText( value != null ? value : "" );
        }
    }
    
    @Override
	public void setEnabled( final boolean b ) {
        // Applies the flag only to the direct children, the three sub-panels, and does not call
        // JPanel.setEnabled. The pane's own enabled state is left unchanged.
        final Component[] sortComponents = this.getComponents();
        for (Component component : sortComponents) {
            component.setEnabled( b );
        }
    }

    private static class SortAttributeListener implements ActionListener {
        private final TypedActionContext<AttributeKey> callback;
        private final JComboBox sortBox; 
        private SortAttributeListener(final JComboBox sortBox, 
        		final TypedActionContext<AttributeKey> callback ) {
            this.callback = callback;
            this.sortBox = sortBox;
        }
        
        @Override
		public void actionPerformed( final ActionEvent event ) {
            fireSelection();
        }
        
        /**
         * Ignores any selection that is not an AttributeKey, such as null on an empty combo.
         * Otherwise it applies the key with the source tag "user".
         */
        public void fireSelection() {
            final Object selectedValue = sortBox.getSelectedItem();
            if ( ! ( selectedValue instanceof AttributeKey ) ) {
                return;
            }
            callback.apply((AttributeKey)selectedValue, "user");
        }
        
    }
    
    private static class AttributeFilterAction extends ConditionalAction {
        private final JComboBox filterBox;
        private final JTextField valueField;
        private AttributeFilterAction( final JComboBox filterBox, final JTextField valueField, final
        TypedActionContext<MediaSetFilter> actionContext ) {
            super( actionContext );
            this.filterBox = filterBox;
            this.valueField = valueField;
        }
        
        @Override
		protected Object getValue() {
            return createFilter();
        }
        
        /**
         * Returns MediaSetFilter.NONE for a missing, NONE or noSelection choice, which
         * FilteredMediaSetList treats as unfiltered. Otherwise it pairs the key with the current
         * text: a chosen key and "beach" give an AttributeValueFilter for that key and "beach".
         * Empty text still yields a filter.
         */
        protected MediaSetFilter createFilter() {
            final Object selectedItem = filterBox.getSelectedItem();
            MediaSetFilter result = MediaSetFilter.NONE;
            if ( selectedItem instanceof AttributeKey &&
                    ( selectedItem != AttributeKey.NONE
                    		&& selectedItem != MediaSetFilterParameter.noSelection ) ) {
                result =  new AttributeValueFilter( (AttributeKey) selectedItem, valueField.getText() );
            }
            return result;
        }

    }

    private ValueObserver<MediaSetView> mediaSetObserver = new ThreadSafeValueHandler<MediaSetView>() {
    	@Override
    	protected void handleOnEdt(ValueSource2<MediaSetView> candidate,
            final MediaSetView unselected) {
        	// Disables the sub-panels while the choices are rebuilt. updateEnabled then decides
        	// from the rebuilt combos, before updateSelections picks the model's values in them.
        	ThumbnailFilterSortPane.this.setEnabled( false );
        	reloadChoices();
    		updateEnabled();
    		updateSelections();
        }
        
    };
    
    @SuppressWarnings("serial")
	private PropertyHolder<MediaSetFilterParameter> modelObserver = new ConditionalEventHandler<MediaSetFilterParameter>() {
    	@Override
    	protected void handle(PropertyContainer<MediaSetFilterParameter> container,
    			PropertyConditions<MediaSetFilterParameter> changes)
    	{
    		// Any model change only re-syncs the widgets. The choice lists stay as they are,
    		// because they depend only on the media set.
    		updateSelections();
    	}		
    };

    /**
     * Adapts ItemListener to the local Callback so that createSortPanel can route item events to
     * SortAttributeListener.fireSelection.
     */
    private static class ItemChangeListener implements ItemListener
    {
    	Callback callback;
    	
    	public ItemChangeListener(Callback callback)
    	{
    		this.callback = callback;
    	}
    	
    	public void itemStateChanged(ItemEvent e)
    	{
    		callback.run2();
    	}
    }
    
    private static interface Callback{
    	public abstract void run2();
    }
}
