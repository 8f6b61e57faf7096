// Stand-in for another platform module; it does nothing here.
package com.valbenia.interactions;

import com.valbenia.instance.Repository;

public class InteractionRepositoryListener
{
  public void handleRepositoryStart(Repository aRepository)
  {
  }
}
