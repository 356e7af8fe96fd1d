/*
 * Holds the common fields of a JSON request: a command name set by the constructor plus user id,
 * token and request time.
 */
package com.belritia.arrow.utils.http;

public class RequestBase {
	/**
	 * Gson writes these fields under their own names, so the capitalized spellings become the JSON
	 * keys.
	 */
	private String Command;
	private int userId;
	private String Tocken;
	private long RequestTime;
	
	
	public String getCommand() {
		return Command;
	}
	public void setCommand(String command) {
		Command = command;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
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
	
	public RequestBase(String command) {
		Command=command;
	}

}
