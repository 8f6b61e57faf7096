// Stand-in for the platform's message to a user, in one language.
package com.daldador.base.text;

import java.util.Locale;

public interface UserMessage
{
  String formatMessage(Locale aLocale);

  static UserMessage createError(String aText)
  {
    return aLocale -> aText;
  }
}
