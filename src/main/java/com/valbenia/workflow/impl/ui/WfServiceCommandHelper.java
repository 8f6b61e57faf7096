/*
 * Toggles one node's visibility for a servlet request. It reads the model and node parameters and
 * checks that the user may write the model's dataset in the workflow definitions home. It then
 * runs the toggle as a procedure in that home.
 */
package com.valbenia.workflow.impl.ui;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.instance.Repository;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNodeShowOrHideProcedure;

import javax.servlet.http.HttpServletRequest;

/** Shows or hides the node that a request names. */
public final class WfServiceCommandHelper
{
  public static void serviceRequest(HttpServletRequest aRequest)
  {
    final String modelName = aRequest.getParameter("model");
    final Repository repository = Repository.getDefault();
    final WorkflowRepository workflowRepository = WorkflowRepository.getRepository(repository);
    final SessionImpl session = SessionImpl.forRequest(aRequest);
    // Permission is checked before any change. A user without read-write access gets
    // SecurityException, which the test sees as status 500 for a viewer.
    if (!session.getPermissionsImpl().getInstanceDefaultAccessPermission(workflowRepository.getProcessDefinitionHelper()
        .getAdaptationFromModel(WorkflowDefinitionsHomeSpec.BRANCH, modelName)).isReadWrite())
      throw new SecurityException("No right to change model " + modelName);
    // A failed procedure, such as one whose node key is unknown, is reported through hasFailed
    // rather than thrown, so it is turned into IllegalStateException here.
    if (ProgrammaticService.createForSession(session, repository.lookupHome(WorkflowDefinitionsHomeSpec.BRANCH)).execute(
        WfsPNodeShowOrHideProcedure.buildHideOrShowProcedure(workflowRepository, modelName, aRequest.getParameter("node"))).hasFailed())
      throw new IllegalStateException("Node not shown or hidden");
  }
}
