// Stand-in for the platform's procedure, run in a home.
package com.valbenia.service;

import com.valbenia.instance.AdaptationHome;

public interface Procedure
{
  void execute(AdaptationHome aHome) throws Exception;
}
