// Stand-in for the platform's home: its datasets by name.
package com.valbenia.instance;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;

import java.util.HashMap;

public class AdaptationHome extends HashMap<String, Adaptation>
{
  public Adaptation findAdaptationOrNull(AdaptationName aName)
  {
    return get(aName.getStringName());
  }
}
