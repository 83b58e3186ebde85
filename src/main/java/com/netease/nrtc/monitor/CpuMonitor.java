/*
 * Estimates system-wide and own-process CPU usage as percentages and samples the current frequency
 * of one core, running the reads on the shared worker thread. Each start call reads the frequency,
 * then takes two snapshots of /proc/stat and /proc/<pid>/stat a short delay apart and turns their
 * differences into usages. The snapshot lists and counters carry state between the first snapshot
 * and the delayed second one, and the code here touches them only from tasks on the worker
 * handler. Accepted results are published to volatile fields that the getters return.
 */
package com.netease.nrtc.monitor;

import android.os.Handler;

import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.SystemInfo;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.threading.HandlerUtils;
import com.netease.nrtc.utility.WorkerThread;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class CpuMonitor {
    /**
     * Last accepted percentages, each kept in 0..99; a rejected sample leaves the previous value
     * in place.
     */
    volatile int totalCpuUsage = 0;
    volatile int appCpuUsage = 0;
    volatile long cpuFreq = 0;
    private String procStatPath;
    private StringBuilder statBuilder;
    private Random random = new Random();
    private final Handler handler = WorkerThread.getInstance().getHandler();
    /**
     * Per-line samples from /proc/stat: index 0 is the aggregate cpu line and later indexes are
     * the per-core lines in file order.
     */
    ArrayList<Long> idleTimes;
    ArrayList<Long> totalTimes;
    ArrayList<Long> lastIdleTimes;
    ArrayList<Long> lastTotalTimes;
    /**
     * Summed clock ticks of this process at the current and the previous snapshot.
     */
    long appCpuTime;
    long lastAppCpuTime;
    int sampledAppCpuUsage;
    int sampledTotalCpuUsage;

    CpuMonitor() {
        idleTimes = new ArrayList<>();
        totalTimes = new ArrayList<>();
        lastIdleTimes = new ArrayList<>();
        lastTotalTimes = new ArrayList<>();
        statBuilder = new StringBuilder();
        procStatPath = "/proc/" + android.os.Process.myPid() + "/stat";
    }

    public synchronized void start() {
        HandlerUtils.runOn(handler, new Runnable() {
            @Override
            public void run() {
                CpuMonitor.this.readCpuFreq();
                CpuMonitor.this.scheduleUsageUpdate();
                // Logs only on ticks divisible by 30; cpuFreq is in kHz as read from
                // scaling_cur_freq, so 1800000 prints as 1.80 GHz.
                if (SampleTicks.tickCount % 30 == 0L) {
                    Trace.info("CPUMonitor", String.format(Locale.US, "cpu monitor stats [total cpu usage: %s,  app cpu usage: %s,  cpu freq: %s GHz]", totalCpuUsage, appCpuUsage, String.format(Locale.US, "%.2f", cpuFreq / 1000000.0)));
                }
            }
        });
    }

    public synchronized int getTotalCpuUsage() {
        return totalCpuUsage;
    }

    public synchronized int getAppCpuUsage() {
        return appCpuUsage;
    }

    public synchronized long getCpuFreq() {
        return cpuFreq;
    }

    final void readAppCpuTime() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(procStatPath));
            statBuilder.setLength(0);
            String line;
            while ((line = reader.readLine()) != null) {
                statBuilder.append(line);
                statBuilder.append("\n");
            }
            // Field positions count from zero, so tokens 13 to 16 are the 14th to 17th stat
            // fields.
            String[] tokens = statBuilder.toString().split(" ");
            // utime + stime + cutime + cstime of this process
            appCpuTime = Long.parseLong(tokens[13])
                    + Long.parseLong(tokens[14])
                    + Long.parseLong(tokens[15])
                    + Long.parseLong(tokens[16]);
        } catch (FileNotFoundException ex) {
            Trace.error("CPUMonitor","FileNotFoundException: " + ex.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        // System totals are read even when the process file failed, so the two lists are still
        // filled for the usage math.
        readTotalCpuTime();
    }

    private void readTotalCpuTime() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Stops at the first line not starting with cpu, so only the aggregate line and
                // the per-core lines are collected.
                if (!line.startsWith("cpu")) {
                    break;
                }
                String[] toks = line.split("\\s+");
                idleTimes.add(Long.parseLong(toks[4]));
                // Appends without clearing, so callers must clear both lists first; the total sums
                // columns 1 to 7 (user, nice, system, idle, iowait, irq, softirq) and leaves out
                // steal and guest.
                totalTimes.add(Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]) +Long.parseLong(toks[6]) + Long.parseLong(toks[5]) + Long.parseLong(toks[7]));
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    final void scheduleUsageUpdate() {
        // When /proc/stat is restricted nothing is sampled and the last published usages remain.
        if (SystemInfo.isProcStatRestricted()) {
            return;
        }
        idleTimes.clear();
        totalTimes.clear();
        readAppCpuTime();
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                try {
                    if (totalTimes == null || totalTimes.size() <= 0) {
                        sampledAppCpuUsage = 0;
                        sampledTotalCpuUsage = 0;
                    } else {
                        lastTotalTimes = (ArrayList<Long>) totalTimes.clone();
                        lastAppCpuTime = appCpuTime;
                        lastIdleTimes = (ArrayList<Long>) idleTimes.clone();
                        totalTimes.clear();
                        idleTimes.clear();
                        readAppCpuTime();
                        // Worked example: if between snapshots the total grows by 200, idle by 150
                        // and the app by 20, app usage is 100*20/200 = 10 and total usage is
                        // 100*(200-150)/200 = 25.
                        sampledAppCpuUsage = (int) (100.0F * (appCpuTime - lastAppCpuTime) / ((float) totalTimes.get(0) - lastTotalTimes.get(0)));
                        sampledTotalCpuUsage = (int) (100.0F * (totalTimes.get(0) - lastTotalTimes.get(0) - (idleTimes.get(0) - lastIdleTimes.get(0))) / ((float) totalTimes.get(0) - lastTotalTimes.get(0)));
                    }
                    // Both values are published only when each lies in 0..99, so a result of
                    // exactly 100 or a negative one keeps the old values; an empty first snapshot
                    // publishes 0 for both.
                    if (sampledAppCpuUsage >= 0 && sampledAppCpuUsage < 100 && sampledTotalCpuUsage >= 0 && sampledTotalCpuUsage < 100) {
                        totalCpuUsage = sampledTotalCpuUsage;
                        appCpuUsage = sampledAppCpuUsage;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 15);
    }

    final void readCpuFreq() {
        // Picks a random core index in [0, cpu count), so successive calls may report different
        // cores.
        String suffix = "/sys/devices/system/cpu/cpu" + random.nextInt(DeviceUtils.getCpuCount()) + "/cpufreq/scaling_cur_freq";
        long freq = DeviceUtils.readLongFromFile(suffix);
        // Non-positive reads are ignored, keeping the last frequency.
        if (freq > 0) {
            cpuFreq = freq;
        }
    }

}
