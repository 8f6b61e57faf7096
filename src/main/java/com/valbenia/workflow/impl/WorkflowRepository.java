/*
 * Holds the one workflow repository that is current between repository start and shutdown, set and
 * cleared by WorkflowRepositoryListener.
 */
package com.valbenia.workflow.impl;

import com.valbenia.instance.Repository;
import com.valbenia.workflow.impl.definition.WfsPLinkHelper;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;

/** The started workflow repository and its helpers. */
public final class WorkflowRepository
{
  /**
   * Package-private so the listener can assign it; null means no repository is started.
   */
  static WorkflowRepository started;

  private final WfsProcessDefinitionHelper processDefinitionHelper;

  WorkflowRepository(Repository aRepository)
  {
    // Made once per start, so every caller of getProcessDefinitionHelper shares this helper and
    // the lock of its synchronized change.
    processDefinitionHelper = new WfsProcessDefinitionHelper(aRepository);
  }

  /**
   * Throws IllegalStateException before handleRepositoryStart or after handleRepositoryShutdown.
   */
  public static WorkflowRepository getRepository(Repository aRepository)
  {
    if (started == null)
      throw new IllegalStateException("No workflow repository");
    return started;
  }

  public WfsProcessDefinitionHelper getProcessDefinitionHelper()
  {
    return processDefinitionHelper;
  }

  public WfsPLinkHelper getPLinkHelper()
  {
    return new WfsPLinkHelper();
  }
}
