package edu.uga.cs.lsdis.semdisds;

/**
 * IAlternative is an abstract interface denoting a Blank Node object which
 * represents an RDF &lt;tt>Alt&lt;/tt> container in a schema.
 */
public interface IAlternative extends IBlankNode
{
}
