/*
 * Image display used as the magnifier window's content: it loads image data for the published
 * request and renders it into its own image box. The data source fetches the slide region named by
 * the request, and the rendering controller pushes that region into the box using the provider
 * settings and the background colour. Both are created here and released in destroy.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.ImageBox;
import actiontrigger.ImageDataSource;
import actiontrigger.ImageDisplayContentView;
import actiontrigger.ImageRequest;
import actiontrigger.RenderingController;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.emapiclient.provider.ProducerFactory;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.common.imaging.display.ImageDisplay;

import java.awt.Color;

class MagnifierOverlayLayer extends ImageDisplay
{
    private final ImageDataSource dataSource;
    private final RenderingController controller;

    MagnifierOverlayLayer(
            ValueSource2<DisplayedSlideDescription> slide,
            ValueSource2<ImageRequest> request,
            ValueSource2<ImageSelection> imageSelection,
            ValueSource2<Color> backgroundColorSource,
            ProviderSettings settings,
            ProducerFactory factory)
    {
        super(new ImageDisplayContentView(), backgroundColorSource);

        dataSource = new ImageDataSource(slide,
                request,
                imageSelection,
                factory);
        controller = new RenderingController(dataSource,
                (ImageBox) getImageBox(),
                settings,
                request,
                backgroundColorSource,
                new String[0],
                new String[0]);
    }

    @Override
    public void destroy()
    {
        try
        {
            // Rendering is stopped before its data source is destroyed, and super.destroy still
            // runs if either step throws.
            controller.stop();
            dataSource.destroy();
        }
        finally
        {
            super.destroy();
        }
    }
}
