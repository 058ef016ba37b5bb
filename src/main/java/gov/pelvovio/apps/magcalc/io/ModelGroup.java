package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.model.GraphLocation;

import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * One group of models read from a single "Global" or "Region" line of the model list. It acts as a
 * graph node whose parent is the list and whose children are its models.
 */
public class ModelGroup implements GraphLocation {

	// ==============================================================================================
	//  Data members
	// ==============================================================================================

	   /** descriptive text of Group */
		private String description ="";

	   /** parent of this group (a modelList) */
		private GraphLocation myParent;

	   /** children of this group */
		private alvarexModel[] children;

	   /** model scope */
		private ModelAreaScope scope;

	   /** list of models (alvarexModel elements) contained in this group */
		private Vector groupList;

	   /** data member for toString in GraphLocation interface */
	   private String displayString;


   // ==============================================================================================
   //  Constructors
   // ==============================================================================================

   /**
    *  Tokenizer should be intitalized and ready for calling nextToken()
    *  The tokenizer must be initalized to recongnize "()" as ordinaryChars to properly parse out
    *  the Description text embedded in (parens)
    *
    *  Line entries contianing the description text identified by "Global" or "Region"
    *  descriptive text will be contained in parens identified
    */
	public ModelGroup(GraphLocation p_parent, StreamTokenizer p_tokenizer) throws Exception {

		int wrkToken;

		myParent = p_parent;
		children = null;

		// Reads the token that is already current when the constructor is called. Any word other
		// than "Global" (ignoring case) makes the group REGION.
		if (p_tokenizer.sval.equalsIgnoreCase("Global")) {
		   scope = ModelAreaScope.GLOBAL;
		}
		else {
		   scope = ModelAreaScope.REGION;
		}

		// Consumes the rest of the line, so the next model line starts on a fresh token. The last
		// line may end the file without an end of line.
		while (((wrkToken=p_tokenizer.nextToken()) != StreamTokenizer.TT_EOL) &&
		       (wrkToken != StreamTokenizer.TT_EOF)) {

		   // Joins tokens with one space, including around parens, and numbers arrive as doubles.
		   // For example, Main ( 2000 ) becomes "Main ( 2000.0 )".
		   if (description.length() != 0) {
            description += " ";
         }

         // Other token types add nothing except the separating space.
         switch(p_tokenizer.ttype) {

            case StreamTokenizer.TT_WORD :
                description += p_tokenizer.sval;
                break;

            case StreamTokenizer.TT_NUMBER :
                description += p_tokenizer.nval;
                break;

            case '(' :
                description += "(";
                break;

            case ')' :
                description += ")";
                break;
         }

         // Rebuilt after every token. If nothing follows the scope word, displayString stays null.
         displayString = description + ((scope.asInt() == ModelAreaScope.INT_SCOPE_GLOBAL) ? " (Global)" : " (Region)");
      }
	}


   // ==============================================================================================
   //  Public Methods
   // ==============================================================================================

	/** Add a alvarexModel (model) to this group */
	void addModel(alvarexModel p_model) {

		// Created on the first add and grows by 3 elements at a time.
		if (groupList == null) {
			groupList = new Vector(3,3);  // start at 3 elements
		}

		groupList.addElement(p_model);
	}


	/** Get Description for ModelGroup */
	public String getDescription() {
		return description;
	}


	/**
	 * Retrieve the scope of the models contained in this group
	 * @return ModelAreaScope.GLOBAL or ModelAreaScope.REGION
	 */
	public ModelAreaScope getScope() {
		return scope;
	}


   /** get the number of models contained in this group */
	public int getModelCount() {
		return groupList == null ? 0 : groupList.size();
	}


   /** Get the model for a specified (0-offset) index */
	public alvarexModel getModel(int Indx) throws ArrayIndexOutOfBoundsException,
                                                 IllegalStateException {

		// Having no models at all is reported differently from an index outside 0..count-1.
		if (groupList == null) {
			throw new IllegalStateException("getModel() error : no models in modelGroup");
		}
		else if (Indx < 0 || groupList.size() <= Indx) {
			throw new ArrayIndexOutOfBoundsException();
		}

		return (alvarexModel) groupList.elementAt(Indx);
	}


	/** identify group - using descriptive text for group */
	public String toString() {
		return displayString;
	}


   /** return parent of group (a modelList) */
	public GraphLocation getParent() {
   	return myParent;
	}


   /** do we have children - yes if group contains any models */
	public int hasChildren() {
   	// Returns the model count rather than a flag; 0 means no models.
   	return (groupList == null) ? 0 : groupList.size();
	}


   /** Return children (the models of this group) */
	public GraphLocation[] getChildren() {

		// Built once, on the first call made after models exist. Models added later do not appear
		// in this array. Returns null while the group is empty.
		if (children == null && groupList != null && groupList.size() > 0) {

			children = new alvarexModel[groupList.size()];

			for (int i = 0; i < groupList.size(); i++) {
				children[i] = (alvarexModel) groupList.elementAt(i);
			}
	 	}

   	return children;
	}


   /** detach children from parent, sever connections */
	public void releaseParent() {

	   // Clears this group's own link first, then has each model release its own.
	   myParent = null;

      if (children != null && 0 < children.length) {

	      for (int c=0; c < children.length; c++) {
	         children[c].releaseParent();
	      }
	   }

	   if (groupList != null && groupList.size() > 0) {

	      for (int i=0; i < groupList.size(); i++) {
	         ((GeomagneticModel) groupList.elementAt(i)).releaseParent();
	      }
	   }
	}
}
