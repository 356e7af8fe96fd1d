/*
 * Reports an integer result and an integer status for a message query, encoded as two consecutive
 * 4-byte values. fromBytes reads them back from offset 12 once the base class has accepted the
 * data, so the result sits at bytes 12 to 15 and the status at 16 to 19.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class QueryMessageResponse extends ArrowResponse
{

    private int result;
    private int status;


    public QueryMessageResponse ( )
    {
        super(16);
    }


    public int getResult ( )
    {
        return result;
    }


    public void setResult (final int result )
    {
        this.result = result;
    }


    public int getStatus ( )
    {
        return status;
    }


    public void setStatus (final int status )
    {
        this.status = status;
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            // Order matters: result first, then status, exactly as fromBytes reads them.
            doutput.write(ByteOperator.intToBytes(result));
            doutput.write(ByteOperator.intToBytes(status));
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
    public boolean fromBytes (final byte[] data )
    {
        if ( !super.fromBytes(data) )
            return false;
        // If the base parse fails, both fields keep their previous values.
        int start = 12;
        setResult(ByteOperator.bytesToInt(data, start));
        start += 4;
        setStatus(ByteOperator.bytesToInt(data, start));
        return true;
    }


}
