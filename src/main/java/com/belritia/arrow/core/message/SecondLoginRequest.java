/*
 * Carries a login by user id with a timestamp, a key, a replace flag, a token, an app id and a
 * login mark, in a fixed 140-byte body. toDetailBytes writes the fields in that order, with the
 * key in 50 bytes and the token in 70. fromBytes reads them back from contentOffset() using the
 * same widths. createResponse pairs it with a SecondLoginResponse under the same sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class SecondLoginRequest extends ArrowRequest implements Serializable
{

	private static final long serialVersionUID = 1L;
	private int userId;
    private int timestamp;
    private String key;
    /**
     * Starts as an empty string rather than null, and the getter reports an empty token as null.
     */
    private String androidTocken = "";
    private int needReplaceOtherUser;
    private int appId;
    private int loginMark = 0;


    public int getAppId ( )
    {
        return appId;
    }




    public void setAppId (final int appId )
    {
        this.appId = appId;
    }


    public int getLoginMark ( )
    {
        return loginMark;
    }




    public void setLoginMark (final int loginMark )
    {
        this.loginMark = loginMark;
    }




    public String getAndroidTocken ( )
    {
        // Both null and an empty string come back as null, so callers need to test only for null.
        return androidTocken == null ? null
                : (androidTocken.length() == 0 ? null : androidTocken);
    }


    public void setAndroidTocken (final String androidTocken )
    {
        this.androidTocken = androidTocken;
    }


    public int getNeedReplaceOtherUser ( )
    {
        return needReplaceOtherUser;
    }


    public void setNeedReplaceOtherUser (final int needReplaceOtherUser )
    {
        this.needReplaceOtherUser = needReplaceOtherUser;
    }


    public SecondLoginRequest ( )
    {
        super(3);
    }


    public int getUserId ( )
    {
        return userId;
    }


    public void setUserId (final int userId )
    {
        this.userId = userId;
    }


    public int getTimestamp ( )
    {
        return timestamp;
    }


    public void setTimestamp (final int timestamp )
    {
        this.timestamp = timestamp;
    }


    public String getKey ( )
    {
        return key;
    }


    public void setKey (final String key )
    {
        this.key = key;
    }


    @Override
    public ArrowResponse createResponse ( )
    {
        final SecondLoginResponse res = new SecondLoginResponse();
        res.setSequenceId(getSequeceId());
        return res;
    }


    @Override
    protected byte[] toDetailBytes ( )
    {
        final ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        final DataOutputStream doutput = new DataOutputStream(boutput);
        try
        {
            doutput.write(ByteOperator.intToBytes(userId));
            doutput.write(ByteOperator.intToBytes(timestamp));
            doutput.write(ByteOperator.stringToBytes(key, 50));
            doutput.write(ByteOperator.intToBytes(needReplaceOtherUser));
            // The token field is 70 bytes wide and starts at body byte 62, after 4+4+50+4 bytes of
            // earlier fields.
            doutput.write(ByteOperator.stringToBytes(androidTocken, 70));
            doutput.write(ByteOperator.intToBytes(appId));
            doutput.write(ByteOperator.intToBytes(loginMark));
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
        setUserId(ByteOperator.bytesToInt(data, start));
        start += 4;
        setTimestamp(ByteOperator.bytesToInt(data, start));
        start += 4;
        setKey(ByteOperator.bytesToString(data, start, 50));
        start += 50;
        // Assigned directly rather than through the setter; the effect is the same.
        needReplaceOtherUser = ByteOperator.bytesToInt(data, start);
        start += 4;
        // A decoded empty token is stored as is, but it reads back as null through the getter.
        setAndroidTocken(ByteOperator.bytesToString(data, start, 70));
        start += 70;
        setAppId(ByteOperator.bytesToInt(data, start));
        start += 4;
        // The login mark starts at body byte 136 and fills the last 4 bytes of the 140-byte body.
        setLoginMark(ByteOperator.bytesToInt(data, start));
        return true;
    }


}
