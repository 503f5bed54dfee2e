package com.quatetix.mscope.imaging.slides.physical;

/**
 * What is known of the scan a level was made from: the number of the scan.
 */
public class ScanInfo {

    private final int scanIndex;

    public ScanInfo(int scanIndex) {
        this.scanIndex = scanIndex;
    }

    public int getScanIndex() {
        return scanIndex;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScanInfo && ((ScanInfo) o).scanIndex == scanIndex;
    }

    @Override
    public int hashCode() {
        return scanIndex;
    }

    @Override
    public String toString() {
        return "ScanInfo {scan: " + scanIndex + '}';
    }
}
