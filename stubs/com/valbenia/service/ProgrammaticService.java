// Stand-in for the platform's runner of procedures in a home.
package com.valbenia.service;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.AdaptationHome;

public interface ProgrammaticService
{
  ProcedureResult execute(Procedure aProcedure);

  static ProgrammaticService createForSession(SessionImpl aSession, AdaptationHome aHome)
  {
    return aProcedure ->
    {
      try
      {
        aProcedure.execute(aHome);
        return () -> false;
      }
      catch (final Exception aE)
      {
        return () -> true;
      }
    };
  }
}
