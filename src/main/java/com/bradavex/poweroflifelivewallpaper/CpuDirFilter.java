package com.bradavex.poweroflifelivewallpaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core directories of /sys/devices/system/cpu/, named cpu0, cpu1 and so on.
 */
class CpuDirFilter implements FileFilter {
    public boolean accept(File file) {
        // matches() must cover the whole name, so cpufreq and cpuidle are rejected.
        return file.getName().matches("cpu[0-9]+");
    }
}
