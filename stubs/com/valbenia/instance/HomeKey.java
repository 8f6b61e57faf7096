// Stand-in for the platform's key of a home: its name.
package com.valbenia.instance;

public interface HomeKey
{
  String format();

  static HomeKey parse(String aName)
  {
    return () -> aName;
  }
}
