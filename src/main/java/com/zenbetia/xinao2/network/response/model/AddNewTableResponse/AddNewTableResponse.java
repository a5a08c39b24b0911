/*
 * Adds no fields, so this reply carries only what AServerResponse itself holds.
 */
package com.zenbetia.xinao2.network.response.model.AddNewTableResponse;

import com.zenbetia.xinao.network.response.model.AServerResponse;

public class AddNewTableResponse extends AServerResponse {

}
