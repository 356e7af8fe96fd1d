/*
 * Holds an integer result for a generic message and encodes it as a single 4-byte body, which
 * fromBytes reads back from contentOffset().
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class OtherMessageResponse extends ArrowResponse implements Serializable
{

	/**
	 * Pinned so Java serialization does not derive a new class version when unrelated members
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	private int result;


    public int getResult ( )
    {
        return result;
    }


    public void setResult (final int result )
    {
        this.result = result;
    }


    public OtherMessageResponse ( )
    {
        super(85);
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            doutput.write(ByteOperator.intToBytes(result));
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
        // Reads the result directly at contentOffset(), and the method returns true on every path
        // that completes.
        int start = super.contentOffset();
        setResult(ByteOperator.bytesToInt(data, start));
        return true;
    }


}
