package com.galdarix.hailifang;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.belritia.arrow.utils.encrypt.MD5Util;

/** Another phone on the IM server: logs a user in over TCP, sends text and reads what is pushed to it. */
public class ImPeer {
	final Socket socket;
	final DataOutputStream out;
	final int chatId;

	public ImPeer(int chatId, boolean replaceOther) throws Exception {
		this.chatId = chatId;
		socket = new Socket(GlobalConfig.HOST, GlobalConfig.SOCKET_PORT);
		out = new DataOutputStream(socket.getOutputStream());
		ByteBuffer b = ByteBuffer.allocate(140);
		b.putInt(chatId).putInt(0).put(Arrays.copyOf(MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord).getBytes(StandardCharsets.UTF_8), 50));
		b.putInt(replaceOther ? 1 : 0).put(Arrays.copyOf("androidotherphone".getBytes(StandardCharsets.UTF_8), 70)).putInt(561).putInt(0);
		send(0x03, b.array());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] reply = new byte[in.readInt() - 4];
		in.readFully(reply);
		assertEquals("IM login result", 0, ByteBuffer.wrap(reply).getInt(8));
	}

	public void sendText(int to, String text) throws Exception {
		byte[] t = text.getBytes(StandardCharsets.UTF_8);
		send(0x05, ByteBuffer.allocate(40 + t.length).putInt(to).putInt(chatId).putLong(System.nanoTime()).putInt(1).putInt(t.length).put(t)
				.putInt(0).putInt(0).putLong(System.currentTimeMillis()).array());
	}

	public void send(int cmd, byte[] body) throws Exception {
		out.writeInt(12 + body.length);
		out.writeInt(1);
		out.writeInt(cmd);
		out.write(body);
		out.flush();
	}

	/** Reads the frames pushed to this phone until one of cmd arrives (at most ten seconds); returns its body. */
	public ByteBuffer next(int cmd) throws Exception {
		socket.setSoTimeout(10000);
		DataInputStream in = new DataInputStream(socket.getInputStream());
		while (true) {
			byte[] f = new byte[in.readInt() - 4];
			in.readFully(f);
			if (ByteBuffer.wrap(f).getInt(4) == cmd) {
				return ByteBuffer.wrap(f, 8, f.length - 8).slice();
			}
		}
	}

	public void close() throws Exception {
		socket.close();
	}
}
