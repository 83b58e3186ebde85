/*
 * Runs a countdown and passes each tick and the finish to a CountDownListener. start posts a
 * TimerStarter to the UI thread of AppState.activity, which cancels any running timer and starts a
 * new TickTimer. Calling start again therefore restarts from the full duration, and cancel stops
 * and drops the current timer.
 */
package com.beltavik.miliaoliao.tools.countdown;

import android.os.CountDownTimer;

import com.beltavik.miliaoliao.main.AppState;

/** 倒计时工具 */
public class CountDownHelper
{
	private CountDownListener listener;
	TickTimer timer;
	long millisInFuture;
	long countDownInterval;

	/**
	 * 创建倒计时工具
	 * 
	 * @param millisInFuture
	 *            倒计时总量（已毫秒为单位）
	 * @param countDownInterval
	 *            倒计时间隔时间（也是毫秒）
	 * @param listener
	 *            计数结果监听器
	 * */
	public static CountDownHelper create(long millisInFuture,
			long countDownInterval, CountDownListener listener)
	{
		return new CountDownHelper(millisInFuture, countDownInterval,
				listener);
	}

	/** 开始倒计时 */
	public void start()
	{
		try
		{
			// Any exception here, such as when no activity is set, is printed and swallowed, so
			// the countdown does not start.
			AppState.activity.runOnUiThread(new TimerStarter(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 停止倒计时 */
	public void cancel()
	{
		if (timer != null)
		{
			timer.cancel();
			// Clearing the field lets cancel be called any number of times.
			timer = null;
		}

	}

	/**
	 * @param millisInFuture
	 *            倒计时总量（已毫秒为单位）
	 * @param countDownInterval
	 *            倒计时间隔时间（也是毫秒）
	 * */
	private CountDownHelper(long millisInFuture, long countDownInterval,
			CountDownListener listener)
	{
		super();
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		this.listener = listener;
	}

	/** 倒计时计时器 */
	class TickTimer extends CountDownTimer
	{

		public TickTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			if (listener != null)
			{
				listener.onFinish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			if (listener != null)
			{
				listener.onTick(millisUntilFinished);
			}
		}
	};

}
