/*
 * Holds a single private java.net.Socket field and has no methods.
 */
package com.belritia.arrow.core.connection;

import java.net.Socket;

public class ArrowConn{
	private Socket socket;

}
