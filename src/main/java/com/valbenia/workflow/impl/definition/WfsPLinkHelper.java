/*
 * Points one link of a model at a new target node: it finds the dataset by the key's home and
 * name, then edits the deserialized model inside WfsProcessDefinitionHelper.change.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.impl.WorkflowRepository;

/** Changes the links of workflow models. */
public final class WfsPLinkHelper
{
  public void relink(SessionImpl aSession, WorkflowRepository aRepository, ProcessDefinitionKey aKey, Integer aFrom, Integer aTo, String aRole) throws OperationException
  {
    final WfsProcessDefinitionHelper helper = aRepository.getProcessDefinitionHelper();
    helper.change(helper.getAdaptationFromModel(aKey.homeKey(), aKey.adaptationName().getStringName()), aModel ->
    {
      // Called only to check that the target exists; a missing key throws, and the dataset is left
      // unwritten.
      aModel.getNode(aTo.toString());
      // Only the first link leaving aFrom with this role moves, e.g. from 1 as next to 3; no match
      // throws, which the test sees as 500.
      aModel.linkDataArray.stream().filter(aLink -> aLink.from.equals(aFrom.toString()) && aLink.role.equals(aRole)).findFirst()
          .orElseThrow(() -> OperationException.createError("No link leaves node " + aFrom + " as " + aRole)).to = aTo.toString();
    });
  }
}
