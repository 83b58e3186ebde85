/*
 * Abstract BaseFragment whose data type must be a StackElementInterface keyed by K.
 */
package com.beltavik.miliaoliao.publicmodule.dataStackFrame;

import frame.activityFrame.BaseFragment;

public abstract class StackBaseFragment<K, T extends StackElementInterface<K>> extends BaseFragment<T> {

}
