package edu.uga.cs.lsdis.semdisds;

/**
 * IBag is an abstract interface denoting a Blank Node object which
 * represents an RDF &lt;tt>Bag&lt;/tt> node in an object.
 */
public interface IBag extends IBlankNode
{
}
