package edu.uga.cs.lsdis.semdisds;

/**
 * ObjectProperties are Properties which are used for assigning Object
 * range objects in statements.
 */

public interface ISchemaObjectProperty extends ISchemaProperty
{
}
