package edu.uga.cs.lsdis.semdisds;

/**
 * IOntologyManager acts like a the factory for creating Ontology Models as well
 * as provides some simple Save/Load functionality for Ontology Models.
 */
public interface IOntologyManager
{
  /**
   * Creates a new empty IOntologyModel object.
   *
   * @return a new empty IOntologyModel object.
   */
  public IOntologyModel createOntologyModel();

  /**
   * Loads an ontology from the 'ontology' parameter and returns the resultant IOntologyModel created.
   *
   * @param ontology the URI of the ontology to load.
   * @return an IOntologyModel with the loaded data.
   */
  public IOntologyModel loadOntologyModel(String ontology);

  /**
   * Saves an IOntologyModel to a specified URI.
   *
   * @param model the model to save.
   * @param uri the URI to save to.
   *
   * @return whether the save was successful or not.
   */
  public boolean saveOntologyModel(IOntologyModel model, String uri);

  /**
   * Loads/Merges the ontologies specified from the array of URIs and returns
   * a new IOntologyModel object that encapsulates these ontologies.
   *
   * @param ontologies array of Strings containing URIs.
   * @return the new IOntologyModel with the merged data.
   */
  public IOntologyModel loadOntologyModel(String[] ontologies);

  /**
   * Creates a new empty IOntologyModel object with an alias.
   *
   * @param alias the alias to reference the model.
   * @return a new IOntologyModel object.
   */
  public IOntologyModel createOntologyModel(String alias);

  /**
   * Loads the ontology into a new model with an alias.
   *
   * @param ontology an ontology URI.
   * @param alias the alias to reference the model.
   * @return a new IOntologyModel object.
   */
  public IOntologyModel loadOntologyModel(String ontology, String alias);

  /**
   * Loads/Merges the ontologies into a new model with an alias.
   *
   * @param ontologies the array of ontologies to load.
   * @param alias a named alias of the model.
   * @return the new IOntologyModel object.
   */
  public IOntologyModel loadOntologyModel(String[] ontologies, String alias);

  /**
   * Retrieves the IOntologyModel object associated with the alias.
   *
   * @param alias the alias to retrieve.
   * @return an IOntologyModel associated with the alias or null if it cannot be found.
   */
  public IOntologyModel getOntologyByAlias(String alias);

  /**
   * Removes an OntologyModel from this manager if found.
   *
   * @param ontologyModel the ontology model to be removed.
   */
  public void removeOntology(IOntologyModel ontologyModel);

  /**
   * Removes an OntologyModel with associated alias if found.
   *
   * @param alias the alias of the ontology model to be removed.
   */
  public void removeOntologyByAlias(String alias);
}
