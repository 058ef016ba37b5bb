/*
 * An AWT panel that shows seven field components, labelled F, I, D, X, Y, Z and H, in two columns:
 * current value and change per year, plus a polar grid variation row beneath them. The constructor
 * builds and places every label at absolute coordinates through jbInit. Results come in through
 * calculationFinished, as a Calculator listener keyed by GeomagneticTimeAxes, or through
 * showResults, keyed by a boolean. Both write rounded text into the same value labels, and both
 * hide or show the polar row depending on whether the Pole value is NaN. setDataValid recolours
 * those value labels black or red.
 */
package gov.pelvovio.apps.magcalc.panels;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gov.pelvovio.apps.magcalc.GeomagneticFieldAxes;
import gov.pelvovio.apps.magcalc.GeomagneticTimeAxes;
import gov.pelvovio.apps.magcalc.calculator.CalculationResults;
import gov.pelvovio.apps.magcalc.calculator.Calculator;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

/**
 * Implementing the calculator's result listener lets a Calculator push results into the labels
 * through calculationFinished.
 */
public class ResultsPanel extends Panel implements Calculator.CalculationResultListener{
    /**
     * Sized 330 by 310 in jbInit; every child is placed by an absolute XYConstraints, so moving a
     * row means editing its coordinates by hand.
     */
    XYLayout xYLayout1 = new XYLayout();
    /**
     * jLabel1 through jLabel114 hold fixed captions: the headings, axis letters and unit texts.
     * Their numbers don't follow screen order, so the add calls in jbInit, not the names, decide
     * where each one appears.
     */
    Label jLabel1 = new Label();
    Label jLabel2 = new Label();
    Label jLabel3 = new Label();
    Label jLabel4 = new Label();
    Label jLabel5 = new Label();
    Label jLabel6 = new Label();
    Label jLabel7 = new Label();
    Label jLabel8 = new Label();
    Label jLabel9 = new Label();
    Label jLabel11 = new Label();
    Label jLabel12 = new Label();
    Label jLabel13 = new Label();
    Label jLabel14 = new Label();
    Label jLabel15 = new Label();
    Label jLabel16 = new Label();
    Label jLabel17 = new Label();
    Label jLabel18 = new Label();
    Label jLabel19 = new Label();
    Label jLabel110 = new Label();
    Label jLabel111 = new Label();
    Label jLabel112 = new Label();
    Label jLabel113 = new Label();
    Label jLabel114 = new Label();
    /**
     * Captions of the polar row; hidePole blanks them and showPole writes their texts back.
     */
    Label mainPoleLbl = new Label();
    Label degPoleLbl = new Label();
    Label secPoleLbl = new Label();
    /**
     * The mainX labels form the current-value column at x=49, and the matching secX labels form
     * the change-per-year column at x=184 or 185.
     */
    Label mainF = new Label();
    Label mainI = new Label();
    Label mainD = new Label();
    Label mainX = new Label();
    Label mainY = new Label();
    Label mainZ = new Label();
    Label mainH = new Label();
    Label secD = new Label();
    Label secF = new Label();
    Label secH = new Label();
    Label secI = new Label();
    Label secX = new Label();
    Label secY = new Label();
    Label secZ = new Label();
    /**
     * Value labels of the polar row: the pole value and its yearly change.
     */
    Label mainPole = new Label();
    Label varPole = new Label();

    /**
     * jbInit's exceptions are printed and swallowed, so a failure during setup leaves a partly
     * built panel instead of failing construction.
     */
    public ResultsPanel() {
	try {
	    jbInit();
	}
	catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    private void jbInit() throws Exception {
	this.xYLayout1.setHeight(310);
	this.xYLayout1.setWidth(330);
	this.setLayout(xYLayout1);
	// Every label takes the panel's foreground as it is at construction. setDataValid later
	// overrides this for value labels only.
	Color myForeGrnd = this.getForeground();
	jLabel1.setFont(new Font("Serif", Font.BOLD, 18));
	jLabel1.setText("Main Field");
	jLabel1.setForeground(myForeGrnd);
	jLabel2.setFont(new Font("Serif", Font.BOLD, 18));
	jLabel2.setText("Change / Year");
	jLabel2.setForeground(myForeGrnd);
	jLabel3.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel3.setText("F");
	jLabel3.setForeground(myForeGrnd);
	jLabel4.setText("I");
	jLabel4.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel4.setForeground(myForeGrnd);
	jLabel5.setText("D");
	jLabel5.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel5.setForeground(myForeGrnd);
	jLabel6.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel6.setText("X");
	jLabel6.setForeground(myForeGrnd);
	jLabel7.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel7.setText("Y");
	jLabel7.setForeground(myForeGrnd);
	jLabel8.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel8.setText("Z");
	jLabel8.setForeground(myForeGrnd);
	jLabel9.setFont(new Font("Serif", Font.BOLD, 14));
	jLabel9.setText("H");
	jLabel9.setForeground(myForeGrnd);
	jLabel11.setText("nT");
	jLabel11.setForeground(myForeGrnd);
	jLabel12.setText("nT");
	jLabel12.setForeground(myForeGrnd);
	jLabel13.setText("nT");
	jLabel13.setForeground(myForeGrnd);
	jLabel14.setText("nT");
	jLabel14.setForeground(myForeGrnd);
	jLabel15.setText("nT");
	jLabel15.setForeground(myForeGrnd);
	jLabel16.setText("Deg");
	jLabel16.setForeground(myForeGrnd);
	jLabel17.setText("Deg");
	jLabel17.setForeground(myForeGrnd);
	jLabel18.setText("nT");
	jLabel18.setForeground(myForeGrnd);
	jLabel19.setText("nT");
	jLabel19.setForeground(myForeGrnd);
	jLabel110.setText("nT");
	jLabel110.setForeground(myForeGrnd);
	jLabel111.setText("nT");
	jLabel111.setForeground(myForeGrnd);
	jLabel112.setText("nT");
	jLabel112.setForeground(myForeGrnd);
	jLabel113.setText("min");
	jLabel113.setForeground(myForeGrnd);
	jLabel114.setText("min");
	jLabel114.setForeground(myForeGrnd);
	mainPoleLbl.setText("Polar Grid Variation");
	mainPoleLbl.setFont(new Font("Serif", Font.BOLD, 16));
	mainPoleLbl.setForeground(myForeGrnd);
	degPoleLbl.setText("Deg");
	degPoleLbl.setForeground(myForeGrnd);
	secPoleLbl.setText("min/Yr");
	secPoleLbl.setForeground(myForeGrnd);
	// Value labels start at "0.0" in a 12-point monospaced font, so their digits line up before
	// and after the first result.
	mainF.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainF.setText("0.0");
	mainF.setForeground(myForeGrnd);
	mainI.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainI.setText("0.0");
	mainI.setForeground(myForeGrnd);
	mainD.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainD.setText("0.0");
	mainD.setForeground(myForeGrnd);
	mainX.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainX.setText("0.0");
	mainX.setForeground(myForeGrnd);
	mainY.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainY.setText("0.0");
	mainY.setForeground(myForeGrnd);
	mainZ.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainZ.setText("0.0");
	mainZ.setForeground(myForeGrnd);
	mainH.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainH.setText("0.0");
	mainH.setForeground(myForeGrnd);
	secD.setText("0.0");
	secD.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secD.setForeground(myForeGrnd);
	secF.setText("0.0");
	secF.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secF.setForeground(myForeGrnd);
	secH.setText("0.0");
	secH.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secH.setForeground(myForeGrnd);
	secI.setText("0.0");
	secI.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secI.setForeground(myForeGrnd);
	secX.setText("0.0");
	secX.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secX.setForeground(myForeGrnd);
	secY.setText("0.0");
	secY.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secY.setForeground(myForeGrnd);
	secZ.setText("0.0");
	secZ.setFont(new Font("Monospaced", Font.PLAIN, 12));
	secZ.setForeground(myForeGrnd);
	mainPole.setText("0.0");
	mainPole.setFont(new Font("Monospaced", Font.PLAIN, 12));
	mainPole.setForeground(myForeGrnd);
	varPole.setText("0.0");
	varPole.setFont(new Font("Monospaced", Font.PLAIN, 12));
	varPole.setForeground(myForeGrnd);
	// Axis letters are 25 pixels apart, starting at y=50 (F 50, I 75, D 100, X 125, Y 150, Z 175,
	// H 200). Value and unit labels sit about 6 pixels lower so they line up with the
	// 28-pixel-high letters.
	this.add(jLabel1,  new XYConstraints(53, 16, -1, 26));
	this.add(jLabel3,  new XYConstraints(17, 50, 18, 28));
	this.add(jLabel6,  new XYConstraints(17, 125, 18, 28));
	this.add(jLabel5,  new XYConstraints(17, 100, 18, 28));
	this.add(jLabel4,  new XYConstraints(17, 75, 18, 28));
	this.add(jLabel9,  new XYConstraints(17, 200, 18, 28));
	this.add(jLabel8,  new XYConstraints(17, 175, 18, 28));
	this.add(jLabel7,  new XYConstraints(17, 150, 18, 28));
	this.add(jLabel11,  new XYConstraints(129, 56, 21, 18));
	this.add(mainI,   new XYConstraints(49, 81, 72, 18));
	this.add(jLabel16,  new XYConstraints(129, 81, 26, 18));
	this.add(jLabel12,  new XYConstraints(129, 130, 21, 18));
	this.add(jLabel17,  new XYConstraints(129, 105, 26, 18));
	this.add(mainY,   new XYConstraints(49, 156, 72, 18));
	this.add(mainZ,   new XYConstraints(49, 181, 72, 18));
	this.add(jLabel14,  new XYConstraints(129, 181, 21, 18));
	this.add(mainH,   new XYConstraints(49, 205, 72, 18));
	this.add(jLabel15,  new XYConstraints(129, 205, 21, 18));
	this.add(jLabel13,  new XYConstraints(129, 156, 21, 18));
	this.add(mainX,   new XYConstraints(49, 130, 72, 18));
	this.add(mainD,   new XYConstraints(49, 105, 72, 18));
	this.add(mainF,   new XYConstraints(49, 56, 72, 18));
	// The change column repeats the row heights with 1-pixel offsets, and its unit captions sit at
	// x=265 or 266.
	this.add(secF,   new XYConstraints(185, 56, 72, 18));
	this.add(secI,   new XYConstraints(184, 80, 72, 18));
	this.add(secD,    new XYConstraints(184, 104, 72, 18));
	this.add(secX,   new XYConstraints(184, 129, 72, 18));
	this.add(secY,   new XYConstraints(184, 155, 72, 18));
	this.add(secZ,   new XYConstraints(184, 180, 72, 18));
	this.add(secH,   new XYConstraints(184, 204, 72, 18));
	this.add(jLabel18,  new XYConstraints(266, 56, 21, 18));
	this.add(jLabel113,  new XYConstraints(265, 80, 30, 18));
	this.add(jLabel114,  new XYConstraints(265, 104, 27, 18));
	this.add(jLabel19,  new XYConstraints(265, 129, 19, 18));
	this.add(jLabel110,  new XYConstraints(265, 155, -1, 18));
	this.add(jLabel111,  new XYConstraints(265, 180, 20, 18));
	this.add(jLabel112,  new XYConstraints(265, 204, 22, 18));
	// The polar row sits below the grid: its heading at y=236 and its values and units around
	// y=268.
	this.add(mainPoleLbl,  new XYConstraints(80, 236, -1, 20));
	this.add(jLabel2,  new XYConstraints(176, 16, -1, 26));
	this.add(secPoleLbl,  new XYConstraints(242, 265, 46, 25));
	this.add(varPole,  new XYConstraints(171, 269, 57, 18));
	this.add(degPoleLbl,  new XYConstraints(120, 270, 26, 18));
	this.add(mainPole,  new XYConstraints(46, 268, 59, 18));
    }
    
    /**
     * Black when valid, red otherwise. Only the 16 value labels change colour; captions keep the
     * foreground taken in jbInit.
     */
    public void setDataValid(boolean dataIsValid) {
	Color newColor;
	if(dataIsValid) {
	    newColor = Color.black;
	}
	else {
	    newColor = Color.red;
	}	  
	mainF.setForeground(newColor);
	mainI.setForeground(newColor);
	mainD.setForeground(newColor);
	mainX.setForeground(newColor);
	mainY.setForeground(newColor);
	mainZ.setForeground(newColor);
	mainH.setForeground(newColor);
	secD.setForeground(newColor);
	secF.setForeground(newColor);
	secH.setForeground(newColor);
	secI.setForeground(newColor);
	secX.setForeground(newColor);
	secY.setForeground(newColor);
	secZ.setForeground(newColor);
	mainPole.setForeground(newColor);
	varPole.setForeground(newColor);
    }
  
    public void setOutput() {
    }

    /**
     * Writes a single space into all five polar labels. The row disappears visually, but the
     * labels stay in the layout so showPole can refill them.
     */
    public void hidePole() {
	mainPoleLbl.setText(" ");
	degPoleLbl.setText(" ");
	secPoleLbl.setText(" ");
	mainPole.setText(" ");
	varPole.setText(" ");
    }

    /**
     * Restores the caption texts as well, so the row reappears after a result that hid it. The
     * values are written with String.valueOf and no further rounding; callers round them first.
     */
    public void showPole(double mainP, double varP) {
	mainPoleLbl.setText("Polar Grid Variation");
	degPoleLbl.setText("Deg");
	secPoleLbl.setText("min/Yr");
	mainPole.setText(String.valueOf(mainP));
	varPole.setText(String.valueOf(varP));
    }

    public void calculationFinished(CalculationResults results) {
	mainF.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.F, 
               GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0)); 
	mainI.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.I,
	       GeomagneticTimeAxes.TIME_VALUE)*10000.0)/10000.0));
	mainD.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.D,
	       GeomagneticTimeAxes.TIME_VALUE)*10000.0)/10000.0));
	mainX.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.X,
       GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0));
        mainY.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.Y,
       GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0));
       mainZ.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.Z,
       GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0));
        mainH.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.H,
       GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0));
        // The same seven components read at TIME_DELTA fill the change-per-year column with the
        // same precisions.
        secF.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.F,
        GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0));
       secI.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.I,
       GeomagneticTimeAxes.TIME_DELTA)*10000.0)/10000.0));
       secD.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.D,
       GeomagneticTimeAxes.TIME_DELTA)*10000.0)/10000.0));
       secX.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.X,
       GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0));
       secY.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.Y,
       GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0));
       secZ.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.Z,
       GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0));
       secH.setText(String.valueOf(Math.rint(results.getValue(GeomagneticFieldAxes.H,
       GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0));
        // String.valueOf gives "NaN" for every NaN double, so this test matches Double.isNaN. A
        // NaN pole value at TIME_VALUE hides the whole polar row, whatever its TIME_DELTA value
        // is.
        if(String.valueOf(results.getValue(GeomagneticFieldAxes.Pole,
       GeomagneticTimeAxes.TIME_VALUE)).equals("NaN")) {
	   hidePole();
        }
        else {
       	    // The pole values use Math.round, unlike the rint calls above, so halves round up:
       	    // 0.125 becomes 12.5, then 13, then 0.13, where rint would give 0.12.
       	    showPole(Math.round(results.getValue(GeomagneticFieldAxes.Pole,
       	    GeomagneticTimeAxes.TIME_VALUE)*100.0)/100.0, Math.round(results.getValue(
       	    GeomagneticFieldAxes.Pole, GeomagneticTimeAxes.TIME_DELTA)*100.0)/100.0);
	}
    }
  
    /**
     * Fills the same labels as calculationFinished, but getValue is keyed by a boolean: false
     * feeds the value column and true the change column. Math.round is used throughout, so
     * 48321.125 shows as 48321.13 here but 48321.12 there. Math.round turns NaN into 0, so a NaN
     * component shows 0.0 here instead of "NaN".
     */
    public void showResults(CalculationResults res) {
        mainF.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.F, false)*100)/100.0));
	mainI.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.I, false)*10000)/10000.0));
	mainD.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.D, false)*10000)/10000.0));
	mainX.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.X, false)*100)/100.0));
	mainY.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.Y, false)*100)/100.0));
	mainZ.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.Z, false)*100)/100.0));
	mainH.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.H, false)*100)/100.0));
	secF.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.F, true)*100)/100.0));
	secI.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.I, true)*10000)/10000.0));
	secD.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.D, true)*10000)/10000.0));
	secX.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.X, true)*100)/100.0));
	secY.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.Y, true)*100)/100.0));
	secZ.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.Z, true)*100)/100.0));
	secH.setText(String.valueOf(Math.round(res.getValue(GeomagneticFieldAxes.H, true)*100)/100.0));
	// The same NaN test as in calculationFinished; only the current pole value decides whether the
	// row is shown.
	if(String.valueOf(res.getValue(GeomagneticFieldAxes.Pole, false)).equals("NaN")) {
	    hidePole(); 
	}
	else {
	    showPole(Math.round(res.getValue(GeomagneticFieldAxes.Pole, false)*100)/100.0, 
	    Math.round(res.getValue(GeomagneticFieldAxes.Pole, true)*100)/100.0);
	}
    }
}
