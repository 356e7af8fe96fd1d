/*
 * Carries a generic message: an 8-byte request id, a 4-byte type, a 4-byte length, variable-length
 * content and an 8-byte time. toDetailBytes writes them in that order. fromBytes walks the same
 * sequence from contentOffset(), using the length field to find where the content ends and the
 * time begins. createResponse yields an OtherMessageResponse with the same sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class OtherMessageRequest extends ArrowRequest
{

    private long requestId;
    private int type;
    /**
     * Must equal the byte length that stringToBytes produces for messageContent, since the reader
     * skips exactly this many bytes to reach messageTime.
     */
    private int messageLen;
    private String messageContent;
    private long messageTime;


    public long getRequestId ( )
    {
        return requestId;
    }


    public void setRequestId (final long requestId )
    {
        this.requestId = requestId;
    }


    public int getType ( )
    {
        return type;
    }


    public void setType (final int type )
    {
        this.type = type;
    }


    public int getMessageLen ( )
    {
        return messageLen;
    }


    public void setMessageLen (final int messageLen )
    {
        this.messageLen = messageLen;
    }


    public String getMessageContent ( )
    {
        return messageContent;
    }


    public void setMessageContent (final String messageContent )
    {
        this.messageContent = messageContent;
    }




    public long getMessageTime ( )
    {
        return messageTime;
    }




    public void setMessageTime (final long messageTime )
    {
        this.messageTime = messageTime;
    }




    public OtherMessageRequest ( )
    {
        super(84);
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            doutput.write(ByteOperator.longToBytes(requestId));
            doutput.write(ByteOperator.intToBytes(type));
            // The length is written independently of the content and nothing here recomputes it,
            // so callers set it to match the encoded content.
            doutput.write(ByteOperator.intToBytes(messageLen));
            doutput.write(ByteOperator.stringToBytes(messageContent));
            doutput.write(ByteOperator.longToBytes(messageTime));
        }
        catch (final IOException e)
        {
            e.printStackTrace();
            // never happen
            return null;
        }
        return boutput.toByteArray();
    }


    @Override
    public ArrowResponse createResponse ( )
    {
        final OtherMessageResponse res = new OtherMessageResponse();
        res.setSequenceId(getSequeceId());
        return res;
    }


    @Override
    public boolean fromBytes (final byte[] data )
    {
        int start = super.contentOffset();
        setRequestId(ByteOperator.bytesToLong(data, start));
        start += 8;
        setType(ByteOperator.bytesToInt(data, start));
        start += 4;
        setMessageLen(ByteOperator.bytesToInt(data, start));
        start += 4;
        // Rejects a negative length or one that leaves fewer than 8 bytes for messageTime; for
        // example, with 40 bytes left after the length field, messageLen may be at most 32.
        if ( messageLen < 0 || messageLen > data.length - start - 8 )
            return false;
        setMessageContent(ByteOperator.bytesToString(data, start, messageLen));
        start += messageLen;
        setMessageTime(ByteOperator.bytesToLong(data, start));
        return true;
    }


}
