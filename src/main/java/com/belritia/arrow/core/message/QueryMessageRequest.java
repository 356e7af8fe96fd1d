/*
 * Asks about one message by its 8-byte id: toDetailBytes writes msgId as the whole body, and
 * fromBytes reads it back from offset 12 after the base class accepts the data. createResponse
 * returns a QueryMessageResponse carrying this request's sequence id, with result and status left
 * at 0.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class QueryMessageRequest extends ArrowRequest
{

    private long msgId;


    public QueryMessageRequest ( )
    {
        super(9);
    }


    public long getMsgId ( )
    {
        return msgId;
    }


    public void setMsgId (final long msgId )
    {
        this.msgId = msgId;
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            // The body is exactly 8 bytes, the width fromBytes reads.
            doutput.write(ByteOperator.longToBytes(msgId));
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
        final QueryMessageResponse res = new QueryMessageResponse();
        res.setSequenceId(getSequeceId());
        return res;
    }


    @Override
    public boolean fromBytes (final byte[] data )
    {
        if ( !super.fromBytes(data) )
            return false;
        // The id occupies bytes 12 through 19 of the message.
        int start = 12;
        setMsgId(ByteOperator.bytesToLong(data, start));
        return true;
    }


}
