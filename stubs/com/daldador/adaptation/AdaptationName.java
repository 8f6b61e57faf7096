// Stand-in for the platform's name of a dataset.
package com.daldador.adaptation;

public interface AdaptationName
{
  String getStringName();

  static AdaptationName forName(String aName)
  {
    return () -> aName;
  }
}
