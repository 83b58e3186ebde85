package com.beltavik.miliaoliao.publicmodule.tcp;

/**
 * TODO
 */
public class TcpData {
}
