package edu.uga.cs.lsdis.semdisds;

/**
 * DatatypeProperties are Properties which are used for assigning Datatype
 * range objects in statements.
 */

public interface ISchemaDatatypeProperty extends ISchemaProperty
{
}
