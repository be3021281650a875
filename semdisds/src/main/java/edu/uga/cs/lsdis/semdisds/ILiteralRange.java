package edu.uga.cs.lsdis.semdisds;

/**
 * ILiteralRange is an interface implemented by all data types representing
 * Literal values defined in RDF Schema.  This object represents the Range()
 * of a ISchemaProperty when it has a literal value instead of a Schema Class.
 */

public interface ILiteralRange extends IRange
{
}
