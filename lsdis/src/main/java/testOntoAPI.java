/*
 * Loads owlBox/ls.owl relative to the working directory and builds the adapter model and ontology.
 * It then prints each named class's local name, numbered, followed by its properties on
 * tab-indented lines.
 */
import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Ontology;
import edu.uga.cs.lsdis.interfacesapi.Property;
import edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl.OWLOntologyImpl;
import edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl.OWLOntologyModelImpl;

import java.io.File;
import java.net.URI;

import org.semanticweb.owl.model.OWLOntologyCreationException;

public class testOntoAPI {
	public static void main(String[] args) throws OWLOntologyCreationException, Exception {
		
		File f = new File("./owlBox/ls.owl");
		String tempFilePath;
		
		// A Unix path such as /home/u/owlBox/ls.owl loses its leading slash here and gets it back
		// below, so both it and a Windows path start with exactly one slash.
		if( f.getAbsolutePath().startsWith("/") )
			tempFilePath = f.getAbsolutePath().replaceFirst("/", "");
		else
			tempFilePath = f.getAbsolutePath();
		
		String filePath = new URI("file", "", "/"+tempFilePath.replace("\\","/"), null).toString();

		System.out.println("the absolutepath is"+filePath);
		// creating the model initializes the static fields used by OWLOntologyImpl
		new OWLOntologyModelImpl(filePath);
		// Must come after the model; otherwise this throws
		// OWLOntologyModelImplNotInitializedException.
		Ontology onto = new OWLOntologyImpl();
		int i = 0;
		for(Concept cp:onto.listNamedClasses())
		{
			// Pre-increment numbers the classes from 1.
			System.out.println(++i+" : "+cp.getLocalName());
			
			for(Property p :  cp.listProperties())
				
				System.out.println("\t"+p);
			
		}
	}
}
