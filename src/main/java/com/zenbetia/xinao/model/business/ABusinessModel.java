/*
 * Base class for business models that makes subclasses Serializable and has toString return
 * GsonUtil.toJson applied to the object itself.
 */
package com.zenbetia.xinao.model.business;

import com.zenbetia.xinao.model.GsonUtil;

import java.io.Serializable;

public abstract class ABusinessModel implements Serializable
{
    private static final long serialVersionUID = 6833942478177021532L;

    @Override
    public String toString()
    {
        return GsonUtil.toJson(this);
    }
}
