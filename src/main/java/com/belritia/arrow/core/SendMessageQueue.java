/*
 * A thread-shared first-in, first-out list of outgoing ArrowMessage objects. Producers call
 * sendMessage, which appends a message and wakes waiting readers; a consumer calls readMessage to
 * take the oldest entry, blocking while the list is empty. stopRead sets a flag and wakes readers
 * so that they return null, and startRead clears that flag. removeMessage and contains lock the
 * queue object itself, not the list.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;

import java.util.ArrayList;
import java.util.List;

public class SendMessageQueue
{
    
    /**
     * Its monitor guards the list and the stop flag in readMessage, sendMessage, startRead and
     * stopRead, and it is also the wait/notify object.
     */
    private List<ArrowMessage> messages = new ArrayList<ArrowMessage>();
    
    private boolean isStopped = false;

    
    public SendMessageQueue()
    {
        
    }
    
    /**
     * Returns the head message or null, waiting only once. It returns null when reading is
     * stopped, when the wait is interrupted, or when the thread is woken while the list is still
     * empty (for example by stopRead), so callers must handle null and call again.
     */
    public ArrowMessage readMessage()
    {
        ArrowMessage message = null;
        synchronized (messages)
        {
            if (!isStopped)
            {
                if (messages.size() == 0)
                {
                    try
                    {
                        // Releases the list's lock while waiting, which lets sendMessage and
                        // stopRead get in.
                        messages.wait();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        return message;
                    }
                }
                
                // Checked again because a wake-up does not guarantee that a message arrived.
                if (messages.size() != 0)
                {
                    message = messages.get(0);
                    messages.remove(0);
                }
            }
            return message;
        }
    }
    
    public void sendMessage(ArrowMessage msg)
    {
        synchronized (messages)
        {
            messages.add(msg);
            messages.notifyAll();
        }
    }
    
    public void startRead()
    {
        synchronized (messages)
        {
            isStopped = false;
        }
    }
    
    public void stopRead()
    {
        synchronized (messages)
        {
            isStopped = true;
            // Wakes a blocked reader so it leaves readMessage; if the list is empty, that reader
            // returns null.
            messages.notifyAll();
        }
    }

    public synchronized void removeMessage(ArrowMessage msg)
    {
        messages.remove(msg);
    }
    
    /**
     * True only when a queued message of the same request type has an equal message id, and any
     * other type always gives false. Example: a queued SendMessageRequest with id 7 matches
     * another SendMessageRequest with id 7, but not a SendGroupMessageRequest with id 7.
     */
    public synchronized  boolean contains(ArrowMessage message)
    {
        if(messages.size()==0)
            return false;
        if(message instanceof SendMessageRequest || message instanceof SendGroupMessageRequest)
        {    
            for (ArrowMessage m : messages)
            {
               long inMessageId;
               long outMessageId;
                if(m instanceof SendMessageRequest && message instanceof SendMessageRequest)  
                {    
                    inMessageId = ((SendMessageRequest) m).getMessageId();
                    outMessageId = ((SendMessageRequest) message).getMessageId();
                    if(inMessageId==outMessageId)
                        return true;
                }
                else   
                    if(m instanceof SendGroupMessageRequest && message instanceof SendGroupMessageRequest)  
                    {    
                        inMessageId = ((SendGroupMessageRequest) m).getMessageId();
                        outMessageId = ((SendGroupMessageRequest) message).getMessageId();
                        if(inMessageId==outMessageId)
                            return true;
                    }
            }
        }
           return false;
    }
}
