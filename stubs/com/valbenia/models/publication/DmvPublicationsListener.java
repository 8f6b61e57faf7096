// Stand-in for another platform module; it does nothing here.
package com.valbenia.models.publication;

import com.valbenia.instance.Repository;

public class DmvPublicationsListener
{
  public void handleRepositoryStart(Repository aRepository)
  {
  }
}
