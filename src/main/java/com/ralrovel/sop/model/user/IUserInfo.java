/*
 * Empty marker interface; implementers gain only Serializable through it.
 */
package com.ralrovel.sop.model.user;

import java.io.Serializable;

public interface IUserInfo extends Serializable{

}
