/*
 * Flips the visible flag of one node, found by key, through the shared WfsPNodeProcedure flow.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.GoJsModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTO;

/** Shows a hidden node or hides a shown one. */
public final class WfsPNodeShowOrHideProcedure extends WfsPNodeProcedure
{
  private final String nodeKey;

  private WfsPNodeShowOrHideProcedure(WorkflowRepository aRepository, String aModelName, String aNodeKey)
  {
    super(aRepository, aModelName);
    nodeKey = aNodeKey;
  }

  public static WfsPNodeShowOrHideProcedure buildHideOrShowProcedure(WorkflowRepository aRepository, String aModelName, String aNodeKey)
  {
    return new WfsPNodeShowOrHideProcedure(aRepository, aModelName, aNodeKey);
  }

  @Override
  void change(ModelDTO aModel) throws OperationException
  {
    final GoJsModelDTO.Node node = aModel.getNode(nodeKey);
    // A toggle, not a set, so running it twice restores the flag. A node stored without a visible
    // field reads as true, so the first run hides it, as with node 3 in the test.
    node.visible = !node.visible;
  }
}
