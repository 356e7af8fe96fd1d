package com.belritia.arrow.utils;

/**
 * A thread that calls its listener's work over and over while its status is running (1); 2 stops
 * it and 3 marks a reconnect in progress. The tag tells the listener which job it runs.
 */
public class WorkThread extends Thread {

	public interface RunnerListener {
		void work(WorkThread thread);
	}

	private RunnerListener listener;
	private int tag;
	private volatile int runningStatus;

	public WorkThread() {
	}

	public WorkThread(RunnerListener listener, int tag, String name) {
		super(name);
		this.listener = listener;
		this.tag = tag;
		this.runningStatus = 1;
	}

	public void start(RunnerListener listener, int tag, String name) {
		this.listener = listener;
		this.tag = tag;
		setName(name);
		this.runningStatus = 1;
		start();
	}

	@Override
	public void run() {
		while (isRunning()) {
			listener.work(this);
		}
	}

	public int getTag() {
		return tag;
	}

	public boolean isRunning() {
		return runningStatus == 1;
	}

	public void setRunning(int status) {
		this.runningStatus = status;
	}

	public int getRunningStatus() {
		return runningStatus;
	}

	public void setRunningStatus(int status) {
		this.runningStatus = status;
	}
}
