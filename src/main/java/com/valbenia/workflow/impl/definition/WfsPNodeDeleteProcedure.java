/*
 * Deletes nodes from a model together with every link that starts or ends at one of them, run
 * through WfsPNodeProcedure.execute, which saves only if change completes.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.ModelDTO;

import java.util.List;

/** Removes nodes and their links. */
public final class WfsPNodeDeleteProcedure extends WfsPNodeProcedure
{
  private final List<String> nodeKeys;

  private WfsPNodeDeleteProcedure(WorkflowRepository aRepository, String aModelName, List<String> aNodeKeys)
  {
    super(aRepository, aModelName);
    nodeKeys = aNodeKeys;
  }

  public static WfsPNodeDeleteProcedure buildDeleteNodesProcedure(WorkflowRepository aRepository, String aModelName, List<String> aNodeKeys)
  {
    return new WfsPNodeDeleteProcedure(aRepository, aModelName, aNodeKeys);
  }

  @Override
  void change(ModelDTO aModel) throws OperationException
  {
    // An unknown key throws, so nothing is saved. A key listed twice also throws, on its second
    // lookup, because its node is already gone.
    for (final String key : nodeKeys)
      aModel.nodeDataArray.remove(aModel.getNode(key));
    // Links are pruned after all nodes, matching either end.
    aModel.linkDataArray.removeIf(aLink -> nodeKeys.contains(aLink.from) || nodeKeys.contains(aLink.to));
  }
}
