package gov.pelvovio.apps.magcalc.io;

import com.borland.jbcl.model.GraphLocation;

import gov.pelvovio.apps.magcalc.FourDPoint;
import gov.pelvovio.apps.magcalc.GeographicAxes;
import gov.pelvovio.apps.magcalc.GeomagneticFields;
import gov.pelvovio.apps.magcalc.GeomagneticModelConstants;
import gov.pelvovio.apps.magcalc.ModelConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * One entry of the model list and a leaf in the browser tree. The constructor reads only the list
 * entry; coefficients and coverage bounds come from load().
 */
public class GeomagneticModel implements GraphLocation, GeomagneticModelConstants,
	 GeographicAxes, GeomagneticFields {

	private transient ModelPointValidationListener validationListener = null;

	public void setValidationListener(ModelPointValidationListener p_listener ) {
		validationListener = p_listener;
	}

  private GraphLocation myParent;

  private String      displayString;        // text shown in the browser tree
  private String      fileName;             // model file name
	private String      name = "";            // name of model sans extension
	private double      baseEpoch = 0.0;      // epoch model is based on
	private double      lifeSpan = 5.0;       // years model is good for
	private int         modelDegree = 0;      // maximum model degree & order
	private ModelAreaScope modelScope = ModelAreaScope.INVALID; // area model is valid for

  FourDPoint loPoint;
  FourDPoint hiPoint;

	FourDPoint defPoint;

	double[][][] modelData = null;
	boolean[] pointError = new boolean[AXIS_COUNT];
	StringBuffer statusMessage = new StringBuffer(100);

  /**
   * Create the model & prefill the browser tree information
   * @param p_displayParent GraphLocation
   * @param p_tokenizer ---
   */

	public GeomagneticModel(GraphLocation p_displayParent,
		StreamTokenizer p_tokenizer)
    throws Exception {

		myParent = p_displayParent;

    // collect the model name and date from the model list into a model with all its info
    modelScope = ((ModelGroup)p_displayParent).getScope();

    loPoint = null;
    hiPoint = null;

    // Sized for degrees and orders 0 to 13. A data line fills [order][degree] and, for order above
    // 0, [degree][order - 1]. Since order never exceeds degree, these two triangles never overlap.
    modelData = new double[MODEL_ARRAY_ALLOC_SIZE][MODEL_ARRAY_ALLOC_SIZE][2];

    for (int i = 0; i < pointError.length; i++)
    	pointError[i] = false;

		// The tokenizer must sit on the file name token. The name drops the last four characters,
		// so "abc.cof" gives "abc", and a shorter name throws.
		fileName = p_tokenizer.sval;
		if ((fileName == null) || fileName.equals(""))
			throw new Exception("No model name supplied for loading (incomplete model list file?)");

	  name = fileName.substring( 0, fileName.length() - 4 );
		// read the base epoch and the lifetime following the file name
		for (int pass = 0; pass < 2; pass++) {
    	int wrkToken;
    	if ((wrkToken = p_tokenizer.nextToken()) == StreamTokenizer.TT_EOF) {
				throw new Exception(
					"Unexpected end of ModelList file (EOF)");
			} else if (wrkToken == StreamTokenizer.TT_EOL) {
				throw new Exception(
					"Unexpected end of ModelList file (EOL)");
			}
			if (p_tokenizer.ttype != StreamTokenizer.TT_NUMBER) {
				throw new Exception(
					"Invalid ModelList file (Epoch or lifetime not a number)");
			} else {
 				try {
					switch (pass){
					case 0:
						baseEpoch = p_tokenizer.nval;
						break;
					default:
						lifeSpan = p_tokenizer.nval;
						break;
					}
				} catch ( NumberFormatException nfe ) {
					throw new Exception(
						"Invalid ModelList file (model '" + fileName + "' is incomplete)");
				}
			}
		}

    int wrkToken = p_tokenizer.nextToken();
		if ((wrkToken != StreamTokenizer.TT_EOL) &&
		    (wrkToken != StreamTokenizer.TT_EOF) ) {
			throw new Exception( "Model '" + fileName + "' ends improperly" );
		}
			// Fractions are truncated: epoch 2017.5 with lifespan 5 shows as "abc ;  epoch:
			// 1/1/2017  for 5 yrs".
			displayString = fileName.substring( 0, fileName.length() - 4 )
			+ " ;  epoch: 1/1/" + (int)baseEpoch
			+ "  for " + (int)lifeSpan + " yrs";
  }

	public String getName() {	return name; }																// name of model instance sans extension

	public ModelAreaScope getModelScope() { return modelScope; }		// model instance scope of coverage

	public FourDPoint getLoPoint() { return loPoint; } 							// model lowest point of coverage

	public FourDPoint getHiPoint() { return hiPoint; } 							// model highest point of coverage

	public FourDPoint getDefaultCoords() { return defPoint; }								// default point to locate & center map on

	public double getEpoch() { return baseEpoch; } 							// model base epoch (year coverage starts)

	public int getModelDegree() { return modelDegree; } 								// model maximum data order stored by instance

  public double[][][] getData() {
  	return modelData;
  }

  public String toString() {
    return displayString;
  }

  public GraphLocation getParent() {
    return myParent;
  }

  public int hasChildren() {
    return 0;
  }

  public GraphLocation[] getChildren() {
    return null;
  }

  public void releaseParent() {
    myParent = null;
  }

    /**
     * Process all data info for the model selected by the user
     * @exception Exception
     */
  public void load() throws Exception {
    URL url = null;
    BufferedReader reader = null;

			if (modelScope.asInt() != ModelAreaScope.INT_SCOPE_INVALID) {
				try {
					// Get the model file
					ModelList.getInstance();
					// With no ModelList.source the file is read from data/ on the classpath.
					// Otherwise source is prefixed as is, so it must end with a separator.
					if (ModelList.source == null) {
						// look for the file in the local data dir
						url = getClass().getClassLoader().getResource("data/" + fileName);

						if ( url == null ) {
							throw new Exception( "Could not find Model file: " + fileName + " locally" );
						}
					}
					else {
						ModelList.getInstance();
						url = new URL(ModelList.source + fileName);
						if ( url == null ) {
							throw new Exception( "Could not load Model List file: " + fileName + " on the server" );
						}
					}
					
					if ( (reader = new BufferedReader(new InputStreamReader(url.openStream()))) == null ) {
						throw new Exception( "Memory error: Failed to create reader for the Model file" );
					}
					StringTokenizer header = new StringTokenizer(reader.readLine());
					int tokenCount = header.countTokens();
					// Header layouts: 2 tokens give a global model, and 3 add a lifespan unless
					// the token holds '/'. A region needs 7 tokens, or 8 with the lifespan fourth.
					if ((tokenCount < 2)||(8 < tokenCount)) {
						throw new Exception( "Invalid Header line in model file " + fileName );
					}

					baseEpoch = Double.valueOf(header.nextToken()).doubleValue();
					// The file's epoch replaces the list epoch and must lie in 1600 to 2050
					// inclusive.
					if (( baseEpoch < YEAR_MIN )||( YEAR_MAX < baseEpoch )) {
						throw new Exception( "Epoch out of range in model file " + fileName );
					}

					String wrkToken = header.nextToken();
					if (tokenCount == 2) {
						modelScope = ModelAreaScope.GLOBAL;
						// Global coverage is latitude -90 to 90, longitude 0 to 360, elevation
						// -200000 to 1E06, and time from epoch to epoch + lifeSpan.
						loPoint = new FourDPoint(-90.0, 0.0, ELEVATION_METERS_MIN, baseEpoch);
						hiPoint = new FourDPoint(90.0, 360.0, ELEVATION_METERS_MAX, baseEpoch + lifeSpan);
					} else if (2 < tokenCount) {
						wrkToken = header.nextToken();
						if (wrkToken.indexOf('/') < 0) {
							lifeSpan = Double.valueOf(wrkToken).doubleValue();
						}
						if (3 < tokenCount) {
							if (tokenCount == 8) {
								lifeSpan = Double.valueOf(header.nextToken()).doubleValue();
							}
							modelScope = ModelAreaScope.REGION;

							double loLat = Double.valueOf(header.nextToken()).doubleValue();
							double hiLat = Double.valueOf(header.nextToken()).doubleValue();
							double loLon = Double.valueOf(header.nextToken()).doubleValue();
							double hiLon = Double.valueOf(header.nextToken()).doubleValue();
							loPoint = new FourDPoint(loLat, loLon, ELEVATION_METERS_MIN, baseEpoch);
							hiPoint = new FourDPoint(hiLat, hiLon, ELEVATION_METERS_MAX, baseEpoch + lifeSpan);
						} else {
							loPoint = new FourDPoint(-90.0, 0.0, ELEVATION_METERS_MIN, baseEpoch);
							hiPoint = new FourDPoint(90.0, 360.0, ELEVATION_METERS_MAX, baseEpoch + lifeSpan);
							modelScope = ModelAreaScope.GLOBAL;
						}
					}
					int wrkDeg = 0;
					int wrkOrd = 0;
					int lastDeg = 0;
					// Data starts on the third line and ends at end of file or at a line starting
					// with 9999.
					String wrkLine = reader.readLine();	// skip the line after the header
					while ((( wrkLine = reader.readLine()) != null ) &&
						(!wrkLine.startsWith("9999"))) {
			    	// Fixed columns: degree 0-2, order 3-5, then values at 7-16, 17-26, 28-37 and
			    	// 38-47, so 48 characters are needed.
			    	if (wrkLine.length() < 48) {
				    	throw new Exception( "Data line too short in model file " + fileName );
						}
						wrkDeg = Integer.parseInt(wrkLine.substring( 0,  3).trim());
						if (( wrkDeg < 1 )||( MAX_MODEL_DEGREE < wrkDeg )) {
							throw new Exception( "Degree out of range (1 to " + MAX_MODEL_DEGREE
								+ ") in model file " + fileName );
						}
						// Lines are grouped by degree. When the degree changes, the previous group
						// must have ended with order equal to its degree; degree 2 must reach
						// order 2 before degree 3.
						if (wrkDeg != lastDeg) {
							if ((lastDeg != 0)&&(wrkOrd != lastDeg)) {
								throw new Exception( "Missing data line " + lastDeg + ", " + wrkOrd );
							}
							lastDeg = wrkDeg;
						}
						wrkOrd = Integer.parseInt(wrkLine.substring( 3,  6).trim());
						if (( wrkOrd < 0 )||( wrkDeg < wrkOrd )) {
							throw new Exception( "Invalid data line Degree out of range 1 - " + wrkDeg );
						}
// first coefficient pair goes to [order][degree], second pair to [degree][order - 1]
						modelData[ wrkOrd ][ wrkDeg ][FIELD_MAIN] = Double.valueOf(wrkLine.substring( 7, 16).trim()).doubleValue();
						modelData[ wrkOrd ][ wrkDeg ][FIELD_SECULAR] = Double.valueOf(wrkLine.substring(28, 37).trim()).doubleValue();
						if (0 < wrkOrd) {
							modelData[ wrkDeg ][ wrkOrd - 1 ][FIELD_MAIN] = Double.valueOf(wrkLine.substring(17, 26).trim()).doubleValue();
							modelData[ wrkDeg ][ wrkOrd - 1 ][FIELD_SECULAR] = Double.valueOf(wrkLine.substring(38, 48).trim()).doubleValue();
						}
					}
	// No data line has degree 0, so this slot is cleared explicitly.
	modelData[0][0][FIELD_MAIN] = 0.0;
	modelData[0][0][FIELD_SECULAR] = 0.0;
        modelDegree = wrkDeg;				    // set to actual model degree
// apply the Schmidt normalization factors
            for (int Degr = 1; Degr <= modelDegree; Degr++)
	      {
                // Both slots for one (degree, order) get the same factor, snorm[degree + order *
                // 13]. For degree 13, order 13 that is index 182.
                for ( int Ordr = 0, D2 = Degr + 1; Ordr < D2; ++Ordr)
		  {
                    if ( 0 < Ordr)
                        {
	   		modelData[ Degr ][ Ordr - 1][FIELD_MAIN] *= ModelConstants.snorm[ Degr + Ordr * MAX_MODEL_DEGREE ];
	   		modelData[ Degr ][ Ordr - 1][FIELD_SECULAR] *= ModelConstants.snorm[ Degr + Ordr * MAX_MODEL_DEGREE ];
			}
	   		modelData[ Ordr ][ Degr ][FIELD_MAIN] *= ModelConstants.snorm[ Degr + Ordr * MAX_MODEL_DEGREE ];
	   		modelData[ Ordr ][ Degr ][FIELD_SECULAR] *= ModelConstants.snorm[ Degr + Ordr * MAX_MODEL_DEGREE ];
		    } 
	       }

					switch (modelScope.asInt()) {
						case ModelAreaScope.INT_SCOPE_GLOBAL:
							defPoint = new FourDPoint(39.75, 105.2083);
							break;
						case ModelAreaScope.INT_SCOPE_REGION:
							defPoint = new FourDPoint(loPoint.getLatitude(), loPoint.getLongitude());
							break;
						default:
							// Setting the scope to INVALID makes the finally block clear the
							// bounds and the default point.
							modelScope = ModelAreaScope.INVALID;
							throw new Exception("Failed to load model '" + name + "' due to an invalid model scope");
					}
        }
        catch( MalformedURLException murl ) {
            // Only these three exception types are rewrapped with the model name. Any other
            // exception from the body passes through unchanged.
            throw new Exception("Failed to load model '" + name + "' due to a malformed URL");
        }
        catch( NumberFormatException nfe ) {
            throw new Exception("Failed to load model '" + name + "' due to an invalid number");
        }
        catch( IOException ioE ) {
            throw new Exception("Failed to load model '" + name + "' due to a read error");
        }
        finally {
					if ( reader != null ) {
							try { reader.close(); }
							catch( IOException ex ) {}
							reader = null;
					}
					// Bounds are cleared only for an INVALID scope. Other failures keep whatever
					// was set before the error.
					if (modelScope.asInt() == ModelAreaScope.INT_SCOPE_INVALID) {
						modelScope = ModelAreaScope.INVALID;
						loPoint = null;
						hiPoint = null;
						defPoint = null;
					}
        }
		}
	}

	/**
	 * Flags and message are reset on every call. Error slots are 0 latitude, 2 longitude, 3
	 * elevation and 4 time; slot 1 is never set here. All bounds are inclusive.
	 */
	void validatePoint(FourDPoint ckPoint) {
		statusMessage.setLength(0);
		for(int v = 0; v < AXIS_COUNT; v++)
			pointError[v] = false;

	// validate latitude~longitude & possible points
	// but only if it is possible to specify a bogus point
		if ( modelScope.equals(ModelAreaScope.REGION) ) {
			// REGION checks read loPoint and hiPoint, so load() must have run first.
			if ((ckPoint.getLatitude () < loPoint.getLatitude ()) ||	// lat: check POSITION vs bounds
						(hiPoint.getLatitude () < ckPoint.getLatitude ())) {
				pointError[AXIS_LATITUDE] = true;
				statusMessage.append( "Latitude" );
			}
			if ((ckPoint.getLongitude () < loPoint.getLongitude ()) ||  // lon: check POSITION vs bounds
						(hiPoint.getLongitude () < ckPoint.getLongitude ())) {
				pointError[AXIS_LONGITUDE] = true;
				if (statusMessage.length() == 0)
					statusMessage.append( "Longitude" );
				else
					statusMessage.append( ", Longitude" );
			}
		}

	// Test for point's parameter validity
				// Validate the elevation value which can range from -200000 to 1000000 inclusive.
		if ((ckPoint.getElevation () < ELEVATION_METERS_MIN) ||            // elev: check POSITION vs bounds
						(ELEVATION_METERS_MAX < ckPoint.getElevation ()) ) {
			pointError[AXIS_ELEVATION] = true;
			if (statusMessage.length() == 0)
				statusMessage.append( "Elevation" );
			else
				statusMessage.append( ", Elevation" );
		}
	// Validate time duration w/r to the model base date & maximum year range
		if ((ckPoint.getTime () < baseEpoch) ||
						(baseEpoch + lifeSpan < ckPoint.getTime ())) {
			pointError[AXIS_TIME] = true;
			if (statusMessage.length() == 0)
				statusMessage.append( "Time" );
			else
				statusMessage.append( ", Time" );
		}
	// IMPORTANT: always send the error positions!
	// that way error states do not get "stuck" on the screen
		if (statusMessage.length() == 0) {
			if ( validationListener != null) {
				validationListener.handlePointValidation(pointError,null);
			}
		} else {
			statusMessage.append(" out of range");
			if ( validationListener != null) {
				validationListener.handlePointValidation(pointError,statusMessage.toString());
			}
		}
	}

	/**
	 * Interface used to get point validation messages back to the UI.
	 */
	public interface ModelPointValidationListener {
		/**
		 * pointErrors is the model's own array and is overwritten on the next validation, so copy
		 * it to keep it. message is null when every check passes.
		 */
		void handlePointValidation(boolean[] pointErrors, String message);
	}

}
