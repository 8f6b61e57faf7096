/*
 * Adds a node that copies another node's label at a given location, under a key one above the
 * largest numeric key. After the procedure has run, the caller reads that key through
 * getFreeIDDiagramKey.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.GoJsModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTO;

/** Copies a node's label to a new node. */
public final class WfsPNodeDuplicateProcedure extends WfsPNodeProcedure
{
  private final String nodeKey;
  private final String location;
  /**
   * Null until change has succeeded.
   */
  private String freeIDDiagramKey;

  private WfsPNodeDuplicateProcedure(WorkflowRepository aRepository, String aModelName, String aNodeKey, String aLocation)
  {
    super(aRepository, aModelName);
    nodeKey = aNodeKey;
    location = aLocation;
  }

  public static WfsPNodeDuplicateProcedure buildDuplicateNodeProcedure(WorkflowRepository aRepository, String aModelName, String aNodeKey, String aLocation)
  {
    return new WfsPNodeDuplicateProcedure(aRepository, aModelName, aNodeKey, aLocation);
  }

  @Override
  void change(ModelDTO aModel) throws OperationException
  {
    // The new node keeps the default visible value of true, not the source node's flag.
    final GoJsModelDTO.Node node = new GoJsModelDTO.Node();
    node.label = aModel.getNode(nodeKey).label;
    node.loc = location;
    // Every key must parse as an int, or NumberFormatException is thrown. The list cannot be empty
    // here because getNode just found a node. With keys 1, 2 and 3 the new key is 4.
    node.key = freeIDDiagramKey = String.valueOf(aModel.nodeDataArray.stream().mapToInt(aNode -> Integer.parseInt(aNode.key)).max().getAsInt() + 1);
    aModel.nodeDataArray.add(node);
  }

  public String getFreeIDDiagramKey()
  {
    return freeIDDiagramKey;
  }
}
