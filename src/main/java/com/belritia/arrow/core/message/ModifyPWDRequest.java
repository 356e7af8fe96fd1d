/*
 * Carries a user id with an old and a new password, converting them to and from a fixed-size byte
 * body. toDetailBytes writes the id as 4 bytes and each password into a 20-byte field. fromBytes
 * reads the same 44 bytes back from offset 12 after the base class has accepted the message.
 * createResponse pairs the request with a ModifyPWDResponse that shares its sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModifyPWDRequest extends ArrowRequest
{

    public int userId;
    // 就密码
    private String oldPassword;
    // 新密码
    private String newPassword;


    /**
     * 就密码
     *
     * @return 就密码
     */
    public String getOldPassword ( )
    {
        return oldPassword;
    }


    public int getUserId ( )
    {
        return userId;
    }


    public void setUserId (final int userId )
    {
        this.userId = userId;
    }


    public void setOldPassword (final String oldPassword )
    {
        this.oldPassword = oldPassword;
    }


    /**
     * 新密码
     *
     * @return 新密码
     */
    public String getNewPassword ( )
    {
        return newPassword;
    }


    public void setNewPassword (final String newPassword )
    {
        this.newPassword = newPassword;
    }


    public ModifyPWDRequest ( )
    {
        super(17);
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            // Field order and widths here must mirror fromBytes: the id is at body byte 0, the old
            // password at 4 and the new password at 24.
            doutput.write(ByteOperator.intToBytes(userId));
            doutput.write(ByteOperator.stringToBytes(oldPassword, 20));
            doutput.write(ByteOperator.stringToBytes(newPassword, 20));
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
        final ModifyPWDResponse res = new ModifyPWDResponse();
        res.setSequenceId(getSequeceId());
        return res;
    }


    @Override
    public boolean fromBytes (final byte[] data )
    {
        if ( !super.fromBytes(data) )
            return false;
        // Body reading starts at the fixed offset 12, so with 44 body bytes the new password field
        // ends at byte 56.
        int start = 12;
        setUserId(ByteOperator.bytesToInt(data, start));
        start += 4;
        setOldPassword(ByteOperator.bytesToString(data, start, 20));
        start += 20;
        setNewPassword(ByteOperator.bytesToString(data, start, 20));
        return true;
    }


}
