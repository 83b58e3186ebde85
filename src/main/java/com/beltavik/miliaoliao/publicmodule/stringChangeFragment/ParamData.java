package com.beltavik.miliaoliao.publicmodule.stringChangeFragment;

/**
 * TODO
 */
public class ParamData {
}
