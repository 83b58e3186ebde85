/*
 * Shared tick counter whose multiples of 30 let the monitors log periodically.
 */
package com.netease.nrtc.monitor;

public final class SampleTicks {
    static long tickCount = 0L;

}
