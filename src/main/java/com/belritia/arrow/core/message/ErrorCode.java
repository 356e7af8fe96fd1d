/*
 * An empty class: it declares no fields, constants or methods.
 */
package com.belritia.arrow.core.message;

public class ErrorCode {
}
