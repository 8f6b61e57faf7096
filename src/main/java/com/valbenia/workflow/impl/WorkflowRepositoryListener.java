/*
 * Sets the shared WorkflowRepository at repository start and clears it at shutdown, so
 * getRepository succeeds only in between.
 */
package com.valbenia.workflow.impl;

import com.valbenia.instance.Repository;

/** Starts and stops the workflow repository. */
public final class WorkflowRepositoryListener
{
  public void handleRepositoryStart(Repository aRepository)
  {
    WorkflowRepository.started = new WorkflowRepository(aRepository);
  }

  public void handleRepositoryShutdown()
  {
    WorkflowRepository.started = null;
  }
}
