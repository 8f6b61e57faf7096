/*
 * Reaches workflow datasets in the repository and maps their JSON content to and from ModelDTO
 * with one Jackson ObjectMapper. Every edit goes through change. change converts the stored tree
 * to a fresh model, lets the caller mutate it, then replaces the content with the tree of the
 * result.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valbenia.instance.AdaptationHome;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.rest.definition.json.ModelDTO;

import java.util.Locale;

/** Finds the workflow models and changes them. */
public final class WfsProcessDefinitionHelper
{
  /**
   * A configured ObjectMapper is thread-safe, so one static instance serves all helpers.
   */
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final Repository repository;

  public WfsProcessDefinitionHelper(Repository aRepository)
  {
    repository = aRepository;
  }

  public Adaptation getAdaptationFromModel(HomeKey aHomeKey, String aModelName)
  {
    final AdaptationHome home = repository.lookupHome(aHomeKey);
    // An unknown home throws IllegalArgumentException, while the dataset lookup result is returned
    // as is.
    if (home == null)
      throw new IllegalArgumentException("No home " + aHomeKey.format());
    return home.findAdaptationOrNull(AdaptationName.forName(aModelName));
  }

  public ModelDTO getWorkflowDefinitionForREST(Adaptation aDataset, Locale aLocale)
  {
    // Returns a new model on each call, so changes to it are never stored.
    return MAPPER.convertValue(aDataset.content, ModelDTO.class);
  }

  /**
   * Synchronized so that concurrent edits through the same helper do not overwrite each other. The
   * content is reassigned only after apply returns, so an OperationException leaves the dataset
   * unchanged.
   */
  public synchronized void change(Adaptation aDataset, ModelChange aChange) throws OperationException
  {
    final ModelDTO model = MAPPER.convertValue(aDataset.content, ModelDTO.class);
    aChange.apply(model);
    aDataset.content = MAPPER.valueToTree(model);
  }

  /**
   * Lets the edit throw the checked OperationException, which a java.util.function.Consumer could
   * not.
   */
  public interface ModelChange
  {
    void apply(ModelDTO aModel) throws OperationException;
  }
}
