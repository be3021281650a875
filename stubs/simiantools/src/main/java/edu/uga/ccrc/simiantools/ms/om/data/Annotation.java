/* Stand-in for the annotation archive library's annotation. */
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

public abstract class Annotation {

    @XmlAttribute
    private Integer id;

    public Integer getId() {
        return id;
    }
}
