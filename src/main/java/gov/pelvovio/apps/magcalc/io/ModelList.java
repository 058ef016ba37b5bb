package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.model.GraphLocation;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.events.ModelSelectListener;
import gov.pelvovio.apps.magcalc.getStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Singleton root of the model graph with a null parent. Groups and models are read from
 * ModelList.txt once, when the instance is built.
 */
public class ModelList implements GraphLocation, getStatus,
   GeomagneticModel.ModelPointValidationListener {

   // ==============================================================================================
	//  Data Members
	// ==============================================================================================

      /** Singleton - only one instance for list */
      private static ModelList s_instance = null;

		/** status indicator */
		protected boolean myStatus;

		/** status text */
		protected String statusString;

		/** reference to our parent (null) */
		GraphLocation myParent;

		/** reader to be used */
		protected BufferedReader myReader;

		/** list of model groups (ModelGroup elements) */
		Vector groupList;

      /** model selection listeners */
      private transient Vector modelSelectionListeners;

      /** model validation listeners */
      private transient Vector pointValidationListeners;

      /** record of default model */
      alvarexModel defaultModel = null;

      /** record of currently selected model */
      alvarexModel currentModel = null;

      /**
       * Static, so it holds the location given to the one construction the singleton allows.
       */
      static String source = null;

	// ==============================================================================================
	//  Constructors
	// ==============================================================================================

	private ModelList(String p_source) throws Exception {

	   source = p_source;

		myParent = null;
		myReader = null;
      myStatus = false;
      statusString = "Uninitialized";

	   // Created eagerly, so the point-validation methods need no null check. Selection listeners
	   // are created lazily instead.
	   pointValidationListeners = new Vector(3);

		Reader _reader = null;
	   URL _url = null;

	   try {

         // A null source reads ModelList.txt from the classpath. Otherwise the file name is
         // appended directly to the source, so the source must end with a path separator.
         if (p_source == null) {

		      if ((_url = this.getClass().getClassLoader().getResource("ModelList.txt")) == null) {
			      throw new Exception("Could not find Model List file in ModelList.txt");
			   }
		   }
	      else {

			   if ((_url = new URL(p_source + "ModelList.txt")) == null) {
			      throw new Exception("Could not load Model List file from server");
			   }
		   }


		   if ((_reader = new BufferedReader(new InputStreamReader(_url.openStream()))) == null) {
			   throw new Exception("Failed to create reader for the Model List data stream");
			}

		   // ModelGroup and alvarexModel rely on these settings: end of line is a token and parens
		   // are separate tokens.
		   StreamTokenizer _tokenizer = new StreamTokenizer(_reader);

		   _tokenizer.eolIsSignificant(true);  // we are going to process line-by-line
         _tokenizer.ordinaryChar('(');       // Don't parse parens as
         _tokenizer.ordinaryChar(')');       // part of a word

		   groupList = new Vector(12,2);

		   ModelGroup wrkGroup = null;
		   String _defaultModelName = null;
         alvarexModel _workModel = null;

		   // The first word of each line decides its role. "Global" or "Region" opens a group,
		   // "Default" names the default model, and anything else is a model in the most recent
		   // group. A blank line is skipped, and a line that does not start with a word is read as a
		   // model line, whose name check rejects it.
		   while (_tokenizer.nextToken() != StreamTokenizer.TT_EOF) {

		      if (_tokenizer.ttype == StreamTokenizer.TT_EOL) {
		         continue;
		      }

		      if (!"Global".equalsIgnoreCase(_tokenizer.sval) && !"Region".equalsIgnoreCase(_tokenizer.sval)) {

		         if ("Default".equalsIgnoreCase(_tokenizer.sval)) {

		            // The Default line must come before its model's line, because the name is
		            // matched as each model is read.
		            if (_tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
      		         _defaultModelName = _tokenizer.sval;
      		      }
      		      // Consumes the end of the Default line.
      		      _tokenizer.nextToken();
      		   }
      		   else {

		            // A model line before any group line rejects the whole file.
		            if (wrkGroup == null) {
			            throw new Exception("Invalid Model List file: model without previous group");
			         }

                  // The model reads its own fields from the same tokenizer.
                  _workModel = new alvarexModel(wrkGroup, _tokenizer);
				      wrkGroup.addModel(_workModel);

				      if (_defaultModelName != null && _workModel.getName().equals(_defaultModelName)) {

				         // If the default fails to load, this is reported on stderr, defaultModel
				         // stays null and parsing continues.
				         try {

				            _workModel.load();
				            // No selection listener can exist yet, because the instance is not
				            // returned until construction ends.
				            setCurrentModel(_workModel);
				            defaultModel = _workModel;
				         }
				         catch (Exception _ex) {
				            System.err.println("Failed to load model " + _workModel);
				         }
				      }
				   }
		      }
		      else {

		         wrkGroup = new ModelGroup(this, _tokenizer);
		         groupList.add(wrkGroup);
		      }
         }
         myStatus = true;
         statusString = "";
      }
		catch (MalformedURLException _murl) {
		   throw new Exception("Malformed URL when looking for model list data");
		}
		catch (IOException _iox) {
		   throw new Exception("IO error when loading model list data");
		}
		finally {

		   // Runs on every path. A failure while closing is ignored.
		   if (_reader != null) {

			   try {
				   _reader.close();
				}
            catch (IOException _iox) {};
		   }
		}
	}


   // ==============================================================================================
	//  Public Methods
	// ==============================================================================================


   /** Explicity contrstuct singleton */
   public static synchronized ModelList getInstance(String p_location) throws Exception {

      // Only the first successful call uses its location. Later arguments are ignored. If
      // construction throws, the next call tries again.
      if (s_instance == null) {
         s_instance = new ModelList(p_location);
      }
      return s_instance;
   }


   /** Reference Singleton */
   public static synchronized ModelList getInstance() {
      // Null until getInstance(String) has succeeded.
      return s_instance;
   }


   /** return parent - null for this list */
	public GraphLocation getParent() {
   	return myParent;
	}


   /** Does this list have any model groups? */
	public int hasChildren() {
	   return (groupList == null) ? 0 : groupList.size();
	}


	/**
	 * Builds a fresh array on every call. Returns null when there are no groups.
	 */
	public GraphLocation[] getChildren() {

		GraphLocation[] retList = null;

		if (groupList != null && 0 < groupList.size()) {

		   retList = new GraphLocation[groupList.size()];

		   for (int i = 0; i < groupList.size(); i++) {
		      retList[i] = (ModelGroup) groupList.elementAt(i);
		   }
		}

	   return retList;
	}


   /** sever connections */
	public void releaseParents() {

	   if (groupList != null) {
	      for (int i=0; i < groupList.size(); i++) {
	         ((ModelGroup) groupList.elementAt(i)).releaseParent();
	      }
		}
	}


   public alvarexModel getDefaultModel() {
		return defaultModel;
	}


	/** implementation of getStatus */
	public boolean getStatus() {
   	return myStatus;
   }


   /** implementation of getStatusString */
	public String getStatusString() {
   	return statusString;
   }


   /** add a new modelSelectionListener */
	public void addmodelSelectionListener(ModelSelectListener p_listener) {

	   if (modelSelectionListeners == null) {
	      modelSelectionListeners = new Vector(12);
	   }

      // A listener already registered is not added twice.
      if (!modelSelectionListeners.contains(p_listener)) {
		   modelSelectionListeners.add(p_listener);
		}
	}


	/** remove a modelSelectionListener */
	public void removemodelSelectionListener(ModelSelectListener p_listener) {

	   if (modelSelectionListeners != null && modelSelectionListeners.contains(p_listener)) {
			modelSelectionListeners.remove(p_listener);
		}
	}


	/**
	 * set the current model and notify the model selection listeners
	 */
	public void setCurrentModel(alvarexModel p_model) {

	   // Listeners are notified only when the reference changes. A null model is passed on to them
	   // too.
	   if (p_model != currentModel) {

         if (currentModel != null) {
            currentModel.setValidationListener(null);
         }

	      currentModel = p_model;
	      if (currentModel != null) {
	         currentModel.setValidationListener(this);
	      }

         if (modelSelectionListeners != null) {

				for (int m=0; m<modelSelectionListeners.size(); m++) {
					((ModelSelectListener) modelSelectionListeners.get(m)).handleModelSelection(p_model);
				}
			}
		}
	}


	/** add PointValidationListener */
	public void addPointValidationListener(GeomagneticModel.ModelPointValidationListener p_listener) {

		if (!pointValidationListeners.contains(p_listener)) {
			pointValidationListeners.add(p_listener);
	   }
	}


	/** remove PointValidationProperty listener */
	public void removePointValidationListener(GeomagneticModel.ModelPointValidationListener p_listener) {

	   if (pointValidationListeners.contains(p_listener)) {
			pointValidationListeners.remove(p_listener);
	   }
	}


	/** handlePointValidation() */
	public void handlePointValidation(boolean[] p_hasError, String p_message) {

		// Forwards to listeners in the order they were registered.
		for (int i=0; i<pointValidationListeners.size(); i++) {
         ((GeomagneticModel.ModelPointValidationListener) pointValidationListeners.get(i)).handlePointValidation(p_hasError, p_message);
      }
	}


	/** retrieve number of model groups */
	 public int getGroupCount() {
	   return (groupList == null) ? 0 : groupList.size();
	}


   /** retrieve model group for specfied index */
	 public ModelGroup getModelGroup(int Indx) throws ArrayIndexOutOfBoundsException,
                                                         IllegalStateException {
	    if (groupList == null) {
		    throw new IllegalStateException();
	    }
	    else if (Indx < 0 || groupList.size() <= Indx) {
			throw new ArrayIndexOutOfBoundsException();
		}

	    return (ModelGroup) groupList.elementAt(Indx);
	}


	/** call for current model for the specified point */
	public void validatePoint(FourDPoint p_point) {
      // With no current model the point is not checked and no listener hears anything.
      if (currentModel != null) {
      	currentModel.validatePoint(p_point);
      }
	}
}
