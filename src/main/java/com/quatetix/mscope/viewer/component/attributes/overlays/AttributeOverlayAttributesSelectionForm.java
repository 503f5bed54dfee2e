/*
 * Shows a modal dialog with one check box per attribute name found in the attribute model and
 * hands the checked names to the given action context when the user applies. Names in the state
 * model's overlay attribute list start out checked. Building and showing run from the constructor
 * inside SwingUtils.runIfGraphical. The visibility callback is told true before the dialog appears
 * and false when it is disposed. Buttons are registered with a ComponentDisposables so that
 * dispose can destroy them together.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.Messages;
import actiontrigger.PropertyContainer;
import actiontrigger.ValueConsumer;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleButton;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.viewer.component.attributes.AttributeParameter;
import com.quatetix.mscope.viewer.component.attributes.AttributeStateParameter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AttributeOverlayAttributesSelectionForm extends JDialog {
   /**
    * Holds the four buttons created in buildContent; destroyed in dispose.
    */
   private final ComponentDisposables buttonFactory = new ComponentDisposables();
   private final PropertyContainer<AttributeParameter> model;
   private final PropertyContainer<AttributeStateParameter> stateModel;
   /**
    * Receives true just before the dialog is shown and false from dispose.
    */
   private final ValueConsumer<Boolean> formVisibleCallback;
   
   public AttributeOverlayAttributesSelectionForm(final Frame frame, final PropertyContainer<AttributeParameter> model, PropertyContainer<AttributeStateParameter> stateModel, final TypedActionContext<Iterable<String>> context, ValueConsumer<Boolean> formVisibleCallback) {
      // The true flag makes the dialog modal, so setVisible(true) at the end of buildContent
      // blocks until the dialog closes.
      super(frame, Messages.format("viewer.views.attributes.select.title", new Object[0]), true);
      this.model = model;
      this.stateModel = stateModel;
      this.formVisibleCallback = formVisibleCallback;
      
      buildContent(frame, context);
   }

   private void buildContent(final Frame frame, final TypedActionContext<Iterable<String>> context) {
      SwingUtils.runIfGraphical(new Runnable() {
         @Override
         public void run() {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setResizable(true);
            setAlwaysOnTop(true);
            setLocationRelativeTo(frame);
            
            final JPanel cbPanel = new JPanel();
            cbPanel.setLayout(new BoxLayout(cbPanel, BoxLayout.PAGE_AXIS));
            // Map order decides the check box order, top to bottom.
            final Map<String,Boolean> availableAttributes = collectAvailableAttributes();
            
            for(Map.Entry<String, Boolean> attribute : availableAttributes.entrySet()) {
               cbPanel.add(new JCheckBox(attribute.getKey(), attribute.getValue()));
            }
            
            // All and none only change check marks; nothing reaches the context until apply.
            JButton allButton = buttonFactory.add(new AbstractButton("all"){
               @Override
               public void actionPerformed(ActionEvent e) {
                  for(Component component : cbPanel.getComponents()) {
                     if(component instanceof JCheckBox) {
                        ((JCheckBox)component).setSelected(true);
                     }  
                  }
               }
            });
            
            JButton noneButton = buttonFactory.add(new AbstractButton("none") {
               
               @Override
               public void actionPerformed(ActionEvent e) {
                  for(Component component : cbPanel.getComponents()) {
                     if(component instanceof JCheckBox) {
                        ((JCheckBox)component).setSelected(false);
                     }  
                  }              
               }
            });
            
            JButton applyButton = buttonFactory.add(new AbstractButton("apply"){

               @Override
               public void actionPerformed(ActionEvent e) {
                  // Collects the text of every checked box in panel order, which is the order of
                  // collectAvailableAttributes.
                  List<String> selectedAttributes = new ArrayList<String>(availableAttributes.size());
                  for(Component component : cbPanel.getComponents()) {
                     if(component instanceof JCheckBox) {
                        if(((JCheckBox)component).isSelected()) {
                            selectedAttributes.add(((JCheckBox)component).getText());
                        }
                     }
                  }
                  
                  // The selection is handed over with the source tag "user" and the dialog closes;
                  // when nothing is checked, an empty list is passed.
                  context.apply(selectedAttributes, "user");              
                  AttributeOverlayAttributesSelectionForm.this.dispose();
               }   
            });
            
            JButton cancelButton = buttonFactory.add(new AbstractButton("cancel"){
               @Override
               public void actionPerformed(ActionEvent e) {
                  // Cancel closes without touching the context, so any changed check marks are
                  // discarded.
                  AttributeOverlayAttributesSelectionForm.this.dispose();
               }
            });
            
            // Wrapping the message in html tags makes the label render it as HTML, so the message
            // text may carry markup.
            JLabel label = new JLabel("<html>" + Messages.format("viewer.views.attributes.select.instructions", new Object[0]) + "</html>");
            label.setBorder(BorderFactory.createEmptyBorder(6,3,6,3));
            AttributeOverlayAttributesSelectionForm.this.add(label, BorderLayout.NORTH);
                
            JScrollPane scroll = new JScrollPane(cbPanel);
            AttributeOverlayAttributesSelectionForm.this.add(scroll, BorderLayout.CENTER);
            
            JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
            leftPanel.add(allButton);
            leftPanel.add(noneButton);
            
            JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            rightPanel.add(applyButton);
            rightPanel.add(cancelButton);
            
            JPanel buttonPanel = new JPanel(new BorderLayout());
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(6,3,3,3));
            buttonPanel.add(leftPanel, BorderLayout.WEST);
            buttonPanel.add(rightPanel, BorderLayout.EAST);
            
            AttributeOverlayAttributesSelectionForm.this.add(buttonPanel, BorderLayout.SOUTH);
            
            AttributeOverlayAttributesSelectionForm.this.setBackground(cbPanel.getBackground());
            
            // The callback learns of the dialog before pack and setVisible; because the dialog is
            // modal, setVisible returns only after it has been closed.
            formVisibleCallback.accept(true);
            AttributeOverlayAttributesSelectionForm.this.pack();
            AttributeOverlayAttributesSelectionForm.this.setVisible(true);
         }

      }); 
   }
   
   @Override
   public void dispose() {
      try {
         // The dialog is hidden first, then the callback is told false, then the content and
         // buttons are released; super.dispose runs in finally even if one of these steps throws.
         setVisible(false);
         formVisibleCallback.accept(false);
         
         this.removeAll();
         buttonFactory.destroy();
      }
      finally {
         super.dispose();
      }
   }

   /**
    * Builds a map from name to checked state. LinkedHashMap keeps first-insertion order, and a put
    * on an existing key only changes its value, so a name present in both attribute properties
    * appears once, at its first position. Example: mscope keys [a, b], image keys [b, c] and
    * overlay list [c, d] give a=false, b=false, c=true, d=true; d is listed even though no
    * attribute has that name.
    */
   private Map<String, Boolean> collectAvailableAttributes() {
      Map<String, Boolean> resultMap = new LinkedHashMap<>();
      
      for(String key : model.keysOf(AttributeParameter.mscopeAttributesProperty)) {
         resultMap.put(key, false);
      }
      
      for(String key : model.keysOf(AttributeParameter.imageAttributesProperty)) {
         resultMap.put(key, false);
      }
      
      // attributes already shown on the overlay start out selected
      for(String key : stateModel.getValue(AttributeStateParameter.attributeOverlayAttributes)) {
         resultMap.put(key, true);
      }
      
      return resultMap;
   }
   
   /**
    * Base for the dialog buttons; the title and description come from message keys built from
    * buttonKey, so "all" reads viewer.views.attributes.select.all.title and
    * viewer.views.attributes.select.all.description.
    */
   private static abstract class AbstractButton extends SimpleButton {
      private AbstractButton(String buttonKey) {
         super(Messages.format("viewer.views.attributes.select." + buttonKey + ".title", new Object[0]), Messages.format("viewer.views.attributes.select." + buttonKey + ".description", new Object[0]));
         setStyle(LookAndFeelStyle.BUTTON);
         applyLayout();
      }
   }
}
