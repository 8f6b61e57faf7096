// Stand-in for the platform's repository: homes by name, read from /repository.json at each start.
package com.valbenia.instance;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

public class Repository extends HashMap<String, AdaptationHome>
{
  private static Repository defaultRepository;

  public static Repository startDefault() throws IOException
  {
    return defaultRepository = new ObjectMapper().readValue(Repository.class.getResource("/repository.json"), Repository.class);
  }

  public static Repository getDefault()
  {
    return defaultRepository;
  }

  public AdaptationHome lookupHome(HomeKey aHomeKey)
  {
    return get(aHomeKey.format());
  }
}
