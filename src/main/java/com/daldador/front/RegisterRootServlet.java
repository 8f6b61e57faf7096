/*
 * Registers a core module servlet that reports fixed version and build strings and hooks
 * repository lifecycle events. On repository startup it hands the repository to four listeners in
 * a set order: DSL engine, interactions, workflow, then publications. Only the workflow listener
 * is held in a field, so shutdown reaches the same instance that was started.
 */
package com.daldador.front;

import com.daldador.base.repository.CoreRegistrationServlet;
import com.valbenia.dataservices.util.wsdl.DslEngineListener;
import com.valbenia.interactions.InteractionRepositoryListener;
import com.valbenia.models.publication.DmvPublicationsListener;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.impl.WorkflowRepositoryListener;

import javax.servlet.ServletException;

public final class RegisterRootServlet extends CoreRegistrationServlet
{
    /**
     * Kept as a field because handleRepositoryShutdown must stop the same instance that
     * handleRepositoryStart started.
     */
    private final WorkflowRepositoryListener workflowRepositoryListener = new WorkflowRepositoryListener();

    @Override
    public String getCoreModuleVersion() {
        return "6.0.1";
    }

    @Override
    public String getCoreModuleBuild() {
        return "1155";
    }

    @Override
    public void init() throws ServletException
    {
        super.init();
    }
    
    @Override
    public void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext) throws OperationException
    {
        // These listeners are created per call and not kept, so they get no shutdown call from
        // this class.
        new DslEngineListener().handleRepositoryStart(aContext.getRepository());
        new InteractionRepositoryListener().handleRepositoryStart(aContext.getRepository());

        workflowRepositoryListener.handleRepositoryStart(aContext.getRepository());

        new DmvPublicationsListener().handleRepositoryStart(aContext.getRepository());
    }

    @Override
    public void handleRepositoryShutdown()
    {
        workflowRepositoryListener.handleRepositoryShutdown();
    }

    @Override
    public void destroyBeforeUnregisterModule()
    {
    }
}
