/*
 * Login reply holding a result code plus a server IP and port, each packed as a 4-byte int.
 * toDetailBytes writes result, serverIp and serverPort in that order. fromBytes reads them back
 * from the content offset in steps of 4.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FirstLoginResponse extends ArrowResponse {
	
	/**
	 * Passes 2, the partner of FirstLoginRequest's 1.
	 */
	public FirstLoginResponse() {
		super(2);
	}

	/**
	 * 返回结果
	 */
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	/**
	 * 服务器ip
	 */
	private int serverIp;
	
	public int getServerIp() {
		return serverIp;
	}
	
	public void setServerIp(int serverIp) {
		this.serverIp = serverIp;
	}
	
	/**
	 * 服务器端口
	 */
	private int serverPort;
	
	public int getServerPort() {
		return serverPort;
	}
	
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.intToBytes(serverIp));
			doutput.write(ByteOperator.intToBytes(serverPort));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}
	
	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data) == false) {
			return false;
		}
		// result, serverIp and serverPort sit at offsets 0, 4 and 8 from the content start, and
		// nothing further is read.
		int start = this.contentOffset();
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;
		setServerIp(ByteOperator.bytesToInt(data, start));
		start += 4;
		setServerPort(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
