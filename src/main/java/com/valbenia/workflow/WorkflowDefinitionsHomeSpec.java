package com.valbenia.workflow;

import com.valbenia.instance.HomeKey;

/** The home of the workflow definitions. */
public interface WorkflowDefinitionsHomeSpec
{
  HomeKey BRANCH = HomeKey.parse("WorkflowDefinitions");
}
