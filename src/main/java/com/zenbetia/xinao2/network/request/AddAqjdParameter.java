/*
 * Builds the form fields for a request that adds a record to a project. The constructor captures
 * the values, and toMap flattens them, together with three values read from the User, into one
 * String map.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class AddAqjdParameter implements RequestParameter.IRequestParameter{
  private int proid;
  private String filename;
  private User user;
  private String desc;
  private String jdtime;
  private String jdphotos;
  private int iswxzy;
  private String wtype;
  private String proids;
  
  /**
   * user must be non-null by the time toMap runs, because toMap calls its getters; null String
   * arguments are kept and end up as null map values.
   */
  public AddAqjdParameter(int proid, User user, String desc,String jdtime,String jdphotos,String filename,int iswxzy, String wtype, String proids){
      this.proid = proid;
      this.user = user;
      this.desc = desc;
      this.jdtime = jdtime;
      this.jdphotos = jdphotos;
      this.filename = filename;
      this.iswxzy = iswxzy;
      this.wtype = wtype;
      this.proids = proids;
  }
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Ints are turned into text by concatenation, so proid 12 becomes "12" and iswxzy 0
        // becomes "0".
        map.put("proid",proid+"");
        map.put("createrid",user.getId());
        map.put("creater",user.getRealName());
        map.put("desc",desc);
        map.put("jdtime",jdtime);
        map.put("jdphotos",jdphotos);
        map.put("filename",filename);
        map.put("sgdwid",user.getGroupId());
        map.put("wtype", wtype);
        map.put("iswxzy", iswxzy+"");
        map.put("proids", proids);
        return map;
    }

}
