/*
 * Reports a login result and a user id as two 4-byte values, with the result mapped between
 * LoginResult and its integer through getValue and valueOf. fromBytes reads them back from
 * contentOffset() after the base class accepts the data.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SecondLoginResponse extends ArrowResponse
{

    /**
     * Must be set before toDetailBytes runs, since its integer value is taken there.
     */
    private LoginResult result;
    private int userId;


    public LoginResult getResult ( )
    {
        return result;
    }


    public void setResult (final LoginResult result )
    {
        this.result = result;
    }


    public int getUserId ( )
    {
        return userId;
    }


    public void setUserId (final int userId )
    {
        this.userId = userId;
    }


    public SecondLoginResponse ( )
    {
        super(4);
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            doutput.write(ByteOperator.intToBytes(result.getValue()));
            doutput.write(ByteOperator.intToBytes(userId));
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
        int start = super.contentOffset();
        // The integer at body byte 0 is turned back into a LoginResult, and the user id follows at
        // byte 4.
        setResult(LoginResult
                .valueOf(ByteOperator.bytesToInt(data, start)));
        start += 4;
        setUserId(ByteOperator.bytesToInt(data, start));
        return true;
    }


}
