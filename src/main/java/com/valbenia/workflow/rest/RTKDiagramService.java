/*
 * JAX-RS resource under /workflow/v1 that reads and edits workflow diagram models for a GoJS
 * client. Each endpoint starts with a permission check through getPermission, which first resolves
 * the model's dataset through getAdaptation (404 if absent) and then asks the session, or its
 * parent for a sub-session, for the default permission. Writes need read-write on the BRANCH home.
 * Coordinates go through ModelDTOHelper and WfsProcessDefinitionHelper, relinks through
 * WfsPLinkHelper. Remove, duplicate and show/hide build a procedure and run it through a
 * ProgrammaticService on the BRANCH home, turning failure into a 500. GoJS node keys are
 * translated to server keys before use.
 */
package com.valbenia.workflow.rest;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPLinkHelper;
import com.valbenia.workflow.impl.definition.WfsPNodeDeleteProcedure;
import com.valbenia.workflow.impl.definition.WfsPNodeDuplicateProcedure;
import com.valbenia.workflow.impl.definition.WfsPNodeShowOrHideProcedure;
import com.valbenia.workflow.impl.definition.WfsProcessDefinitionHelper;
import com.valbenia.workflow.rest.definition.json.GoJsModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTO;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Provides services for the workflow diagram.
 */
@Path("/workflow/v1")
@Documentation("Workflow diagram service")
public final class RTKDiagramService extends AbstractServiceWithSessionContext
{


  /**
   * GoJS Coordinates Saving
   */
  @POST
  @Path("/model/{homeKey}/{modelName}:coordinates")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("Save coordinates")
  public void handleCoordinatesPOST(
      GoJsModelDTO aModelDTO)
  {
    
    // The model name is taken from the request body; the path segments are not bound here, and the
    // permission check always uses the BRANCH home.
    final String modelName = aModelDTO.getModelName();
    
    // getPermission resolves the dataset first, so an unknown model answers 404 before the
    // read-write test can answer 403.
    final AccessPermission accessPermissionForWorkflow = getPermission(modelName, WorkflowDefinitionsHomeSpec.BRANCH.format());
    if (!accessPermissionForWorkflow.isReadWrite())
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(),
          WorkflowErrorMessages.get_Rest_DiagramService_Model_Save_Unauthorized(modelName));

    try
    {


      ModelDTOHelper.saveGoJSCoordinates(aModelDTO, getSession(), getRepository());

    }
    catch (final OperationException aE)
    {
      // The checked OperationException becomes a 500 that carries it as cause.
      throw new InternalServerErrorException(aE);
    }
  }

  /**
   * GoJS Coordinates reading
   */
  @GET
  @Path("/model/{homeKey}/{modelName}:coordinates")
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("Read coordinates")
  public ModelDTO handleCoordinatesGET(
      @PathParam("modelName") final String modelName,
      @PathParam("homeKey") final String homeKey
      )
  {
    // Only HIDDEN is refused, answering 404 rather than 403, so a read-only user can still read
    // coordinates; the path's homeKey is used for both the check and the lookup.
    if (getPermission(modelName, homeKey) == AccessPermission.HIDDEN)
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
          WorkflowErrorMessages.get_Rest_DiagramService_Model_NotFound(modelName));
    final WorkflowRepository repository = WorkflowRepository.getRepository(getRepository());
    final WfsProcessDefinitionHelper helper = repository.getProcessDefinitionHelper();
    // getAdaptation runs a second time here (the first was inside getPermission), and the session
    // locale is passed to the helper.
    return helper.getWorkflowDefinitionForREST(getAdaptation(modelName,homeKey), getSession().getLocale());
  }


  @POST
  @Path("/link/{modelName}/{fromNode}/{toNode}/{role}")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("Relink")
  public void handleLinkRELINK(
      @PathParam("modelName") String modelName,
      @PathParam("fromNode") String fromNodeString,
      @PathParam("toNode") String toNodeString,
      @PathParam("role") String role
  )
  {
    // Same rule as checkModelIsWritable, but the 403 carries a fixed message instead of the
    // localized save-unauthorized one.
    final AccessPermission accessPermissionForWorkflow = getPermission(modelName, WorkflowDefinitionsHomeSpec.BRANCH.format());
    if (!accessPermissionForWorkflow.isReadWrite())
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(),
          UserMessage.createError("Interdiction de relink pour cet utilisateur"));

    final WorkflowRepository repository = WorkflowRepository.getRepository(getRepository());
    final WfsPLinkHelper helper = repository.getPLinkHelper();

    // GoJS node keys are translated to the server-side primary keys
    Integer fromNode = ModelDTOHelper.translateToServerPk(fromNodeString);
    Integer toNode = ModelDTOHelper.translateToServerPk(toNodeString);

    try
    {
      // The definition key pairs the BRANCH home with the model name; the role segment is passed
      // on unchanged.
      helper.relink(getSession(),repository,
          ProcessDefinitionKey.forHomeKeyAndAdaptationName(WorkflowDefinitionsHomeSpec.BRANCH,AdaptationName.forName(modelName)),
                    fromNode, toNode, role);
    }
    catch (OperationException ex)
    {
      // Unlike the coordinates save, the 500 carries the message rendered in the session locale
      // rather than the exception as cause.
      throw new InternalServerErrorException(ex.getMessageForLocale(getSession().getLocale()));
    }
  }

  @POST
  @Path("/link/{modelName}/{nodeSelection}:remove")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("Remove")
  public void handleRemove(@PathParam("modelName") String modelName,
                           @PathParam("nodeSelection") String nodeSelection){

    // The permission check runs before any node key is translated or any procedure is built.
    checkModelIsWritable(modelName);

    // the selection is a ';'-separated list of GoJS node keys
    final List<String> nodeList = Arrays.stream(nodeSelection.split(";"))
            .map(aNodeGojsKey -> ModelDTOHelper.translateToServerPk(aNodeGojsKey).toString())
            .collect(Collectors.toList());

    // For a selection "a;b", split yields two GoJS keys, each translated and turned back into a
    // String, so the procedure receives two ids; building it changes nothing until execute.
    final WfsPNodeDeleteProcedure deleteProcedure = WfsPNodeDeleteProcedure.buildDeleteNodesProcedure(
      WorkflowRepository.getRepository(getRepository()),modelName, nodeList
    );

    // The service is created for the current session on the BRANCH home, the same home the
    // permission check used.
    final ProgrammaticService ps = ProgrammaticService.createForSession(
      getSession(), getRepository().lookupHome(WorkflowDefinitionsHomeSpec.BRANCH)
    );
    final ProcedureResult pr = ps.execute(deleteProcedure);
    if (pr.hasFailed())
    {
      // Failure details held in the ProcedureResult are not passed on; the client sees a generic
      // 500.
      throw new InternalServerErrorException(OperationException.createError(""));
    }
  }

  @POST
  @Path("/node/{modelName}/{nodeKey}/{location}:duplicate")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("Duplicate")
  public String handleDuplicate(@PathParam("modelName") String modelName,
                             @PathParam("nodeKey") String nodeKey,
                             @PathParam("location") String location){
    checkModelIsWritable(modelName);
    // The location segment reaches the procedure exactly as received; only the node key is
    // translated.
    final WfsPNodeDuplicateProcedure duplicationProcedure = WfsPNodeDuplicateProcedure.buildDuplicateNodeProcedure(
      WorkflowRepository.getRepository(getRepository()),modelName,
            ModelDTOHelper.translateToServerPk(nodeKey).toString(),
            location
    );

    final ProgrammaticService ps = ProgrammaticService.createForSession(
      getSession(), getRepository().lookupHome(WorkflowDefinitionsHomeSpec.BRANCH)
    );
    final ProcedureResult pr = ps.execute(duplicationProcedure);
    if (pr.hasFailed())
    {
      throw new InternalServerErrorException(OperationException.createError(""));
    }
    // Read from the procedure only after a successful execute; on failure the 500 above is thrown
    // and nothing is returned.
    return duplicationProcedure.getFreeIDDiagramKey();
  }

  @POST
  @Path("/node/{modelName}/{nodeKey}:showhide")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Documentation("ShowOrHide")
  public void handleNodeShowOrHide(@PathParam("modelName") String modelName,
                                @PathParam("nodeKey") String nodeKey){
    checkModelIsWritable(modelName);
    // One translated node key is passed; the procedure itself decides whether the node is shown or
    // hidden.
    final WfsPNodeShowOrHideProcedure showOrHideProcedure = WfsPNodeShowOrHideProcedure.buildHideOrShowProcedure(
        WorkflowRepository.getRepository(getRepository()),
        modelName,
        ModelDTOHelper.translateToServerPk(nodeKey).toString()
    );

    final ProgrammaticService ps = ProgrammaticService.createForSession(
        getSession(), getRepository().lookupHome(WorkflowDefinitionsHomeSpec.BRANCH)
    );
    final ProcedureResult pr = ps.execute(showOrHideProcedure);
    if (pr.hasFailed())
    {
      throw new InternalServerErrorException(OperationException.createError(""));
    }
  }

  /**
   * Looks up the dataset of the workflow model in the given home.
   *
   * @param aModelName the model name
   * @param aHomeKey the home key, as a string
   * @return the dataset of the model; a <code>LocalizedException</code> is thrown if it cannot be found
   */
  private Adaptation getAdaptation(final String aModelName,final String aHomeKey)
  {
    // Parsing happens outside the try, so a malformed home key is not turned into the 404 below.
    final HomeKey homeKey = HomeKey.parse(aHomeKey);
    final WorkflowRepository repository = WorkflowRepository.getRepository(getRepository());
    final WfsProcessDefinitionHelper helper = repository.getProcessDefinitionHelper();

    try {
      // Two outcomes lead to 404: a null result, which is not logged, or one of the two caught
      // exceptions.
      final Adaptation adaptationFromModel = helper.getAdaptationFromModel(
              homeKey,aModelName);
      // A model that is simply missing answers 404 and is not logged.
      if (adaptationFromModel == null)
        throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(),
                WorkflowErrorMessages.get_Rest_DiagramService_Model_NotFound(aModelName));
      return adaptationFromModel;
    } catch (IllegalStateException | IllegalArgumentException ex)
    {
      // The log entry uses the logging locale, while the client gets the UserMessage to localize
      // itself.
      final UserMessage uM = WorkflowErrorMessages.get_Rest_DiagramService_Model_NotFound(aModelName);
      VM.log.workflowError(uM.formatMessage(VM.getLocalization().getLocaleForLog()),ex);
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), uM);
    }
  }

  /**
   * Shared by remove, duplicate and show/hide; always checked against the BRANCH home, and an
   * unknown model answers 404 through getAdaptation before any 403.
   */
  private void checkModelIsWritable(final String aModelName)
  {
    final AccessPermission accessPermissionForWorkflow = getPermission(aModelName, WorkflowDefinitionsHomeSpec.BRANCH.format());
    if (!accessPermissionForWorkflow.isReadWrite())
      throw new LocalizedException(Response.Status.FORBIDDEN.getStatusCode(),
          WorkflowErrorMessages.get_Rest_DiagramService_Model_Save_Unauthorized(aModelName));
  }

  // Permissions are evaluated on the parent session when the current session is a sub-session.
  private AccessPermission getPermission(final String aModelName,final String aHomeKey)
  {
    SessionImpl session = getSession();

    // The dataset is resolved before the session switch, so a missing model answers 404 whatever
    // the session kind.
    final Adaptation adaptationFromModel = getAdaptation(aModelName,aHomeKey);
    
    // Only one level is climbed: the direct parent is used even if it is itself a sub-session.
    if (session.isSubSession())
      session = session.getParentSession();
    
    // The result is the session's default permission on the dataset instance; callers compare it
    // with HIDDEN or test isReadWrite.
    return session.getPermissionsImpl().getInstanceDefaultAccessPermission(adaptationFromModel);
  }



}
