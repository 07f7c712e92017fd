package web;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.math.BigDecimal;

public class ValueBarApplet extends Applet {

	private static final long serialVersionUID = 1L;

	// Aktuelle Maße und die Prozent-Werte für Ränder
	private int xmarginPercent;
	private int ymarginPercent;
	private int xMargin;
	private int yMargin;
	private int ym;
	private int xm;
	private int digits;

	private int width;
	private int height;

	// Die verschiedenen Werte, die anzuzeigen sind
	private double minVal;
	private double maxVal;
	private double val;
	private double masstab;
	private Color bgColor;
	private Color fillColor;
	String title;

	// Hilfsfunktionen zum Holen von Parameterwerten aus html-seite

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
		} else {
			rtn = defaultVal;
		}
		return rtn;
	}

	private int makeIntParm(String parm, int defaultVal) {
		int rtn;
		parm = getParameter(parm);
		if (parm != null) {
			try {
				rtn = Integer.parseInt(parm);
			} catch (NumberFormatException e) {
				rtn = defaultVal;
			}
		} else {
			rtn = defaultVal;
		}
		return rtn;
	}

	// Hierüber kann eine Hex-Zahl in ein Color-Objekt
	// umgewandelt werden
	private Color makeColorParm(String parm, Color defColor) {
		Color color = Color.white;
		parm = getParameter(parm);

		if (parm != null) {
			try {
				// The hex string is taken as RGB, for example "ff0000" for red; any parse failure
				// gives defColor.
				color = new Color(Integer.parseInt(parm, 16));
			} catch (Exception e) {
				color = defColor;
			}
		} else {
			color = defColor;
		}
		return color;
	}

	// Initialisieren des Appletes
	// (wird einmalig zu Beginn ausgeführt)
	@Override
	public void init() {
		// aus den Parametern von der HTML-Seite auslesen

		digits = makeIntParm("DIGITS", 0);

		ymarginPercent = 10;
		xmarginPercent = 30;

		bgColor = makeColorParm("BGCOLOR", Color.lightGray);
		fillColor = makeColorParm("FILLCOLOR", Color.green);

		String param = getParameter("TITLE");
		if (param != null)
			title = param;
		else
			title = "Titel";

		// DIGITS must already be read here, because makeDoubleParm rounds to that many decimal
		// places; with DIGITS 1, "59.96" becomes 60.0.
		minVal = makeDoubleParm("MINVAL", 50);
		maxVal = makeDoubleParm("MAXVAL", 100);
		val = makeDoubleParm("VAL", 60);
	}

	// verhältnis Breite Wertebereich zur Anzahl Pixel ermitteln
	private void calcMasstab() {
		double interval;
		interval = maxVal - minVal;
		// Pixels per value unit; for a bar 180 pixels high and the range 50 to 100, masstab is
		// 3.6.
		masstab = height / interval;
	}

	// Breiten ermitteln
	private void calcWidthAndMargin() {
		xm = getSize().width;
		ym = getSize().height;

		Font font1 = new Font("Arial", Font.BOLD, 11);
		FontMetrics fontM = this.getFontMetrics(font1);

		// Reserves one and a quarter lines of the bold title font at the bottom before the
		// percentage margins are taken off.
		ym -= (int) (fontM.getHeight() * 1.25);
		// The 30 percent right strip holds the scale labels; for an applet 200 wide, xMargin is 60
		// and the bar is 140 wide.
		xMargin = (int) (xm * xmarginPercent / 100.0);
		yMargin = (int) (ym * ymarginPercent / 100.0);
		xm -= xMargin;
		ym -= yMargin;
		height = ym;
		width = xm;
	}

	// Die Box als Hintergrund für die Wertbalken ermitteln
	private void drawValueBarBoundaries(Graphics g) {
		g.setColor(bgColor);
		// The box starts at half the vertical margin, so that margin is split evenly above and
		// below it.
		g.fillRect(0, yMargin / 2, width, height);
	}

	// Hier wird die Zahl einer Position auf der Scala ausgegeben
	private void drawScale(double aVal, Graphics g) {
		// Angezeigte val ermitteln
		double showVal;
		showVal = (aVal - minVal) * masstab;

		double xVal = 0;
		double yVal = 0;
		// Fixen font setzten
		Font font1 = new Font("Arial", Font.PLAIN, 11);
		g.setFont(font1);
		// val auf digits Stellen "runden"
		BigDecimal dec = new BigDecimal(aVal);
		dec = dec.setScale(digits, BigDecimal.ROUND_HALF_UP);

		// Schrifthöhe ermitteln, um den Text an der Skalenposition zu zentrieren
		FontMetrics fontM = this.getFontMetrics(font1);
		int fHeight = fontM.getHeight();

		xVal = width;
		// minVal maps to the bottom of the box; the baseline is moved down by half a font height
		// to centre the label on its scale position.
		yVal = yMargin / 2 + height - (int) showVal + fHeight / 2;

		g.setColor(Color.black);
		g.drawString(dec.toString(), (int) xVal, (int) yVal);
	}

	// Hier wird der aktuelle Wert im Balken ausgegeben
	private void drawActValue(double aVal, Graphics g) {
		// Angezeigte val ermitteln
		double showVal;
		showVal = (aVal - minVal) * masstab;

		double xVal = 0;
		double yVal = 0;
		// Fixen font setzten
		Font font1 = new Font("Arial", Font.PLAIN, 11);
		g.setFont(font1);
		// val auf digits Stellen "runden"
		BigDecimal dec = new BigDecimal(aVal);
		dec = dec.setScale(digits, BigDecimal.ROUND_HALF_UP);

		// Schriftmaße ermitteln, um den Text zu positionieren
		FontMetrics fontM = this.getFontMetrics(font1);
		int fwidth = fontM.stringWidth(dec.toString());
		int fheight = fontM.getHeight();

		xVal = width / 2 - fwidth / 2;

		// A positive value is written one line below the top of the bar, so it sits inside the
		// fill; otherwise it goes one line above.
		if (aVal > 0)
			yVal = yMargin / 2 + height - (int) showVal + fheight;
		else
			yVal = yMargin / 2 + height - (int) showVal - fheight;
		g.setColor(Color.black);
		g.drawString(dec.toString(), (int) xVal, (int) yVal);
	}

	private void drawTitle(Graphics g) {
		double xVal = 0;
		double yVal = 0;
		// Fixen font setzten
		Font font1 = new Font("Arial", Font.BOLD, 11);
		g.setFont(font1);

		// Schriftmaße ermitteln, damit der Schriftzug unterhalb der Grafik erscheint
		FontMetrics fontM = this.getFontMetrics(font1);
		// These locals shadow the fields and hold the size of the title text.
		int width = fontM.stringWidth(title);
		int height = fontM.getHeight();

		// Breite Schriftzug ermitteln um zentriert anzuzeigen
		xVal = (xm - width) / 2;
		yVal = yMargin + ym + height;
		g.setColor(Color.black);
		g.drawString(title, (int) xVal, (int) yVal);

	}

	// Ausgabe aller val-Messungen
	private void drawMessures(Graphics g) {
		// The zero label is only drawn when the range strictly spans zero.
		if ((minVal < 0.0) && (maxVal > 0.0))
			drawScale(0.0, g);
		drawScale(minVal, g);
		drawScale(maxVal, g);
		drawActValue(val, g);
	}

	// Zeichnen des Wertebalkens
	// und der Nulllinie, falls der Wertebereich negative Werte enthält
	public void drawValueFill(Graphics g) {
		double showVal;
		double nullVal=0;
		// Die Null-Linie; val wird auf den Wertebereich begrenzt
		showVal = val;
		// The fill starts at minVal when the whole range lies above zero, otherwise at zero.
		if (minVal > 0.0)
			nullVal = minVal;
		// Values outside minVal..maxVal are clamped, so the bar never leaves the box.
		if (val < minVal)
			showVal = minVal;
		if (val > maxVal)
			showVal = maxVal;

		// Angezeigte val gemäß Maßstab ermitteln
		showVal = (showVal - minVal) * masstab;
		nullVal = (nullVal - minVal) * masstab;
		g.setColor(fillColor);
		
		// For positive values the bar rises from the zero level up to the value, showVal - nullVal
		// pixels high.
		if (val > 0)
			g.fillRect(0, 
						yMargin / 2 + height - (int) showVal, 
						width,
						(int) (showVal-nullVal));
		else
			g.fillRect(0, yMargin / 2 + height - (int)nullVal, width,(int)(nullVal-showVal));
	
		if (minVal < 0)
		{
			g.setColor(Color.black);
			g.drawLine(0, yMargin / 2 + height - (int)nullVal, width, yMargin/2 + height - (int)nullVal);
		}
	}

	// paint wird bei jeder Graphik-Aktion aufgerufen
	@Override
	public void paint(Graphics g) {

		// Notwendige Parameter ermitteln
		calcWidthAndMargin();
		// Needs the height set by calcWidthAndMargin just before, so the order of these two calls
		// matters.
		calcMasstab();

		// Die einzelnen Graphik-Elemente 
		drawValueBarBoundaries(g);
		drawValueFill(g);
		drawTitle(g);
		// Labels are drawn last so that the text lies on top of the bar.
		drawMessures(g);

	}

	@Override
	public void update(Graphics g) {
		// Skips the default clearing of the background, because paint redraws the whole box
		// anyway.
		paint(g);
	}

	@Override
	public String getAppletInfo() {
		return "Name: ValueBarApplet\r\n"
				+ "Copyright, 2008 by Max Beispiel\r\n"
				+ "All rights reserved.\r\n" + "\r\n"
				+ "Author: Max Beispiel\r\n"
				+ "\r\n"
				+ "You may use this code for non-commercial use, asuming that the copyright and\r\n"
				+ "applet info sections remain entact; however,\r\n"
				+ "NO WARRANTY IS MADE in relation to this code or it's use and \r\n"
				+ "you assume full responsibility for it's use \r\n";

	}

	@Override
	public String[][] getParameterInfo() {
		String info[][] = { 
													
				{ "TITLE", "String", "Title for the gauge - default \"\"" },
				{ "MINVAL", "String", "LEFT side label - default = 0" },
				{ "MAXVAL", "String", "RIGHT side label - default = 100" },
				{ "VAL", "String", "value to display - default = 50" },
				{"DIGITS", "String", "All vals are rounded to DIGITS digits after the decimal point  - default = 0"},
				{ "BGCOLOR", "String", "the gauge background color - form:  ffffff - default lightgray" },
				{ "FILLCOLOR", "String", "the color for value bar - default green" },																				

				
		};

		return info;
	}
}
