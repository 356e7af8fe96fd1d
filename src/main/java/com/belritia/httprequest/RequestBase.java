/*
 * Holds the fields shared by requests: a command string, an int user id, a token string and a long
 * request time, each a plain mutable property with no checks.
 */
package com.belritia.httprequest;

public class RequestBase {
	private String Command;
	private int UserId;
	private String Tocken;
	/**
	 * The setter stores whatever long it is given, and no clock or unit is fixed here.
	 */
	private long RequestTime;

	public String getCommand() {
		return Command;
	}

	public void setCommand(String command) {
		Command = command;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getTocken() {
		return Tocken;
	}

	public void setTocken(String tocken) {
		Tocken = tocken;
	}

	public long getRequestTime() {
		return RequestTime;
	}

	public void setRequestTime(long requestTime) {
		RequestTime = requestTime;
	}

}
