/*
 * Stand-in for com.quatetix.mscope.emi.service.scanner.ScannerServiceImpl of the maker's scanner and
 * ingester library (emi), which can't be had: lists the files of a folder, not its subfolders, and hands
 * those of the allowed formats to the ingester.
 */
package com.quatetix.mscope.emi.service.scanner;

import actiontrigger.PluginManager2;

import com.quatetix.mscope.common.configuration.FrameworkMetaDataProvider;
import com.quatetix.mscope.common.configuration.framework.common.ParameterGroupMetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;
import com.quatetix.mscope.common.util.lifecycle.Disposable;
import com.quatetix.mscope.common.util.lifecycle.DisposalRegistry;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;
import com.quatetix.mscope.emi.service.ingester.IngesterServiceImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * The folder scanner. Each {@link #init(Map)} scans the folder of the parameter "dirToScan" once, on a
 * thread of its own; {@link #stop()} ends the scan. Its configuration is the parameters of the service of
 * the framework metadata whose class name is this class's:
 * <ul>
 * <li>"AllowedFormats": the file extensions taken, ';' or ',' separated, case ignored; when unset, every
 * file that the slide library reads;</li>
 * <li>"IgnorePatterns": regular expressions; files whose absolute path matches one are left out.</li>
 * </ul>
 * The files are taken in the order of their names.
 */
public class ScannerServiceImpl implements Disposable {

    private static final Logger logger = Logger.getLogger(ScannerServiceImpl.class);

    private FrameworkMetaDataProvider configurationService;
    private IngesterServiceImpl ingesterService;
    private Thread scan;

    private ScannerServiceImpl(DisposalRegistry registry) {
        registry.register(this, DisposalRegistry.DisposalType.OTHER);
    }

    /**
     * @return a scanner that takes the files of the folder, not those of its subfolders
     */
    public static ScannerServiceImpl createScannerWithoutRecursion(DisposalRegistry registry) {
        return new ScannerServiceImpl(registry);
    }

    public void setConfigurationService(FrameworkMetaDataProvider configurationService) {
        this.configurationService = configurationService;
    }

    public void setIngesterService(IngesterServiceImpl ingesterService) {
        this.ingesterService = ingesterService;
    }

    /**
     * The scanner hands the files to the ingester, which runs the plugins.
     */
    public void setPluginMgr(PluginManager2 pluginMgr) {
    }

    /**
     * Starts a scan of the folder of the parameter "dirToScan".
     */
    public synchronized void init(Map<String, String> parameters) throws Exception {
        stop();
        String dirToScan = parameters.get("dirToScan");
        if (dirToScan == null || dirToScan.trim().isEmpty()) {
            logger.warn("No folder to scan");
            return;
        }
        final File directory = new File(dirToScan);
        final Set<String> allowedFormats = new HashSet<String>();
        final List<Pattern> ignorePatterns = new ArrayList<Pattern>();
        readConfiguration(allowedFormats, ignorePatterns);

        scan = new Thread("Directory scanner " + directory) {
            @Override
            public void run() {
                scan(directory, allowedFormats, ignorePatterns);
            }
        };
        scan.setDaemon(true);
        scan.start();
    }

    private void readConfiguration(Set<String> allowedFormats, List<Pattern> ignorePatterns) {
        for (ServiceMetaData service : configurationService.getFrameworkMetaData().getServices()) {
            if (!ScannerServiceImpl.class.getName().equals(service.getClassname())) {
                continue;
            }
            for (ParameterGroupMetaData group : service.getParameterGroups()) {
                for (ParameterMetaData parameter : group.getParameters()) {
                    String value = parameter.getValue();
                    if (value == null || value.trim().isEmpty()) {
                        continue;
                    }
                    if ("AllowedFormats".equals(parameter.getName())) {
                        for (String format : value.split("[;,]")) {
                            if (!format.trim().isEmpty()) {
                                allowedFormats.add(format.trim().toLowerCase(Locale.ROOT));
                            }
                        }
                    } else if ("IgnorePatterns".equals(parameter.getName())) {
                        ignorePatterns.add(Pattern.compile(value.trim()));
                    }
                }
            }
        }
    }

    private void scan(File directory, Set<String> allowedFormats, List<Pattern> ignorePatterns) {
        File[] children = directory.listFiles();
        if (children == null) {
            logger.error("Cannot read the folder " + directory);
            return;
        }
        Arrays.sort(children);
        int taken = 0;
        for (File child : children) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (!child.isFile() || isIgnored(child, ignorePatterns) || !isAllowed(child, allowedFormats)) {
                continue;
            }
            ingesterService.ingest(child);
            taken++;
        }
        logger.info("Scanned " + directory + ": " + taken + " of " + children.length + " entries taken");
    }

    private static boolean isIgnored(File file, List<Pattern> ignorePatterns) {
        for (Pattern pattern : ignorePatterns) {
            if (pattern.matcher(file.getAbsolutePath()).matches()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllowed(File file, Set<String> allowedFormats) {
        if (allowedFormats.isEmpty()) {
            return VirtualImageUtils.getVirtualImageModel(file).isPartOfVirtualImage();
        }
        return allowedFormats.contains(FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT));
    }

    /**
     * Ends the running scan, if any, and waits for it.
     */
    public synchronized void stop() {
        Thread running = scan;
        scan = null;
        if (running == null) {
            return;
        }
        running.interrupt();
        try {
            running.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
