/*
 * A sequence node that is just a blank node under the given URI, adding no state or behaviour of
 * its own.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ISequence;

public class UgaSequence extends UgaBlankNode 
										   implements ISequence, IBlankNode, IInstanceNode, Comparable
{
	public UgaSequence(String uri)
	{
		super(uri);
	}

}
