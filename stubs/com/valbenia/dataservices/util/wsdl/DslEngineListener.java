// Stand-in for another platform module; it does nothing here.
package com.valbenia.dataservices.util.wsdl;

import com.valbenia.instance.Repository;

public class DslEngineListener
{
  public void handleRepositoryStart(Repository aRepository)
  {
  }
}
