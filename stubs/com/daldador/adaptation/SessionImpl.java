// Stand-in for the platform's session; sign-in is not rebuilt: the user is the X-User header.
package com.daldador.adaptation;

import com.valbenia.service.AccessPermission;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public interface SessionImpl
{
  HttpServletRequest getRequest();

  static SessionImpl forRequest(HttpServletRequest aRequest)
  {
    return () -> aRequest;
  }

  default Locale getLocale()
  {
    return getRequest().getLocale();
  }

  default boolean isSubSession()
  {
    return false;
  }

  default SessionImpl getParentSession()
  {
    return null;
  }

  default SessionImpl getPermissionsImpl()
  {
    return this;
  }

  default AccessPermission getInstanceDefaultAccessPermission(Adaptation aDataset)
  {
    return aDataset.access.getOrDefault(getRequest().getHeader("X-User"), AccessPermission.HIDDEN);
  }
}
