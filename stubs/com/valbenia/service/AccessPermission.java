// Stand-in for the platform's access of a user to a dataset.
package com.valbenia.service;

public enum AccessPermission
{
  READ_WRITE, READ_ONLY, HIDDEN;

  public boolean isReadWrite()
  {
    return this == READ_WRITE;
  }
}
