/**
 * Stand-in for the data model of the annotation archive library: the members that uga calls,
 * bound to XML through their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
