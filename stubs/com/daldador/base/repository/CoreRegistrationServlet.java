// Stand-in for the platform's module registration: starts the repository and tells the module.
package com.daldador.base.repository;

import com.valbenia.instance.Repository;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.service.OperationException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public abstract class CoreRegistrationServlet extends HttpServlet
{
  public abstract String getCoreModuleVersion();

  public abstract String getCoreModuleBuild();

  public abstract void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext) throws OperationException;

  public abstract void handleRepositoryShutdown();

  public abstract void destroyBeforeUnregisterModule();

  @Override
  public void init() throws ServletException
  {
    try
    {
      final Repository repository = Repository.startDefault();
      handleRepositoryStartup(() -> repository);
    }
    catch (final Exception aE)
    {
      throw new ServletException(aE);
    }
    log("Module registered: version " + getCoreModuleVersion() + ", build " + getCoreModuleBuild());
  }

  @Override
  public void destroy()
  {
    handleRepositoryShutdown();
    destroyBeforeUnregisterModule();
  }
}
