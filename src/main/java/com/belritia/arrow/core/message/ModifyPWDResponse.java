/*
 * Holds the integer outcome of a password change and encodes it as a 4-byte body, which fromBytes
 * reads back from offset 12 once the base class has parsed the message.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModifyPWDResponse extends ArrowResponse
{

    // 执行结果
    private int result;


    /**
     * 执行结果
     *
     * @return 执行结果
     */
    public int getResult ( )
    {
        return result;
    }


    public void setResult (final int result )
    {
        this.result = result;
    }


    public ModifyPWDResponse ( )
    {
        super(18);
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            // The whole body is this single 4-byte value, matching the single read in fromBytes.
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
        if ( !super.fromBytes(data) )
            return false;
        // The result is read at the fixed offset 12, and only after the base check passes,
        // otherwise nothing is set.
        int start = 12;
        setResult(ByteOperator.bytesToInt(data, start));
        return true;
    }


}
