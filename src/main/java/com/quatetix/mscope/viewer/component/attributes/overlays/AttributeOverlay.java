/*
 * Paints a translucent box in the top right corner of the image listing the overlay's entries:
 * right-aligned names, a ": " divider and left-aligned values. The entries come from
 * AttributeOverlayModel. Drawing happens only while the showAttributeOverlay flag in the state
 * model is set. Both sources are observed, so a change to the entries or to that flag triggers
 * refresh. destroy unregisters both listeners before the base class cleanup.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.Frame2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;
import com.quatetix.mscope.viewer.component.attributes.AttributeStateParameter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class AttributeOverlay extends ImageDisplayBase {
  
   private final PropertyContainer<AttributeStateParameter> stateModel;
   private final AttributeOverlayModel model;
   
   public AttributeOverlay(PropertyContainer<AttributeStateParameter> stateModel, AttributeOverlayModel model) {
      this.stateModel = stateModel;
      this.model = model;
      this.model.addObserver(contentListener);
      this.stateModel.addObserver(stateListener);
   }
   
   @Override
   public void destroy() {
      try {
         this.model.removeObserver(contentListener);
         contentListener = null;
         this.stateModel.removeObserver(stateListener);
         stateListener = null;
      }
      finally {
         super.destroy();
      }
   }
   
   @Override
   public boolean supports(RenderingTarget target) {
      return true;
   }
   
   @Override
   public void paint(Graphics2D g, PixelDimension dimensions, Frame2 frame) {
      // A hidden overlay or an empty model means nothing is drawn, not even the background.
      if(!stateModel.getValue(AttributeStateParameter.showAttributeOverlay)) {
         return;
      }

      if(!model.hasEntries()) {
         return;
      }

      Iterable<NamedValue> entries = model.getEntries();
      // Works on a copy of the graphics so the font and colour changes do not reach the caller;
      // the copy is disposed at the end.
      Graphics2D graphics = (Graphics2D) g.create();
      
      Font font = graphics.getFont().deriveFont(9.0f);
      graphics.setFont(font);
      graphics.setColor(Color.BLACK);
      FontMetrics metrics = graphics.getFontMetrics();
      
      int keyValueDividerWidth = metrics.stringWidth(": ");
      int keyWidth = 0;
      int valueWidth = 0;
      int lines = 0;
      // First pass finds the widest name and the widest value so that all dividers line up in one
      // column.
      for(NamedValue entry : entries) {
         keyWidth = Math.max(metrics.stringWidth(entry.getName()), keyWidth);
         valueWidth = Math.max(metrics.stringWidth(entry.getValue()), valueWidth);
         lines++;
      }
      
      int height = lines * metrics.getHeight(); 
      int width = keyWidth + keyValueDividerWidth + valueWidth;
      
      // translucent background in the top right corner
      Graphics2D overlayGraphics = (Graphics2D) graphics.create();
      overlayGraphics.setPaint(Color.WHITE);
      overlayGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
      // The box is the text width plus 3 pixels of padding on each side, flush with the right
      // edge. Example: an 800 wide view, widest name 40, divider 6 and widest value 30 give width
      // 76 and a box from x 718, 82 wide.
      overlayGraphics.fillRect(dimensions.getWidth() - width - 6, 0, width + 6, height + 3);
      overlayGraphics.dispose();
      
      // The divider column sits the widest value plus 3 pixels left of the right edge; with the
      // numbers above it is 800 - 30 - 6 - 3 = 761.
      int keyValueDividerX = dimensions.getWidth() - valueWidth - keyValueDividerWidth - 3;
      int y = 0;
      
      graphics.setColor(Color.BLACK);

      for(NamedValue entry : entries) {
         // y is a baseline, so it is advanced before drawing; the first baseline is one line
         // height down.
         y += metrics.getHeight();
         // Names are right-aligned against the divider, so the widest name starts at 761 - 40 =
         // 721, 3 pixels inside the box.
         int x = keyValueDividerX - metrics.stringWidth(entry.getName()); 
         graphics.drawString(entry.getName(), x, y);
         graphics.drawString(": ", keyValueDividerX, y);
         graphics.drawString(entry.getValue(), keyValueDividerX + keyValueDividerWidth, y);
      } 

      graphics.dispose();
   }

   @Override
   public String getName() {
      return "attributes";
   }
   
   /**
    * Repaints whenever the model publishes new entries.
    */
   private ValueObserver<Iterable<com.quatetix.mscope.common.util.NamedValue>> contentListener = new ValueObserver<Iterable<NamedValue>>() {
      @Override
      public void onChanged(ValueSource2<Iterable<NamedValue>> source, Iterable<NamedValue> value) {
         refresh();
      }
   };
   
   private PropertyHolder<AttributeStateParameter> stateListener = new PropertyHolder<AttributeStateParameter>() {      
      @Override
      public void onChanged(PropertyContainer<AttributeStateParameter> model, PropertyConditions<AttributeStateParameter> conditions) {
         // Other state properties are ignored; only the visibility flag affects this overlay.
         if(conditions.matches(AttributeStateParameter.showAttributeOverlay)) {
            refresh();
         }
      }
   };
}
