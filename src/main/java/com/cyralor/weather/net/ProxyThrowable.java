/*
 * Empty Throwable subclass, giving callers a distinct type to throw and catch.
 */
package com.cyralor.weather.net;

public class ProxyThrowable extends Throwable {

}
