/*
 * Runs on the UI thread from CountDownHelper.start: it cancels any running timer, then creates and
 * starts a fresh TickTimer.
 */
package com.beltavik.miliaoliao.tools.countdown;

/** 定时器启动任务 */
class TimerStarter implements Runnable
{

	final CountDownHelper owner;

	TimerStarter(CountDownHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.cancel();
		owner.timer = owner.new TickTimer(owner.millisInFuture,
				owner.countDownInterval);
		owner.timer.start();
	}
}
