package edu.uga.cs.lsdis.semdisds;

/**
 * IRange is implemented by all data types representing allowable ranges of properties
 * in the Ontology.
 */

public interface IRange
{
}
