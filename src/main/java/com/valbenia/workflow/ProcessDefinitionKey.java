/*
 * Pairs a home key with a dataset name to locate one process definition; the factory only calls
 * the record constructor, which checks nothing.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.instance.HomeKey;

/** The home and dataset of a process definition. */
public record ProcessDefinitionKey(HomeKey homeKey, AdaptationName adaptationName)
{
  public static ProcessDefinitionKey forHomeKeyAndAdaptationName(HomeKey aHomeKey, AdaptationName aAdaptationName)
  {
    return new ProcessDefinitionKey(aHomeKey, aAdaptationName);
  }
}
