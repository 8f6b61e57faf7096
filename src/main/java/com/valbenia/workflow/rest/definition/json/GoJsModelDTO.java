/*
 * Jackson-bound form of a model's name and nodes, which saveGoJSCoordinates receives from the
 * client; unknown JSON properties are ignored on the model and on each node.
 */
package com.valbenia.workflow.rest.definition.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.valbenia.service.OperationException;

import java.util.List;

/** A workflow model's nodes, as GoJS has them. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoJsModelDTO
{
  public String modelName;
  public List<Node> nodeDataArray;

  public String getModelName()
  {
    return modelName;
  }

  /**
   * Linear search by exact key; the first match wins, and a missing key throws OperationException,
   * which callers use to abort a change.
   */
  public Node getNode(String aKey) throws OperationException
  {
    return nodeDataArray.stream().filter(aNode -> aNode.key.equals(aKey)).findFirst()
        .orElseThrow(() -> OperationException.createError("No node " + aKey));
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Node
  {
    public String key;
    public String label;
    public String loc;
    /**
     * Stays true when the JSON has no visible field.
     */
    public boolean visible = true;
  }
}
