// Stand-in for the platform's base of REST applications, on Jersey.
package com.valbenia.rest;

import java.util.Arrays;
import java.util.function.Consumer;

import org.glassfish.jersey.server.ResourceConfig;

public abstract class RESTApplicationAbstract extends ResourceConfig
{
  protected RESTApplicationAbstract(Consumer<RESTApplicationAbstract> aConfiguration)
  {
    aConfiguration.accept(this);
  }

  public void addPackages(boolean aRecursive, Package... aPackages)
  {
    packages(aRecursive, Arrays.stream(aPackages).map(Package::getName).toArray(String[]::new));
  }
}
