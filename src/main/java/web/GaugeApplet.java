package web;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.math.BigDecimal;

/**
 * Dies ist ein Applet mit dem ein Messdiagramm gezeichnet
 * werden kann.
 */
public class GaugeApplet extends Applet {

	private static final long serialVersionUID = 1L;
	private int radius; 
	private int marginPercent; 
	private int xMargin; 
	private int yMargin; 
	private int ym;
	private int xm; 
	private int startAngle; 
	private int endAngle; 
	private int digits; 
	private double minVal; 
	private double maxVal; 
	private double val; 
	private double masstab; 
	private double val1stThird;
	private double val2ndThird;
	private Color bgColor;
	private Color bg1stThird;
	private Color bg2ndThird;
	private Color bg3rdThird;
	String title;

	/**
	 * Diese Methode speichert ein double Stringsegment in einem double Member.
	 * Tritt ein Fehler auf wird der default - Wert übernommen.
	 */
	private double makeDoubleParm(String parm, double defaultVal) {
		double rtn;
		parm = getParameter(parm);
		if (parm != null) {
			try {
				BigDecimal dec = new BigDecimal(parm);
				dec = dec.setScale(digits, BigDecimal.ROUND_HALF_UP);
				rtn = dec.doubleValue();
			} catch (NumberFormatException e) {
				rtn = defaultVal;
			}
		} else
			rtn = defaultVal;

		return rtn;
	}

	/**
	 * Diese Methode speichert ein int Stringsegment in einem int Member.
	 * Trit ein Fehler auf wird der default - Wert übernommen.
	 */
	private int makeIntParm(String parm, int defaultVal) {
		int rtn;
		parm = getParameter(parm);
		if (parm != null) {
			try {
				rtn = Integer.parseInt(parm);
			} catch (NumberFormatException e) {
				rtn = defaultVal;
			}
		} else
			rtn = defaultVal;
		return rtn;
	}

	/**
	 * Diese Methode wandelt ein Java-Farbsegment in ein java.awt.color 
	 * Objekt um. Wird der Bereich nicht in hexadezimal eingeschrieben oder andere
	 * Formate wird das default - Farbsegment eingesetzt.
	 */

	private Color makeColorParm(String parm, Color defColor) {
		Color color = Color.white;

		parm = getParameter(parm);
		if (parm != null) {
			try {
				color = new Color(Integer.parseInt(parm, 16));
			} catch (Exception e) {
				color = defColor;
			}
		} else
			color = defColor;
		return color;
	}

	/**
	 * Diese Methode wird beim Laden des Applets gestartet.
	 * 
	 * @see Applet
	 */
	public void init() {

		digits = makeIntParm("DIGITS", 0);
		startAngle = 225;
		endAngle = 315;
		marginPercent = 30;

		bgColor = makeColorParm("BGCOLOR", Color.lightGray);
		bg1stThird = makeColorParm("COLOR1", Color.green);
		bg2ndThird = makeColorParm("COLOR2", Color.yellow);
		bg3rdThird = makeColorParm("COLOR3", Color.red);

		String param = getParameter("TITLE");
		if (param != null)
			title = param;
		else 
			title = "";

		minVal = makeDoubleParm("MINVAL", 0.0);
		maxVal = makeDoubleParm("MAXVAL", 100.0);
		val = makeDoubleParm("VAL", 0.0);
		val1stThird = makeDoubleParm("VAL1", 25.0);
		val2ndThird = makeDoubleParm("VAL2", 75.0);

		if (maxVal < minVal) {
			minVal = maxVal;
		}
		if (val1stThird >= val2ndThird) {
			double tmp;
			tmp = val1stThird;
			val1stThird = val2ndThird;
			val2ndThird = tmp;
		}
		if (val1stThird < minVal) {
			val1stThird = minVal;
		}
		if (val1stThird > maxVal) {
			val1stThird = maxVal;
		}
		if (val2ndThird < minVal) {
			val2ndThird = minVal;
		}
		if (val2ndThird > maxVal) {
			val2ndThird = maxVal;
		}
	}

	/**
	 * Diese Metode errechnet den Skalenfaktor (Grad pro Werteinheit)
	 */
	private void calcMasstab() { 
		double interval = maxVal - minVal;
		double diff = startAngle - endAngle;

		if (diff < 0) { 
			diff = diff + 360;
		}
		if (interval == 0) { 
			masstab = 0;
		} else {
			masstab = diff / interval;
		}
	}
	
	/**
	 * Diese Methode berechnet Radius und Ränder aus der Größe des Applets,
	 * wobei unten Platz für den Titel freigehalten wird.
	 */
	private void calcRadiusAndMargin() {
		xm = this.getSize().width;
		ym = this.getSize().height;
		Font font1 = new Font("Arial",Font.BOLD, 11);
		FontMetrics fontM = getFontMetrics(font1);
		ym -= (int) (1.25 * fontM.getHeight());

		if (xm > ym) {
			xm = ym;
		} else {
			ym = xm;
		}

		xMargin = (int) (xm * marginPercent / 100.0);
		yMargin = (int) (ym * marginPercent / 100.0);

		xm -= xMargin; 
		ym -= yMargin;

		radius = ym; 
		if (xm < ym) {
			radius = xm;
		}
	}

	/**
	 * Diese Methode zeichnet den Rahmen für das Messdiagramm.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawGaugeBoundaries(Graphics g) { 
		g.setColor(bgColor);
		g.fillArc(0, 0, radius + xMargin, radius + yMargin, 0, 360);
	}

	/**
	 * Diese Methode zeichnet die farblichen Segmente des Messdiagramms.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawGaugeFields(Graphics g) { 
		g.setColor(bgColor);
		g.fillArc(xMargin / 2, yMargin / 2, radius, radius, 0, 360);

		calcMasstab();

		
		double v1 = ((val1stThird) - minVal) * masstab; 
		double v2 = ((val2ndThird) - minVal) * masstab; 
		double v3 = (maxVal - minVal) * masstab;

		// Die Segmente werden ab startAngle im Uhrzeigersinn gezeichnet,
		// jeweils um 1 Grad verlängert.
		g.setColor(bg1stThird);
		if (v1 > 0) {
			g.fillArc(xMargin / 2, yMargin / 2, radius, radius, startAngle, (int) (-1 * (v1 + 1)));
		}

		if (v2 > 0) {
			g.setColor(bg2ndThird);
			g.fillArc(xMargin / 2, yMargin / 2, radius, radius, (int) (startAngle - v1), (int) (-1 * ((v2 - v1) + 1)));
		}

		g.setColor(bg3rdThird);
		g.fillArc(xMargin / 2, yMargin / 2, radius, radius, (int) (startAngle - v2), (int) (-1 * ((v3 - v2) + 1)));
	}

	/**
	 * Diese Methode zeichnet die Messwerte auf das Diagramm.
	 * 
	 * @param aVal
	 *            Messwert
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawScale(double aVal, Graphics g) {
		double rad = 0.017453293; // Pi / 180; 
		double showVal = (aVal - minVal) * masstab;
		double xVal = 0;
		double yVal = 0;

		Font font1 = new Font("Arial",Font.PLAIN, 11);
		g.setFont(font1);		
		BigDecimal dec = new BigDecimal(aVal);
		dec = dec.setScale(digits, BigDecimal.ROUND_HALF_UP);
		FontMetrics fontM = getFontMetrics(font1);
		int width = fontM.stringWidth(dec.toString());
		int height = fontM.getHeight();

		if ((showVal >= 0) && (showVal <= 45)) {
			xVal = (xMargin + radius) / 2 + Math.cos(rad * (startAngle + showVal - 90)) * ((radius + xMargin) / 2);
			yVal = (yMargin + radius) / 2 + Math.sin(rad * (startAngle + showVal - 90)) * ((radius + yMargin) / 2);
		}

		if ((showVal > 45) && (showVal < 135)) {
			xVal = (xMargin + radius) / 2 + Math.cos(rad * (startAngle + showVal - 90)) * ((radius + xMargin) / 2 - width / 2);
			yVal = (yMargin + radius) / 2 + Math.sin(rad * (startAngle + showVal - 90)) * ((radius + yMargin) / 2 - height / 2);
		}

		if (((showVal >= 135) && (showVal <= 270)) || ((showVal >= endAngle) && (showVal <= 360))) {
			xVal = (xMargin + radius) / 2 + Math.cos(rad * (startAngle + showVal - 90)) * ((radius + xMargin) / 2 - width);
			yVal = (yMargin + radius) / 2 + Math.sin(rad * (startAngle + showVal - 90)) * ((radius + yMargin) / 2 - height);
		}

		g.setColor(Color.black);
		
		g.drawString(dec.toString(),(int) xVal, (int) yVal);
	}
	
	
	/**
	 * Diese Methode zeichnet einen Messwert auf das Diagramm.
	 * 
	 * @param aVal
	 *            Messwert
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawActValue(double aVal, Graphics g) {
		double xVal = 0;
		double yVal = 0;

		Font font1 = new Font("Arial",Font.BOLD, 11);
		g.setFont(font1);		
		BigDecimal dec = new BigDecimal(aVal);
		dec = dec.setScale(digits, BigDecimal.ROUND_HALF_UP);
		FontMetrics fontM = getFontMetrics(font1);
		int width = fontM.stringWidth(dec.toString());
		int height = fontM.getHeight();

		xVal = (xMargin + xm - width) / 2;
		yVal = yMargin + ym - height;

		g.setColor(bg3rdThird);
		if (val <= val1stThird) 
			g.setColor(bg1stThird);
		if (val > val1stThird && val <= val2ndThird) 
			g.setColor(bg2ndThird);
		
		g.drawString(dec.toString(),(int) xVal, (int) yVal);
	}
	
	/**
	 * Diese Methode zeichnet den Titel unter das Diagramm.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawTitle(Graphics g) {
		double xVal = 0;
		double yVal = 0;

		Font font1 = new Font("Arial",Font.BOLD, 11);
		g.setFont(font1);		
		FontMetrics fontM = getFontMetrics(font1);
		int width = fontM.stringWidth(title);
		int height = fontM.getHeight();

		xVal = (xMargin + xm - width) / 2;
		yVal = yMargin + ym + height;

		g.setColor(Color.black);
		g.drawString(title,(int) xVal, (int) yVal);
	}
	
	/**
	 * Diese Methode zeichnet die Messwerte auf das Diagramm.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawMessures(Graphics g) { 
		drawScale(minVal, g);
		drawScale(val1stThird, g);
		drawScale(val2ndThird, g);
		drawScale(maxVal, g);
		drawActValue(val,g);
	}

	/**
	 * Diese Methode zeichnet den Pfeil auf den Messwert.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 */
	private void drawPointer(Graphics g) { 
		double rad = 0.017453293; // Pi / 180; 
		double showVal = val;

		if (val < minVal) {
			showVal = minVal;
		}

		if (val > maxVal) {
			showVal = maxVal;
		}

		showVal = (showVal - minVal) * masstab; 

		double xVal = (xMargin + radius) / 2 + Math.cos(rad * (startAngle + showVal - 90)) * ((xMargin + radius) / 2);
		double yVal = (yMargin + radius) / 2 + Math.sin(rad * (startAngle + showVal - 90)) * ((yMargin + radius) / 2);

		g.setColor(Color.black);
		g.drawLine((int) xVal, (int) yVal, (xMargin + radius) / 2,
				(yMargin + radius) / 2);
	}

	/**
	 * Diese Methode bündelt die Methoden zum Zeichnen des Messdiagramms.
	 * 
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 * @see Graphics
	 */
	public void paint(Graphics g) { 
		calcRadiusAndMargin();
		drawGaugeBoundaries(g);
		drawGaugeFields(g);
		drawMessures(g);
		drawPointer(g);
		drawTitle(g);
	}

	/**
	 * Durch diese Methode wird die paint Methode aufgerufen.
	 * @param g
	 *            Ein java.awt.Graphics Objekt.
	 * @see Graphics
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Diese Methode dient der Appletinformation.
	 * 
	 * @return String Information.
	 */
	public String getAppletInfo() {
		return "Name: GaugeApplet\r\n"
				+ "Copyright, 2008 by Hans Beispiel\r\n"
				+ "All rights reserved.\r\n"
				+ "\r\n"
				+ "Author: Hans Beispiel\r\n"
				+ "\r\n"
				+ "You may use this code for non-commercial use, asuming that the copyright and\r\n"
				+ "applet info sections remain entact; however,\r\n"
				+ "NO WARRANTY IS MADE in relation to this code or it's use and \r\n"
				+ "you assume full responsibility for it's use \r\n";
	}

	/**
	 * Es können verschiedene Parameter dem Applet übergeben werden.<p>
	 * 
	 * Programme, die dieses Applet einbinden wollen, können dann zwischen
	 * 
	 * den Anfangs - und Endtags den Parameter einfügen. 
	 * 
	 * @return Parameterinformationen  
	 */
	public String[][] getParameterInfo() {
		String[][] info = {
				{
						"TITLE",
						"String",
					"Title for the gauge - default \"\""},

				{
						"MINVAL",
						"String",
						"LEFT side label - default = 0"
				},

				{
						"MAXVAL",
						"String",
						"RIGHT side label - default = 100"
				},

				{
						"VAL",
						"String",
					"value to display - default = 50"},

				{
						"VAL1",
						"String",
						"limit value for first ARC (e.g. green field) - default = 25"
				},

				{
						"VAL2",
						"String",
						"limit value for second ARC (e.g. yellow field) - default = 75"
				},
				{
						"DIGITS",
						"String",
						"All vals are rounded to DIGITS digits after the decimal point  - default = 0"},
				{
						"BGCOLOR",
						"String",
						"the gauge background color - form:  ffffff - default lightgray"},
				{
						"COLOR1",
						"String",
						"the color for the first ARC - form:  ffffff - default green"},
				{
						"COLOR2",
						"String",
						"the color for the second ARC - form:  ffffff - default yellow"},
				{
						"COLOR3",
						"String",
					"the color for the third ARC - form:  ffffff - default red"}};
		return info;
	}

}
