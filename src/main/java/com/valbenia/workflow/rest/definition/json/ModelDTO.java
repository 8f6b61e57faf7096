package com.valbenia.workflow.rest.definition.json;

import java.util.List;

/** A workflow model with its links. */
public class ModelDTO extends GoJsModelDTO
{
  public List<Link> linkDataArray;

  public static class Link
  {
    public String from;
    public String to;
    public String role;
  }
}
