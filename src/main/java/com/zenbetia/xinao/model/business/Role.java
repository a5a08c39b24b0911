/*
 * Business model with no fields of its own; its only member fixes the serialVersionUID.
 */
package com.zenbetia.xinao.model.business;

public class Role extends ABusinessModel {
    private static final long serialVersionUID = 2631197975985803069L;
}
