package com.beltavik.miliaoliao.module.audiorecord;

/**
 * TODO
 */
public class AudioData {
}
