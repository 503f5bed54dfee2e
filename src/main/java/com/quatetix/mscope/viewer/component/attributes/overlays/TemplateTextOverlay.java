/*
 * Draws a block of text in the bottom left corner of the image. The text comes from a template
 * whose %key% and %key:default% tokens are replaced by attribute values. The template is resolved
 * into lines at construction and again on each handled attribute model event, followed by refresh;
 * paint only lays out the stored lines. Only screen, export-all and print rendering are supported.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.ConditionalEventHandler;
import actiontrigger.Frame2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;
import com.quatetix.mscope.viewer.component.attributes.AttributeParameter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateTextOverlay extends ImageDisplayBase {
   private static final String[] EMPTY_LINES = new String[0];
   
   // tokens look like %key% or %key:default%
   public static final Pattern TOKEN_PATTERN = Pattern.compile(String.format("%%(%s)(?::([^%%]*))?%%", "[\\w -]+"));
   
   private final String template;
   private final PropertyContainer<AttributeParameter> attributeModel;
   
   /**
    * parseTemplate replaces this array as a whole; paint copies the reference once and works on
    * that one array.
    */
   private String[] lines = EMPTY_LINES;
   
   public TemplateTextOverlay(String template, PropertyContainer<AttributeParameter> attributeModel) {
      this.template = template;
      this.attributeModel = attributeModel;
      this.attributeModel.addObserver(attributeListener);
      
      parseTemplate();
   }
   
   @Override
   public void destroy() {
      try {
         attributeModel.removeObserver(attributeListener);
         attributeListener = null;
      }
      finally {
         super.destroy();
      }
   }
   @Override
   public boolean supports(RenderingTarget target) {
      return target == RenderingTarget.SCREEN || target == RenderingTarget.EXPORT_ALL || target == RenderingTarget.PRINT;
   }

   @Override
   public void paint(Graphics2D g, PixelDimension size, Frame2 frame) {
      String[] lines = this.lines;
      if(lines == null || lines.length == 0) {
         return;
      }
      
      Graphics2D graphics = (Graphics2D) g.create();
      
      Font font = graphics.getFont().deriveFont(9.0f);
      graphics.setFont(font);
      graphics.setColor(Color.BLACK);
      FontMetrics metrics = graphics.getFontMetrics();
      
      // Box height is one line height per line, and the width is the widest line plus 6 pixels, 3
      // on each side.
      int height = lines.length * metrics.getHeight();
      int width = 0;
      for(String line : lines) {
         width = Math.max(metrics.stringWidth(line), width);
      }
      
      // translucent background in the bottom left corner
      Graphics2D overlayGraphics = (Graphics2D) graphics.create();
      overlayGraphics.setPaint(Color.WHITE);
      overlayGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
      overlayGraphics.fillRect(0, size.getHeight() - height - 3, width + 6, height + 3);
      overlayGraphics.dispose();
      
      // Text starts at the top of the box; y is advanced before each draw because drawString takes
      // a baseline.
      int y = size.getHeight() - height - 3;
      
      for(String line : lines) {
         y += metrics.getHeight();
         graphics.drawString(line, 3, y);
      } 
      
      graphics.dispose();
   }

   @Override
   public String getName() {
      return "attributes";
   }
   
   private void parseTemplate() {
      // An empty template gives no lines, and paint then draws nothing.
      if(MediaStrings.isEmpty(template)) {
         lines = EMPTY_LINES;
         return;
      }
      
      String result = template;
      // Example: "%Stain:none%<br>%Zoom%" with Stain unset and Zoom = 40 becomes "none<br>40",
      // which is split into the lines none and 40.
      Matcher matcher = TOKEN_PATTERN.matcher(template);
      while(matcher.find()) {
         String key = matcher.group(1);
         String defaultValue = matcher.group(2);
         String value = AttributeValueResolver.resolveValue(key, attributeModel);
         
         // A resolved value takes precedence over the default; with neither, the token becomes an
         // empty string.
         if(!MediaStrings.isEmpty(value)) {
            defaultValue = value;
         }         
        
         // The pattern is rebuilt from the found key, so every token with that key in the result
         // is replaced in one call; quoteReplacement keeps $ and backslashes in values literal.
         result = result.replaceAll(String.format("%%(%s)(?::([^%%]*))?%%", key), Matcher.quoteReplacement(defaultValue != null ? defaultValue : ""));
      }
      
      // lines are separated by a literal "\n" or a <br> tag
      lines = result.split("(\\\\n|<[bB][rR]\\s*/?>)");
   }
   
   private PropertyHolder<AttributeParameter> attributeListener = new ConditionalEventHandler<AttributeParameter>() {
      @Override
      protected void handle(PropertyContainer<AttributeParameter> model, PropertyConditions<AttributeParameter> conditions) {
         // The whole template is re-resolved, since the event may have changed any token's value.
         parseTemplate();
         refresh();
      }
   };
}
