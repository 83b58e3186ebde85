package com.beltavik.miliaoliao.publicmodule.updateData;

/**
 * TODO
 */
public class UpdateData {
}
