/*
 * Gives the processor classes the shared ArrowClient prefix for log method tags.
 */
package com.belritia.arrow.core.client;

public class ProcessBase {
	protected static final String clazz = "ArrowClient";
}
