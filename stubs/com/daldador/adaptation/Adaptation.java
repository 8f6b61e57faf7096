// Stand-in for the platform's dataset: each user's access and the JSON content.
package com.daldador.adaptation;

import com.fasterxml.jackson.databind.JsonNode;
import com.valbenia.service.AccessPermission;

import java.util.Map;

public class Adaptation
{
  public Map<String, AccessPermission> access;
  public JsonNode content;
}
