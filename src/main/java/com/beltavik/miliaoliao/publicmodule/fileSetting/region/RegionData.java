package com.beltavik.miliaoliao.publicmodule.fileSetting.region;

/**
 * TODO
 */
public class RegionData {
}
