/*
 * A single background thread, created and started on first use, keeps the outgoing requests that
 * still await a server reply. Senders add entries with onSendMessage and replies remove them
 * through onReceiveResponse. Every ten seconds run scans the map and turns each expired chat or
 * group send into a failure response for the listener, also removing it from the queue. run uses
 * both the listener and the queue, so they have to be supplied through instance(listener, queue)
 * before anything expires.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.ArrowResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.im.common.log.ArrowImLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 跟踪已发出但尚未收到响应的消息（以MessageId为键）。<br>
 * 超过一分钟未收到响应的消息会生成失败响应并从发送队列中移除。
 *
 */

public class MessageResponseManager extends Thread {
	private static MessageResponseManager inst = null;
	private ArrowClientListener listener;
	private SendMessageQueue messageQueue = null;
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	private HashMap<Long, ArrowRequest> messages = new HashMap<Long, ArrowRequest>();
	private boolean bIsRunning = true;

	private MessageResponseManager() {
		this.setName("Message Response Check Thread");
		start();
	}

	/**
	 * Each call replaces the listener and queue on the shared instance, so the most recent
	 * caller's pair handles all later timeouts.
	 */
	public static MessageResponseManager instance(
			ArrowClientListener listener, SendMessageQueue messageQueue) {
		if (inst == null) {
			inst = new MessageResponseManager();
		}
		inst.listener = listener;
		inst.messageQueue = messageQueue;
		return inst;
	}

	public static MessageResponseManager instance() {
		if (inst == null) {
			inst = new MessageResponseManager();
		}
		return inst;
	}

	@Override
	public void run() {
		while (bIsRunning) {
			ArrayList<ArrowMessage> result = new ArrayList<ArrowMessage>();
			ArrayList<Long> removeList = new ArrayList<Long>();
			try {
				// The scan, the removals and the queue cleanup all run under the write lock, and
				// listener callbacks run on this thread while it is held. The lock is reentrant,
				// so a callback that calls back into this manager does not block.
				lock.writeLock().lock();
				Iterator<Long> iterator = messages.keySet().iterator();
				while (iterator.hasNext()) {
					Long index = iterator.next();
					ArrowRequest request = messages.get(index);
					if (request instanceof SendMessageRequest) {
						SendMessageRequest msg = (SendMessageRequest) request;
						// Expiry needs more than 60000 ms since getChatRecordReceiveTime, and
						// scans are 10 s apart, so a failure is reported between 60 and about 70
						// seconds after that time.
						if (System.currentTimeMillis()
								- msg.getChatRecordReceiveTime() > 1000 * 60) {
							// Keys are collected and removed after the loop, because removing from
							// the map during its key iteration would throw
							// ConcurrentModificationException.
							removeList.add(index);
							SendMessageResponse resp = (SendMessageResponse) msg
									.createResponse();
							resp.setResult(1);
							resp.setMessageId(msg.getMessageId());
							resp.setDateTime(msg.getChatRecordReceiveTime());
							resp.setSendMessageRequestId(msg.getMessageId());

							result.add(msg);

							ArrowImLog.e("ArrowIM", "发送单聊消息失败!");
							listener.onReceiveMessage(resp);
						}
					} else if (request instanceof SendGroupMessageRequest) {
						SendGroupMessageRequest msg = (SendGroupMessageRequest) request;
						if (System.currentTimeMillis()
								- msg.getChatRecordReceiveTime() > 1000 * 60) {
							removeList.add(index);

							SendGroupMessageResponse resp = (SendGroupMessageResponse) msg
									.createResponse();
							resp.setResult(1);
							resp.setMessageId(msg.getMessageId());
							resp.setSendMessageRequestId(msg.getMessageId());
							resp.setDateTime(msg.getChatRecordReceiveTime());
							result.add(msg);
							ArrowImLog.e("ArrowIM", "发送群聊消息失败!");
							listener.onReceiveMessage(resp);
						}
					}
				}
				for (Long li : removeList) {
					messages.remove(li);
				}
				for (ArrowMessage m : result) {
					messageQueue.removeMessage(m);
				}
			} finally {
				lock.writeLock().unlock();
			}

			try {
				// 每10秒检测
				Thread.sleep(1000 * 10);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * The key has to equal the sendMessageRequestId the server echoes back, since
	 * onReceiveResponse removes entries by that id; a second put with the same id replaces the
	 * earlier request.
	 */
	public void onSendMessage(long msgId, ArrowRequest request) {
		try {
			lock.writeLock().lock();
			messages.put(msgId, request);
		} finally {
			lock.writeLock().unlock();
		}
	}

	public void onReceiveResponse(ArrowResponse response) {
		try {
			lock.writeLock().lock();
			if (response instanceof SendMessageResponse) {
				messages.remove(((SendMessageResponse) response)
						.getSendMessageRequestId());
			} else if (response instanceof SendGroupMessageResponse) {
				messages.remove(((SendGroupMessageResponse) response)
						.getSendMessageRequestId());
			}
		} finally {
			lock.writeLock().unlock();
		}
	}

	public void stopRunning() {
		bIsRunning = false;
	}

	/**
	 * The interrupt cuts the ten-second sleep short so the loop sees the cleared flag; clearing
	 * inst makes the next instance call create and start a new thread.
	 */
	public static void stopWork() {
		if (inst != null) {
			inst.stopRunning();
			inst.interrupt();
			inst = null;
		}
	}

}
