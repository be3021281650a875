package edu.uga.cs.lsdis.semdisds;

/**
 * ITypeOfStatement is mapped to a standard RDF Statement where the subject
 * of the statement is an instance and the object is a schema class, such
 * that this type of statement is a 'type' of the ontology class.
 */

public interface ITypeOfStatement extends IResourceStatement
{
}
