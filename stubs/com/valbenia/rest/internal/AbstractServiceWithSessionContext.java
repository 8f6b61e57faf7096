// Stand-in for the platform's base of REST services: the session and the repository.
package com.valbenia.rest.internal;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;

public abstract class AbstractServiceWithSessionContext
{
  @Context
  private HttpServletRequest request;

  protected SessionImpl getSession()
  {
    return SessionImpl.forRequest(request);
  }

  protected Repository getRepository()
  {
    return Repository.getDefault();
  }
}
