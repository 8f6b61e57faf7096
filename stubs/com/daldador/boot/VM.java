// Stand-in for the platform's runtime: a java.util.logging log and its locale.
package com.daldador.boot;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public interface VM
{
  Log log = (aMessage, aCause) -> Logger.getLogger("workflow").log(Level.SEVERE, aMessage, aCause);

  static Localization getLocalization()
  {
    return () -> Locale.ENGLISH;
  }

  interface Log
  {
    void workflowError(String aMessage, Throwable aCause);
  }

  interface Localization
  {
    Locale getLocaleForLog();
  }
}
