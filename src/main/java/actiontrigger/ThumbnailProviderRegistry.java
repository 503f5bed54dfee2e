/*
 * Picks a thumbnail provider for a file from a fixed static table. It looks first by the file's
 * extension, then by the whole lower-cased file name, and otherwise uses the generic virtual-image
 * provider.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.FileUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailProviderRegistry {
    public static final ThumbnailProvider defaultProvider = new VirtualImageThumbnailProvider();

    private static final Map<String, ThumbnailProvider> providers = new HashMap<String, ThumbnailProvider>();

    static {
        // One macro provider instance serves three keys; when a slide has no macro image, it falls
        // back to the default provider.
        final ThumbnailProvider macroProvider = new MacroImageThumbnailProvider(defaultProvider);

        providers.put("vsi", new TiffMacroThumbnailProvider());
        providers.put("ndpi", macroProvider);
        providers.put("ndpis", macroProvider);
        providers.put("tsk", new BioviewThumbnailProvider());
        providers.put("sws", new MikroscanThumbnailProvider());
        providers.put("finalscan.ini", new MacroJpgThumbnailProvider());
        providers.put("jp2", new Jp2ThumbnailProvider());
        providers.put("tiles.dat", new ForelogoThumbnailProvider());
        providers.put("cciti.xml", macroProvider);
        providers.put("dcmindex", new DicomThumbnailProvider());
    }

    public BufferedImage createThumbnail(File file) throws Exception {
        return findProvider(file).createThumbnail(file);
    }

    private ThumbnailProvider findProvider(File file) {
        ThumbnailProvider provider = providers.get(FileUtil.fileExtension(file));
        if (provider != null) {
            return provider;
        }
        // The name lookup serves files known by their whole name. A file named FinalScan.ini finds
        // no key for its extension ini, but matches finalscan.ini once lower-cased.
        provider = providers.get(file.getName().toLowerCase());
        if (provider != null) {
            return provider;
        }
        return defaultProvider;
    }
}
