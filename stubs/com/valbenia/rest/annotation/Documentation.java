// Stand-in for the platform's REST documentation.
package com.valbenia.rest.annotation;

public @interface Documentation
{
  String value();
}
