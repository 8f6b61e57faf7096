/*
 * Base of the node procedures. When a runner calls execute with a home, it looks up the dataset
 * named modelName in that home. It then hands the subclass's change to the shared helper, which
 * reads, edits and writes the model under one lock.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.instance.AdaptationHome;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.rest.definition.json.ModelDTO;

/** Changes a workflow model in the home it runs in. */
abstract class WfsPNodeProcedure implements Procedure
{
  private final WorkflowRepository repository;
  private final String modelName;

  WfsPNodeProcedure(WorkflowRepository aRepository, String aModelName)
  {
    repository = aRepository;
    modelName = aModelName;
  }

  @Override
  public void execute(AdaptationHome aHome) throws Exception
  {
    // An exception from change propagates out of execute to the runner.
    repository.getProcessDefinitionHelper().change(aHome.findAdaptationOrNull(AdaptationName.forName(modelName)), this::change);
  }

  /**
   * Edits the model in place; throwing leaves the stored dataset as it was.
   */
  abstract void change(ModelDTO aModel) throws OperationException;
}
