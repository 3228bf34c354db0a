/*
 * Throttles repeated actions: isFast is true while fewer than delayTime ms have passed since the
 * last accepted call, and only a false result stores the new time, so with 1000 ms a call 400 ms
 * after an accepted one is rejected and one 1000 ms after is accepted.
 */
package com.valnetec.common;

/**
 * 防止快速重复调用
 *
 */
public class FastInvoke {

	private int delayTime = 1000;
	private long lastInvokeTime;

	public FastInvoke() {
	}

	public FastInvoke(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	
	public long getLastInvokeTime() {
		return lastInvokeTime;
	}

	public void setLastInvokeTime(long lastInvokeTime) {
		this.lastInvokeTime = lastInvokeTime;
	}

	public boolean isFast() {
		long currentTime = System.currentTimeMillis();
		long timeRange = currentTime - lastInvokeTime;
		if (timeRange < delayTime) {
			return true;
		}

		this.lastInvokeTime = currentTime;
		return false;
	}

}
