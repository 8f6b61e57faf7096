// Stand-in for the platform's REST failure: a status and a text for the client.
package com.valbenia.rest;

import com.daldador.base.text.UserMessage;

import java.util.Locale;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class LocalizedException extends WebApplicationException
{
  public LocalizedException(int aStatus, UserMessage aMessage)
  {
    super(Response.status(aStatus).type(MediaType.TEXT_PLAIN).entity(aMessage.formatMessage(Locale.ENGLISH)).build());
  }
}
