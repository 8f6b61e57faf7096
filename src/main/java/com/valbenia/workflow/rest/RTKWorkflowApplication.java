/*
 * Mounts the REST services under /rest: the constructor's configuration callback registers the
 * resource classes found in this class's own package, RTKDiagramService among them.
 */
package com.valbenia.workflow.rest;

import com.valbenia.rest.RESTApplicationAbstract;
import com.valbenia.rest.annotation.Documentation;

import javax.ws.rs.ApplicationPath;

/**
 * Register Workflow Rest Services.
 */
@ApplicationPath("/rest")
@Documentation("Workflow diagram")
public final class RTKWorkflowApplication extends RESTApplicationAbstract
{
  public RTKWorkflowApplication()
  {
    super((cfg)-> cfg.addPackages(false, RTKWorkflowApplication.class.getPackage()));
  }
}
