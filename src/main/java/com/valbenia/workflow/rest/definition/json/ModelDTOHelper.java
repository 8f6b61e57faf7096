/*
 * Links client models to stored ones: it turns GoJS string keys into integers and copies node
 * locations from a client model into the stored model of the same name in the workflow definitions
 * home.
 */
package com.valbenia.workflow.rest.definition.json;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;

/** Translates GoJS models to the server's. */
public final class ModelDTOHelper
{
  public static Integer translateToServerPk(String aGoJsKey)
  {
    // Throws NumberFormatException for a key that is not a decimal integer; "2" gives 2.
    return Integer.valueOf(aGoJsKey);
  }

  public static void saveGoJSCoordinates(GoJsModelDTO aModelDTO, SessionImpl aSession, Repository aRepository) throws OperationException
  {
    final WfsProcessDefinitionHelper helper = WorkflowRepository.getRepository(aRepository).getProcessDefinitionHelper();
    helper.change(helper.getAdaptationFromModel(WorkflowDefinitionsHomeSpec.BRANCH, aModelDTO.getModelName()), aModel ->
    {
      // All nodes are looked up inside one change, so one unknown key aborts the save and no
      // location is written.
      for (final GoJsModelDTO.Node node : aModelDTO.nodeDataArray)
        aModel.getNode(node.key).loc = node.loc;
    });
  }
}
