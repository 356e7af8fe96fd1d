/*
 * A plain list of operation kinds with no numeric codes, so only the name and the declaration
 * order identify each one.
 */
package com.belritia.arrow.core.message;

public enum MessageType {
	ADDFRIENDS, ADDGROUP, SENDMESSAGE, SENDGROUPMESSAGE, SENDBYTEMESSAGE, SENDGROUPBYTEMESSAGE, GETUSERINFO, GETGROUPINFO, ISCONNECTED, STOP;
}
