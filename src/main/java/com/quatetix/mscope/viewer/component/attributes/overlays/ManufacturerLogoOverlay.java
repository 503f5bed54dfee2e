/*
 * Shows a logo image chosen from the manufacturer of the displayed slide, as a label that ignores
 * mouse input. The icon is set once on the Swing event thread at construction. It is set again
 * whenever the slide description source reports a change, and destroy stops observing that source.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

import java.awt.AWTEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ManufacturerLogoOverlay extends JLabel implements Destroyable {
   private final ValueSource2<DisplayedSlideDescription> mediaDescriptionProvider;
   
   public ManufacturerLogoOverlay(ValueSource2<DisplayedSlideDescription> mediaDescriptionProvider) {
      this.mediaDescriptionProvider = mediaDescriptionProvider;
      this.mediaDescriptionProvider.addObserver(providerObserver);
      
      initialize();
   }
   
   @Override
   public void destroy() {
      mediaDescriptionProvider.removeObserver(providerObserver);
      providerObserver = null;
   }
   
   private void initialize() {
      // When called off the event dispatch thread, initialize reschedules itself there with
      // invokeLater and returns, so the component is changed only on that thread.
      if(!SwingUtilities.isEventDispatchThread()) {
         SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
               initialize();
            }
         });

         return;
      }

      // the logo must not swallow mouse input meant for the view below
      disableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
      updateLogo();
   }

   private String getManufacturer() {
      return mediaDescriptionProvider.get2().getInfo().getManufacturer();
   }
   
   @Override
   public boolean contains(int x, int y) {
      // Reporting no point as inside lets clicks and hovering fall through to components
      // underneath.
      return false;
   }
   
   private void updateLogo() {
      final String manufacturer = getManufacturer();
      URL logoUrl = null;
      if(!MediaStrings.isEmpty(manufacturer)) {
         // The trimmed manufacturer name becomes the file name, so " Abc " looks for
         // /images/ManufacturerLogo/Abc.png among the resources.
         logoUrl = MediaResources.getResource(String.format("/images/ManufacturerLogo/%s.png", manufacturer.trim()));
      }
      
      // An empty manufacturer or a missing resource clears the icon, so the previous slide's logo
      // does not remain.
      if(logoUrl != null) {
         setIcon(new ImageIcon(logoUrl));
      }
      else {
         setIcon(null);
      }
   }
   
   private ValueObserver<DisplayedSlideDescription> providerObserver = new ThreadSafeValueHandler<DisplayedSlideDescription>() {      
      @Override
      protected void handleOnEdt(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
         // Each reported change of the slide description recomputes the logo from scratch.
         updateLogo();
      }
   };
}
