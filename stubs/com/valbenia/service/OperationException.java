// Stand-in for the platform's failed operation, in one language.
package com.valbenia.service;

import java.util.Locale;

public class OperationException extends Exception
{
  private OperationException(String aMessage)
  {
    super(aMessage);
  }

  public static OperationException createError(String aMessage)
  {
    return new OperationException(aMessage);
  }

  public String getMessageForLocale(Locale aLocale)
  {
    return getMessage();
  }
}
