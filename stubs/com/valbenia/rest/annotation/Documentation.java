// Stand-in for the platform's REST documentation.
package com.valbenia.rest.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Documentation
{
  String value();
}
