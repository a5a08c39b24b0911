/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.zenbetia.xinao.network.response.model;

public abstract class AServerModel {
}
