package com.beltavik.miliaoliao.publicmodule.massresponseDialog.data;

/**
 * TODO
 */
public class MassResponseItemData {
}
