package edu.uga.cs.lsdis.semdisds;

/**
 * ITypeRange is the interface extension that provides a generic
 * ISchemaClass entity to handle range objects of Object Properties.
 * This allows Range objects to be treated as Schema Classes.
 */

public interface ITypeRange extends IRange, ISchemaClass
{
}
