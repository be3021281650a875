package edu.uga.cs.lsdis.semdisds;

/**
 * IBlankNode is an interface implemented by all types of classes representing
 * Blank nodes in RDF.  Bag, Alternative and Sequence objects are modeled
 * as blank nodes.
 */
public interface IBlankNode extends IInstanceNode
{

}
