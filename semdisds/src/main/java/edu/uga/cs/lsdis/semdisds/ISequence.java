package edu.uga.cs.lsdis.semdisds;

/**
 * ISequence is an abstract interface denoting a Blank Node object which
 * represents an RDF Seq context in an object.
 */
public interface ISequence extends IBlankNode
{
}
