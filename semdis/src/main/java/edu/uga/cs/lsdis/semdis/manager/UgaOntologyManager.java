/*
 * Keeps a registry of ontology models keyed by alias in a sorted map. Every create and load method
 * first builds a new UgaOntologyModel and registers it. When no alias is given, it generates one
 * from a running counter. The load variants then read one or more locations into that same model.
 * Models can later be looked up or removed by alias, or removed by reference.
 */
package edu.uga.cs.lsdis.semdis.manager;

import edu.uga.cs.lsdis.semdis.model.UgaOntologyModel;
import edu.uga.cs.lsdis.semdisds.IOntologyManager;
import edu.uga.cs.lsdis.semdisds.IOntologyModel;

import java.util.Map;
import java.util.TreeMap;

public class UgaOntologyManager implements IOntologyManager {

    /**
     * Only rises, by one per generated alias, so "alias__1", "alias__2" and so on are not reused
     * after a removal.
     */
    private int aliasCounter = 1;
    
    /**
     * A TreeMap with natural ordering throws NullPointerException on a null key, which is why null
     * aliases are replaced or checked before put and get.
     */
    private final Map<String, IOntologyModel> aliasesMap;
    
    static {
        System.err.println("[UgaOntologyManager, version 0.5.0]");
    }
    
    public UgaOntologyManager() {
        aliasesMap = new TreeMap<String, IOntologyModel>();
    }
    
    public IOntologyModel createOntologyModel() {
        IOntologyModel ontologyModel = new UgaOntologyModel();

        String alias = "alias__" + aliasCounter;
        ++aliasCounter;

        aliasesMap.put(alias, ontologyModel);
        
        return ontologyModel;
    }

    public IOntologyModel loadOntologyModel(String aLocation) {
        // The model is registered before loading, so it stays in the map under its alias even if
        // loading throws.
        IOntologyModel ontologyModel = createOntologyModel();
        
        ontologyModel.loadOntology(aLocation);
        
        return ontologyModel;
    }

    public boolean saveOntologyModel(IOntologyModel aModel, String aLocation) {
        throw new UnsupportedOperationException("Method UgaOntologyManager::saveOntologyModel " + 
                                                "will not be implemented in this version! ");
    }

    public IOntologyModel loadOntologyModel(String[] aLocations) {
        IOntologyModel ontologyModel = createOntologyModel();
        
        // All locations go into one model in array order; an empty array yields an empty
        // registered model.
        for (String each : aLocations)
            ontologyModel.loadOntology(each);
            
        return ontologyModel;
    }

    public IOntologyModel createOntologyModel(String alias) {
        IOntologyModel ontologyModel = new UgaOntologyModel();
              
        if (alias == null) {
            alias = "alias__" + aliasCounter;
            ++aliasCounter;
        }

        // put replaces any model already stored under the same alias, which leaves the earlier
        // model unregistered.
        aliasesMap.put(alias, ontologyModel);
        
        return ontologyModel;
    }

    public IOntologyModel loadOntologyModel(String aLocation, String alias) {
        IOntologyModel ontologyModel = createOntologyModel(alias);
        
        ontologyModel.loadOntology(aLocation);
        
        return ontologyModel;
    }

    public IOntologyModel loadOntologyModel(String[] aLocations, String alias) {
        IOntologyModel ontologyModel = createOntologyModel(alias);
        
        for (String each : aLocations) {
            ontologyModel.loadOntology(each);
        }
            
        return ontologyModel;
    }

    public IOntologyModel getOntologyByAlias(String alias) {
        if (alias == null) return null;
        
        return aliasesMap.get(alias);
    }

    public void removeOntology(IOntologyModel aModel) {
        IOntologyModel tmpOntologyModel = null;
        
        if (aModel == null) return;
        
        if (aliasesMap.containsValue(aModel)) {
            for (String key : aliasesMap.keySet()) {
                tmpOntologyModel = aliasesMap.get(key);
                // Matches by reference, so a model stored under several aliases loses only the
                // first key in sorted order. Returning at once after the removal also stops the
                // key-set loop from going on over the changed map.
                if (aModel == tmpOntologyModel) {
                    aliasesMap.remove(key);
                    return;
                }
            }
        }
    }

    public void removeOntologyByAlias(String alias) {
        if (alias == null) return;
        
        aliasesMap.remove(alias);
    }

}
