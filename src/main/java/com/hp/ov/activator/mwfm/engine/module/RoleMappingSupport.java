/*
 * Declares the single setter through which an implementer receives a RoleMapping.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.object.RoleMapping;

public interface RoleMappingSupport {

  public void setRoleMappings(RoleMapping rm);
  
}
