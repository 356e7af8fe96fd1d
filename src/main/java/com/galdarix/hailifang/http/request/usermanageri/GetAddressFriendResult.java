/*
 * Holds a friend address list reply as a List of MesageFriendAddressBean from the message module.
 * getDatas returns the same reference that setDatas stored, or null if none was ever set.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.module.message.friend.address.MesageFriendAddressBean;

import java.util.List;

public class GetAddressFriendResult extends ResultBase{

	 private List<MesageFriendAddressBean> datas;

     public List<MesageFriendAddressBean> getDatas()
     {
         return datas;
     }

     public void setDatas(List<MesageFriendAddressBean> datas)
     {
         this.datas = datas;
     }
}
