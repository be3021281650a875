/*
 * Wraps an OWL API property as an AbstractProperty, keeping domains and object ranges as indexes
 * into the shared ontology's named-class list and data ranges as strings. The constructor needs
 * the static model to be set first. Callers then fill fields in two steps:
 * generateTopFieldsFromOWLProperty records the property, its name, URI and flags, and
 * generateRestFields uses that stored property to resolve domains and ranges. The list accessors
 * turn stored indexes back into Concepts through the static ontology. Equality, ordering and
 * hashing depend only on the URI string.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter.AbstractProperty;

import java.util.LinkedList;
import java.util.List;

import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLDataRange;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLProperty;

public class OWLPropertyImpl extends AbstractProperty {

	/**
	 * Shared by every instance; the model supplies the ontology instance used for the functional,
	 * inverse-functional, domain and range queries.
	 */
	protected static OWLOntologyModelImpl model;
	protected static OWLOntologyImpl ont;

	public static void setOntologyModelImpl(OWLOntologyModelImpl ontologyModel) {
		model = ontologyModel;
	}
	public static void setOntologyImpl(OWLOntologyImpl ontology) {
		ont = ontology;
	}

	/**
	 * Set only by generateTopFieldsFromOWLProperty, and generateRestFields casts it, so that call
	 * must come first.
	 */
	private OWLProperty owlProperty;

	public OWLPropertyImpl() throws OWLOntologyModelImplNotInitializedException{
		if(model == null){
				throwOWLOntologyModelImplNotInitializedException();
		}

		this.name ="";
		this.uri = "";
		// These hold positions in ont.listNamedClasses(), so they only resolve correctly while
		// that list keeps the same order.
		this.domains = new LinkedList<Integer>();
		this.objectTypeRanges = new LinkedList<Integer>();
		this.dataTypeRanges = new LinkedList<String>();
		this.cardinality = 0;
		this.inversibleFunction = false;
		this.dataTypeProperty = false;
		this.functionalProperty = false;
	}

	public String getLocalName() {
		return this.name;
	}

	public List<Concept> listDomains() {
		List<Concept> d = new LinkedList<Concept>();
		// Each stored index is read again from the current named-class list on every call.
		for(int i:this.domains)
			d.add(OWLPropertyImpl.ont.listNamedClasses().get(i));

		return d;
	}

	public List<Concept> listObjectTypeRanges() {
		List<Concept> o = new LinkedList<Concept>();
		for(int i:this.objectTypeRanges)
			o.add(OWLPropertyImpl.ont.listNamedClasses().get(i));

		return o;
	}

	public List<String> ListDataTypeRanges() {
		return this.dataTypeRanges;
	}

	public int getCardinality() {
		return this.cardinality;
	}

	public boolean IsInverseFunctionalProperty() {
		return this.inversibleFunction;
	}

	public boolean isDatatypeProperty() {
		return this.dataTypeProperty;
	}

	public boolean isObjectProperty() {
		// Any property not flagged as a data property counts as an object property, including a
		// fresh instance whose dataTypeProperty is still false.
		return !this.dataTypeProperty;
	}

	public boolean isFunctionalProperty() {
		return this.functionalProperty;
	}

	public void generateTopFieldsFromOWLProperty(OWLProperty property) throws OWLOntologyModelImplNotInitializedException{

		 this.owlProperty = property;

		this.name = this.owlProperty.toString();
		this.uri = this.owlProperty.getURI().toString();
		this.dataTypeProperty = this.owlProperty.isOWLDataProperty();
		this.functionalProperty = this.owlProperty.isFunctional(OWLPropertyImpl.model.getOntolgyInstance());
		if(!this.dataTypeProperty){
			OWLObjectProperty objProp = (OWLObjectProperty) this.owlProperty;
			this.inversibleFunction = objProp.isInverseFunctional(OWLPropertyImpl.model.getOntolgyInstance());

		}else this.inversibleFunction = false;

	}

	public void throwOWLOntologyModelImplNotInitializedException() throws OWLOntologyModelImplNotInitializedException{
		String msg = "The OWLOntologyModelImpl field should be initialized to avoid this exception";
		OWLOntologyModelImplNotInitializedException exception = new OWLOntologyModelImplNotInitializedException(msg);
		throw exception;
	}


	public String toString() {
		return this.uri;
	}

	/**
	 * Compares URI strings against o.toString(), so any object whose string equals this URI
	 * compares as equal, whatever its type.
	 */
	public int compareTo(Object o) {
		return this.toString().compareTo(o.toString());
	}

	public boolean equals (Object o){
		return this.compareTo(o) == 0;
	}

	public int hashCode (){
		return this.toString().hashCode();
	}
	/**
	 * Appends to the existing lists, so calling it twice stores duplicate indexes and duplicate
	 * data ranges.
	 */
	public void generateRestFields() throws OWLOntologyModelImplNotInitializedException {
		if(!this.dataTypeProperty){
			OWLObjectProperty objProp = (OWLObjectProperty) this.owlProperty;
			for(OWLDescription od : objProp.getDomains(OWLPropertyImpl.model.getOntolgyInstance())){
				Concept c = Caster.convertOWLDescription2Concept(od);
				if(c != null){
					int i;
					// Descriptions that Caster cannot convert (null) or that are missing from the
					// named-class list (-1) are skipped.
					i = OWLPropertyImpl.ont.listNamedClasses().indexOf(c);
					if(i != -1){
						this.domains.add(i);
					}
				}
			}

			for(OWLDescription od : objProp.getRanges(OWLPropertyImpl.model.getOntolgyInstance())){
				Concept c = Caster.convertOWLDescription2Concept(od);
				if(c != null){
					int i;
					i = OWLPropertyImpl.ont.listNamedClasses().indexOf(c);
					if(i != -1){
						this.objectTypeRanges.add(i);
					}
				}
			}
			// Object properties end with no data-range list, so ListDataTypeRanges then returns
			// null.
			this.dataTypeRanges = null;
		} else {
			OWLDataProperty dataProp = (OWLDataProperty) this.owlProperty;
			this.inversibleFunction = false;
			for(OWLDescription od : dataProp.getDomains(OWLPropertyImpl.model.getOntolgyInstance())){
				Concept c = Caster.convertOWLDescription2Concept(od);
				if(c != null){
					int i;
					i = OWLPropertyImpl.ont.listNamedClasses().indexOf(c);
					if(i != -1)
						this.domains.add(i);
				}
			}

			// Each data range is stored only as its string form.
			for(OWLDataRange range : dataProp.getRanges(OWLPropertyImpl.model.getOntolgyInstance()))
				this.dataTypeRanges.add(range.toString());

			// Data properties end with an empty object-range list, so listObjectTypeRanges returns
			// an empty list.
			this.objectTypeRanges.clear();
		}
	}

}
