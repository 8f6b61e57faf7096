/*
 * Builds the error messages shown to users when a workflow model is missing or may not be changed,
 * each quoting the model's name.
 */
package com.valbenia.i18n;

import com.daldador.base.text.UserMessage;

/** The workflow's messages to users. */
public final class WorkflowErrorMessages
{
  public static UserMessage get_Rest_DiagramService_Model_NotFound(String aModelName)
  {
    return UserMessage.createError("Model '" + aModelName + "' not found");
  }

  public static UserMessage get_Rest_DiagramService_Model_Save_Unauthorized(String aModelName)
  {
    return UserMessage.createError("No right to change model '" + aModelName + "'");
  }
}
