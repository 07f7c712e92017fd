/*
 * Draws a line and bar diagram from applet parameters. init reads fonts, colours, the series "y0",
 * "y1", … and the x positions, labels and options into parallel per-series arrays, then calls
 * calcBaseValues to fix the y range, bar count and legend width; paint must therefore run only
 * after init. paint derives the pixel scale from the applet size, draws the axes, ticks, bars,
 * lines, x labels and legend, and hit-tests every element against the press position that
 * mouseDown stores in xPlop/yPlop, drawing a value popup for the last element hit. mouseUp clears
 * that position, and update routes every repaint through an offscreen image.
 */
package web;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 *  This clas implement a simple applet to a draw line diagram
 */

public class SimpleDiagram extends Applet{
    private static final long  serialVersionUID = 1L;
    
    /**
     * Style flags held in Styles[]; setLine adds them, so "line thick" gives 3. BAR is zero, so a
     * series counts as a bar only when no other flag is set.
     */
    final static int BAR      = 0;
    final static int LINE     = 1;
    final static int THICK    = 2;
    final static int PLOP     = 4;
    
    final static int  SOLID=0;
    final static int  STRIPED=1;
    
        // standard colors
    final static String[] stdColName= { "black","blue","cyan","darkgray","gray","green","lightgray",
    "magenta","orange","pink","red","white","yellow"};
    
    /**
     * Parallel to stdColName by index; ParseColor matches the lowercased name and returns the
     * entry at the same position.
     */
    final static Color[]  stdCol= { Color.black,Color.blue,Color.cyan,Color.darkGray,Color.gray,Color.green,Color.lightGray,
    Color.magenta,Color.orange,Color.pink,Color.red,Color.white,Color.yellow};
        
    String   title;
    String   x_title;
    String   y_title;
    
    Font  titleFont;
    Font  normalFont;
    Font  headlineFont;
    
    /**
     * Taken from the fonts in init and used for every width and height measurement in paint and
     * calcBaseValues.
     */
    FontMetrics titleFontMetrics;
    FontMetrics normalFontMetrics;
    FontMetrics headlineFontMetrics;
    
    /**
     * 15 pixels are reserved at the bottom of the y scale for the x-axis title, or none when it is
     * absent.
     */
    int      titleHeight;
    
    /**
     * ny is the number of consecutive "yN" parameters; nx is the largest item count among them, so
     * every series row has room for the longest series.
     */
    int nx=0;
    int ny=0;
    
    /**
     * Number of series whose style is exactly BAR; paint divides the gap between x points among
     * them.
     */
    int nBar;
    
    /**
     * x holds one position per point index; y is indexed [series][point].
     */
    float x[];
    float y[][];
    
    Object LabelsX[];
    /**
     * Per-series sum of the style flags above.
     */
    int    Styles[];
    /**
     * Smallest allowed tick step from the "precision" parameter; 0 leaves the automatic step
     * alone, and 1 or more makes tick labels print as integers.
     */
    float  Prec;
    
    
    /**
     * Colors_from is each series' main colour; Colors_to is the gradient end colour, or null for a
     * plain fill.
     */
    Color  Colors_from[];
    Color  Colors_to[];
    /**
     * Scratch values for gradient drawing, shared by the bar loop and the legend loop in paint.
     */
    float  red;
    float  red_delta;
    float  green;
    float  green_delta;
    float  blue;
    float  blue_delta;
    
    
    String legend[];
    boolean ygrid;
    boolean show_legend;
    boolean show_ydescription;
    /**
     * Pixel width in normalFont of the longest legend text; 0 when all are empty, which hides the
     * legend unless "show_legend" says otherwise.
     */
    int max_legend_width;
    
    /**
     * 20 when a y title or headline needs room, else 0; paint translates the graphics by these,
     * and mouseDown subtracts them so clicks match paint coordinates.
     */
    int x_translate;
    int y_translate;
    
    /**
     * Data ranges; init and calcBaseValues start them at 0 and only widen them, so each range
     * includes zero. paint may lower xi further.
     */
    float xi=0,xa=0;
    float yi,ya;
    
    int xsi=0;  // space xaxis
    /**
     * xsa and ysa are extra pixels past the axis maximum for the arrow head; Border is the outer
     * margin.
     */
    int xsa=8;
    int ysi=0;  // space yaxis;
    int ysa=8;
    int Border=5;
    
    int maxLabelWidth=0;
    int barWidth;
    int barSpacing=10;
    int max=0;

    /**
     * Last press position in translated coordinates; -1 after the mouse is released.
     */
    int xPlop=-1;
    int yPlop=0;
    
    /**
     * When set, paint draws the sInfo box once and clears the flag again.
     */
    boolean info=false; 
    
    String sInfo[]={"Jane Doe"};
    
    /**
     * Counts ';'-separated items as separators plus one: "1;2;3" gives 3, "" gives 1, and a
     * trailing ";" counts as one more empty item.
     */
    private int nItems(String s) {
        int i=0;
        int n=1;
        int j;
        while ((j=s.indexOf(';',i))!=-1) {
            i=j+1;
            n++;
        }
        return n;
    }
    
    /**
     * Any character that is not a hex digit counts as 0.
     */
    private int HexCharToInt(char c) {
        if ('0'<=c && c<='9') return c-'0';
        if ('A'<=c && c<='F') return c-'A'+10;
        if ('a'<=c && c<='f') return c-'a'+10;
        return 0;
    }
    
    /**
     * Reads the first two characters as one byte, so "ff" gives 255; strings shorter than two
     * characters give 0.
     */
    private int HexToInt(String s) {
        if (s.length()<2) return 0;
        return 16*HexCharToInt(s.charAt(0))+HexCharToInt(s.charAt(1));
    }
    
    /**
     * Tries three formats in turn: "#RRGGBB", a name from stdColName, then up to three
     * ';'-separated decimal components. A null string gives grey 99,99,99.
     */
    private Color ParseColor(String s) {
        
        if (s==null) return new Color(99,99,99);
        
        s=s.trim().toLowerCase();
        int[] rgb=new int[3];
        
            // RRGGBB hex format
        if (s.startsWith("#")) {
            // A hex string that is too short, such as "#fff", makes substring throw and yields
            // black.
            try {
                return new Color(HexToInt(s.substring(1,3)),HexToInt(s.substring(3,5)),HexToInt(s.substring(5,7)));
            }
            catch(StringIndexOutOfBoundsException e) {
                return Color.black;
            }
            
        }
        
            // standard color name
        for (int i=0;i<stdColName.length;i++) {
            if (s.equals(stdColName[i])) return stdCol[i];
        }
        
            // rgb color
        int j=0;
        int k;
        // Reads at most three items; missing or non-numeric components stay 0, so "255;128" gives
        // 255,128,0 and an unknown name such as "purple" gives black. Components must lie in
        // 0..255 or the Color constructor throws.
        for (int nj=0;j<s.length() && nj<3;nj++  ,j=k+1) {
            k=s.indexOf(';',j);
            if (k==-1) k=s.length();
            try {
                rgb[nj]=Integer.valueOf(s.substring(j,k).trim());
            }
            catch (NumberFormatException e) {rgb[nj]=0;}
        }
        return new Color(rgb[0],rgb[1],rgb[2]);
        
    }
    
    /**
     * Splits the text into tokens at spaces, with single quotes around names that contain spaces.
     * "BOLD" and "ITALIC" are OR'd into the style, an integer token sets the size (the last one
     * wins), and the first other token is the font name. "'Times New Roman' bold 14" gives Times
     * New Roman, bold, 14. When any text is given, defaultStyle is not used: a spec without "bold"
     * or "italic" is plain.
     */
    private Font ParseFont(String s,String defaultName,int defaultStyle,int defaultSize) {
        
        if (s==null) return new Font(defaultName,defaultStyle,defaultSize);
        
        String[] Name=new String[10];
        int iName=0;
        int Style=0;
        int Size=-1;
        
        // Tabs and line breaks become spaces, so only the space character has to split tokens.
        s=s.replace('\t',' ').replace('\n',' ').replace('\r',' ');
        int pos=0;
        int end=0;
        
        while (pos<s.length()) {
            boolean quote=false;
            if (s.charAt(pos)=='\'') {
                quote=true;
                pos++;
            }
            else {
                if (s.charAt(pos)==' ') {
                    pos++;
                    continue;
                }
            }
            
            // Scans to the closing quote for a quoted token, or to the next space otherwise.
            for (end=pos+1;end<s.length() && s.charAt(end)!=(quote?'\'':' ');end++) ;
            String s1=s.substring(pos,end);
            pos=end;
            // Steps past the closing quote so it does not start a new token.
            if (quote && pos<s.length()) pos++;
            
            if (s1.equalsIgnoreCase("ITALIC")) Style|=Font.ITALIC;
            else if (s1.equalsIgnoreCase("BOLD"))   Style|=Font.BOLD;
            else {
                try {
                    int i;
                    i=Integer.valueOf(s1);
                    Size=i;
                }
                catch (NumberFormatException e) {
                    // At most nine names are kept, which leaves a slot for the default name below.
                    if (iName<9) Name[iName++]=s1;
                }
            }
        }
        
        // Appending the default means Name[0] falls back to defaultName when the spec held no
        // name, e.g. "bold 10".
        Name[iName++]=defaultName;
        
        return new Font(Name[0],Style,(Size==-1)?defaultSize:Size );
    }
    
    
    
        // test, if plop marker is in the given rect
    private boolean PlopInRect(int x,int y,int w,int h) {
        if (x<=xPlop && xPlop<=x+w) {
            if ((h>=0 && (y<=yPlop && yPlop<=y+h)) || (h<0 && (y+h<=yPlop && yPlop<=y))) return true;
        }
        else return false;
        return false;
    }
    
    
    /**
     * Parses one series into row nr: values are ';'-separated floats (unparsable items become 0),
     * color is one colour or "from-to" split at the first dash, color_from/color_to override that,
     * and style is matched by substring, so "thick line" adds LINE and THICK. Because nx was taken
     * from nItems of these same strings, the value loop never passes nx items.
     */
    private void setLine(int nr,String values,String color,String style,String label,String color_from,String color_to) {
        
        int j=0;
        int k;
        int nj=0;
        
        if (values!=null) {
            for (;j<values.length();j=k+1,nj++) {
                k=values.indexOf(';',j);
                if (k==-1) k=values.length();
                try {
                    y[nr][nj]=Float.valueOf(values.substring(j,k));
                }
                catch (NumberFormatException e) {y[nr][nj]=0;}
                if (y[nr][nj]>ya) ya=y[nr][nj];
                if (y[nr][nj]<yi) yi=y[nr][nj];
            }
        }
            // if not enough values given set rest to zero
        for (;nj<nx;nj++) y[nr][nj]=0;
        
            // parse color
        Colors_from[nr]=new Color(80,80,80);
        Colors_to[nr]=null;
        if (color!=null) {
            j=color.indexOf('-');
            // The dash does not clash with the other colour formats, which use '#' and ';';
            // "red-yellow" makes a red-to-yellow gradient.
            if (j==-1) Colors_from[nr]=ParseColor(color);
            else {
                Colors_from[nr]=ParseColor(color.substring(0,j       ));
                Colors_to[nr]  =ParseColor(color.substring(   j+1    ));
            }
        }
        
        
        if (color_from!=null) Colors_from[nr]=ParseColor(color_from);
        if (color_to!=null) Colors_to[nr]=ParseColor(color_to);
        
        
            // find the style
        Styles[nr]=BAR;                         // default style is bar
        if (style!=null) {
            style=style.toLowerCase();
            if (style.indexOf("line")!=-1)  Styles[nr]+=LINE;
            if (style.indexOf("thick")!=-1) Styles[nr]+=THICK;
            if (style.indexOf("plop")!=-1) Styles[nr]+=PLOP;
        }
        
            // Legend
        legend[nr]=(label!=null)?label:"";
        
    }
    
    
    /**
     * Must run after every setLine and needs normalFontMetrics. It rescans the values from 0, so
     * the y range includes zero. If all values are 0, ya becomes 1 so the scale factors in paint
     * do not divide by zero.
     */
    private void calcBaseValues() {
        
        
        max_legend_width=0;
        for (int i=0;i<ny;i++) {
            int w=normalFontMetrics.stringWidth(legend[i]);
            if (w>max_legend_width) max_legend_width=w;
        }
        
        yi=0;
        ya=0;
        for (int i=0;i<ny;i++) {
            for (int x=0;x<nx;x++) {
                if (y[i][x]>ya) ya=y[i][x];
                if (y[i][x]<yi) yi=y[i][x];
            }
        }
        
        if (yi==ya) ya=1;
        
            // count all bars
        nBar=0;
        for (int i=0;i<ny;i++) {
            if (Styles[i]==BAR) nBar++;
        }
        
        
        
    }
    
    
    
    
    /**
     * Order matters: fonts first because calcBaseValues measures legend text, then counting the
     * series, allocating the arrays, parsing each series, and only then the options and x values
     * that depend on nx.
     */
    public synchronized void init() {
        
        titleFont    =ParseFont(getParameter("titlefont"),"Arial",Font.BOLD,12);
        titleFontMetrics=getFontMetrics(titleFont);
        normalFont   =ParseFont(getParameter("normalfont"),"Arial",Font.PLAIN,12);
        normalFontMetrics=getFontMetrics(normalFont);
        headlineFont =ParseFont(getParameter("headlinefont"),"Arial",Font.BOLD+Font.ITALIC,14);
        headlineFontMetrics=getFontMetrics(headlineFont);
        
        String rs;
        
        if ((rs=getParameter("bgcolor"))!=null) setBackground(ParseColor(rs));
        
        
            // Find number of lines y and the maximum number of x values
        for (int i=0;;i++) {
            // Probing stops at the first missing index, so with "y0" and "y2" but no "y1" only one
            // series is read.
            rs=getParameter("y"+i);
            if (rs==null) break;
            ny++;
            int count=nItems(rs);
            if (nx<count) nx=count;
        }

            // now alloc arrays and load them

        y=new float[ny][nx];
        x=new float[  nx];
        Colors_from=new Color[ny];
        Colors_to=new Color[ny];
        legend=new String[ny];
        
        title=getParameter("title");
        x_title=(getParameter("xtitle")!=null)?getParameter("xtitle"):
                 getParameter("x_title");
        titleHeight=(x_title==null)?0:15;
        y_title=(getParameter("ytitle")!=null)?getParameter("ytitle"):
                 getParameter("y_title");
        LabelsX=new String[nx];
        Styles=new int[ny];
        
            // find all lines and parse it
        for (int i=0;i<ny;i++) {
            setLine(          i,getParameter("y"+i),getParameter("color"+i),getParameter("style"+i),
                    (getParameter("legend_y"+i)!=null)?getParameter("legend_y"+i): getParameter("ylabel"+i)
            ,getParameter("color_from"+i),getParameter("color_to"+i));    
        }
        
        calcBaseValues();
        
        // An explicit "true" or anything else decides; without the parameter the legend shows when
        // any legend text is non-empty.
        if ((rs=getParameter("show_legend"))!=null) show_legend=(rs.toLowerCase().equals("true"));
        else show_legend=(max_legend_width>0);
        
        ygrid=((rs=getParameter("show_ygrid"))!=null &&   rs.toLowerCase ().equals("true"));
        // Descriptions are on unless the parameter is exactly "false" (any case).
        show_ydescription=((rs=getParameter("show_ydescription"))==null || !rs.toLowerCase().equals("false"));
        
        
        

            // for x set custom values or number of points on the x-axis
        if ((rs=getParameter("x"))==null) {
            // Default positions are the odd numbers 1,3,5,… with xa = 2*nx, so each point sits in
            // the middle of a two-unit slot; nx=3 gives 1,3,5 and xa=6.
            for (int i=0;i<nx;i++) x[i]=i*2+1;
            xa=2*nx;
        }
        else {     // ... or parse custom values
            int j=0;
            int k;
            int nj=0;
            for (;j<rs.length();j=k+1,nj++) {
                k=rs.indexOf(';',j);
                if (k==-1) k=rs.length();
                try {
                    x[nj]=Float.valueOf(rs.substring(j,k));
                }
                catch (NumberFormatException e) {x[nj]=0;}
                if (x[nj]>xa) xa=x[nj];
                if (x[nj]<xi) xi=x[nj];
            }
        }
        
        // Only all-zero x values leave xi equal to xa; setting xa=1 keeps the x scale finite.
        if (xi==xa) xa=1;
        
            // parse the labels for x
        for (int i=0;i<nx;i++) LabelsX[i]=null;
        rs=getParameter("xlabel");
        int j=0;
        // Labels are taken in order; points beyond the last label get "".
        for (int nj=0;nj<nx;nj++) {
            if (rs!=null && j<rs.length()) {
                int k=rs.indexOf(';',j);
                if (k==-1) k=rs.length();
                LabelsX[nj]=rs.substring(j,k).trim();
                j=k+1;
            }
            else LabelsX[nj]="";
        }
        
            // parse precision parameters
        rs=getParameter("precision");
        Prec=0;
        if (rs!=null) {
            try {
                Prec=Float.valueOf(rs);
            }
            catch (NumberFormatException e) {Prec=0;}
        }
        
        
    }
    
    
    /**
     * Lays out the scale from the current applet size on every call, then draws back to front:
     * titles, axes, ticks, bars, lines, x labels, legend, popup and info box.
     */
    public synchronized void paint(Graphics g) {
            
        if (y_title==null) x_translate=0;
        else x_translate=20;
        if (title==null) y_translate=0;
        else y_translate=20;
        
        g.translate(x_translate,y_translate);
        
        
        int font_height=normalFontMetrics.getAscent();
        
            // calculate position of axis
        int xm=getSize().width-x_translate;
        
        // The legend takes the widest text plus two font heights, one for the swatch and one for
        // the gap.
        if (show_legend) xm-=max_legend_width+2*font_height;
        int ym=getSize().height-y_translate;
        int xiPlop=-1;                          // which point is "ploped"
        int yiPlop=-1;
        
        // xfmin is the smallest gap between neighbouring x positions, or 1 with a single point;
        // with the default positions it is 2.
        float xfmin=(nx<=1)?1 : x[nx-1]-x[0];
        for (int ix=1;ix<nx;ix++) {
            if (x[ix]-x[ix-1]<xfmin) xfmin=x[ix]-x[ix-1];
        }
        // The smallest gap is shared among the bars plus 1.2 bar widths of spacing: gap 2 with two
        // bar series gives 2/3.2 = 0.625 x units per bar.
        float xfb=(float)(xfmin/(1.2+nBar));             // width of a bar
        float xfax=(nx>0)?x[0]-xfmin/2:0;
        if (xi<=0 && xa>=0) xfax=0;
        
        // xi is a field, so this widening stays for later paints.
        if (xfax<xi) xi=xfax;
        
            // reserve space for the y-axis descriptions
        int xdtext=show_ydescription?Math.max(normalFontMetrics.stringWidth(String.valueOf(ya)),normalFontMetrics.stringWidth(String.valueOf(yi))):0;
        
        // xf is pixels per x unit and x0 the pixel column of x=0.
        float xf=(xm-2*Border-xsa)/(xa-xi);
        int x0=Border-(int)(xi*xf);
        
        // If the space left of the y axis is narrower than the widest y label plus 3 pixels, the
        // scale is recomputed with that width reserved at the left.
        if ((int)((xfax-xi)*xf)<xdtext+3) {
            xf=(xm-2*Border-xdtext-3-xsa)/(xa-xfax);
            x0=Border+xdtext+3+(int)((xi-xfax)*xf);
        }
        
        float yfax=0;
        if (yfax<yi) yi=yfax;
        int ydtext=normalFontMetrics.getHeight();
        
        // yf is pixels per y unit and y0 the pixel row of y=0, counted down from the top margin
        // and arrow space.
        float yf=(ym-2*Border-ysa-titleHeight)/(ya-yi);
        int y0=Border+ysa+(int)(ya*yf);
        // When the part below zero is too short for the x labels (font height plus 5 pixels), as
        // with all-positive data where it is zero, the scale shrinks to leave that room at the
        // bottom.
        if ((int)((yfax-yi)*yf)<ydtext+5) {
            yf=(ym-2*Border-ydtext-5-ysa-titleHeight)/     (ya-yfax);
            y0=Border+ysa+(int)(ya*yf);
        }
        // Without room for the y axis there is nothing to draw, and the tick step could not be
        // normalised below.
        if (yf<=0) return;
        
        g.setColor(Color.black);
        
            // write headline
        g.setFont(headlineFont);
        if (title!=null) {
            int i=headlineFontMetrics.stringWidth(title);
            // Centred over the whole applet width, then shifted back into translated coordinates
            // and clamped at the left edge.
            g.drawString(title,Math.max((getSize().width-i)/2-x_translate,0),headlineFontMetrics.getHeight()-y_translate);
        }
        
            // write x,y axis titles
        g.setFont(titleFont);
        if (x_title!=null) {
            int i=titleFontMetrics.stringWidth(x_title);
            g.drawString(x_title,Math.max((getSize().width-i)/2-x_translate,0),getSize().height-titleFontMetrics.getDescent()-y_translate);
        }
        if (y_title!=null) {                            // write y_axis in horz. mode only one char per line
            // Centres the stacked characters vertically within the plot height.
            int y_position=(ym-y_title.length()*font_height)/2;
            for (int ij=0;ij<y_title.length();ij++) {
                String helpstr=y_title.substring(ij,ij+1);
                int i=titleFontMetrics.stringWidth(helpstr);
                g.drawString(helpstr,(15-i)/2-x_translate,y_position+ij*font_height);
            }
        }
        
            // paint axes
        g.setFont(normalFont);
        
        int xax;
        // yax is the pixel row of the horizontal axis at y=0; the vertical axis runs from the
        // arrow tip down to yi.
        int yax=y0+(int)(yfax*yf);
        g.drawLine(x0+(int)(xi*xf),yax,x0+(int)(xa*xf),yax);
        g.drawLine(xax=x0+(int)(xfax*xf),y0-(int)(ya*yf)-ysa,xax,y0-(int)(yi*yf));
        
            // draw arrows
        g.drawLine(xax,Border       ,xax+2,Border+ysa-2);
        g.drawLine(xax,Border       ,xax-2,Border+ysa-2);
        
        
            // adjust vertical tix marks
        float r=20/yf;
        float exp=1;
        
            // normalize r to 1..10
        for (;r>=10;r/=10,exp*=10) {}
        for (;r<1;r*=10,exp/=10) {}
        
            // exp is 10^n
        float ydnf=2*exp;
        float ydsf=exp;
        
        if (r>5) { ydnf=10*exp;ydsf=5*exp; }
        else if (r>2.5) {ydnf=5*exp;ydsf=exp;}
            else if (r>2) {ydnf=2.5f*exp;ydsf=2.5f*exp;}
            
            
        // Raises the step to the first of exp, 2.5*exp, 5*exp or 10*exp (scaling exp up by ten
        // each round) that reaches Prec, and labels every minor tick. Prec=3 with exp=1 gives a
        // step of 5.
        if (Prec!=0 && ydsf<Prec) {
            for (;;) {
                ydsf=exp;
                if (exp>=Prec) break;
                if ((ydsf=2.5f*exp)>=Prec) break;
                if ((ydsf=5f*exp)>=Prec) break;
                if ((ydsf=10*exp)>=Prec) break;
                exp=10*exp;
            }
            ydnf=ydsf;
        }
        
        
        
            // show y-axis
        float ys;
        // Minor ticks, 3 pixels long, are walked outward from zero in both directions and drawn
        // only inside yi..ya.
        for (ys=0;ys<=ya;ys+=ydsf) {
            if (ys>=yi) g.drawLine(xax-3,y0-(int)(ys*yf),xax,y0-(int)(ys*yf));
        }
        for (ys=0;ys>=yi;ys-=ydsf) {
            if (ys<=ya) g.drawLine(xax-3,y0-(int)(ys*yf),xax,y0-(int)(ys*yf));
        }
        // Labelled ticks are 5 pixels long and may carry a grid line across to xa.
        for (ys=0;ys<=ya;ys+=ydnf) {
            if (ys>=yi) {
                if (ygrid) {
                    g.setColor(Color.lightGray);
                    g.drawLine(xax-5,y0-(int)(ys*yf),x0+(int)(xa*xf),y0-(int)(ys*yf));
                    g.setColor(Color.black);
                }
                g.drawLine(xax-5,y0-(int)(ys*yf),xax,y0-(int)(ys*yf));
                if (show_ydescription) {
                    // Rounding to a multiple of exp/2 hides the drift from adding ydnf repeatedly,
                    // so 0.30000001 with exp 0.1 prints as 0.3.
                    String s=(Prec>=1)?Integer.toString((int)(java.lang.Math.round(2*ys/exp)*exp/2)):Float.toString(java.lang.Math.round(2*ys/exp)*exp/2);
                    // Right-aligned against the tick and shifted by half the ascent so the text
                    // centres on it.
                    g.drawString(s,xax-7-normalFontMetrics.stringWidth(s),y0-(int)(ys*yf)+normalFontMetrics.getAscent()/2-2);
                }
            }
        }
        
        for (ys=0;ys>=yi;ys-=ydnf) {
            if (ys<=ya) {
                if (ygrid) {
                    g.setColor(Color.gray);
                    g.drawLine(xax-5,y0-(int)(ys*yf),x0+(int)(xa*xf),y0-(int)(ys*yf));
                    g.setColor(Color.black);
                }
                g.drawLine(xax-5,y0-(int)(ys*yf),xax,y0-(int)(ys*yf));
                if (show_ydescription) {
                    String s=(Prec>=1)?Integer.toString((int)(java.lang.Math.round(2*ys/exp)*exp/2)):Float.toString(java.lang.Math.round(2*ys/exp)*exp/2);
                    g.drawString(s,xax-7-normalFontMetrics.stringWidth(s),y0-(int)(ys*yf)+normalFontMetrics.getAscent()/2-2);
                }
            }
        }
        
            // display field for style=0
        
        int xv=-(int)(xfb*nBar*xf/2);
        int xb=(int)(xfb*xf);
        int h;
        for (int iy=0;iy<ny;iy++) {
            if (Styles[iy]!=BAR) continue;
            for (int ix=0;ix<nx;ix++) {
                // h is the signed pixel height; negative values draw below the axis.
                h=(int)(y[iy][ix]*yf);
                int x1=(int)(x0+x[ix]*xf+xv);
                
                    // paint automatic shading of bars if color_to is defined
                if (  Colors_to[iy] !=null && Colors_to[iy]!=Colors_from[iy]  ) {
                    
                    // A zero-height bar gets no fill. dir is the sign of h, so each delta is the
                    // colour change per pixel row: red from 255 to 0 over 51 rows changes by -5
                    // per row.
                    if (h!=0) {
                        int dir=h/java.lang.Math.abs(h);
                        red=Colors_from[iy].getRed();
                        red_delta=(Colors_to[iy].getRed()-red)/h*dir;
                        
                        green=Colors_from[iy].getGreen();
                        green_delta=(Colors_to[iy].getGreen()-green)/h*dir;
                        
                        blue=Colors_from[iy].getBlue();
                        blue_delta=(Colors_to[iy].getBlue()-blue)/h*dir;
                        
                        for (int ii=0;ii<java.lang.Math.abs(h);ii++) {
                            g.setColor(new Color(java.lang.Math.round(red),java.lang.Math.round(green),java.lang.Math.round(blue)));
                            // One horizontal line per pixel row, walking away from the axis.
                            g.drawLine(x1,y0-ii*dir,x1+xb,y0-ii*dir);
                            red+=red_delta;
                            green+=green_delta;
                            blue+=blue_delta;
                        }
                        
                    }
                }
                else {          // solid bars
                    g.setColor(Colors_from[iy]);
                    if (h>=0) g.fillRect(x1,y0-h,  xb,   h   );
                    else      g.fillRect(x1,y0  ,  xb,  -h   );
                }
                
                    
                    // black outline of the bar
                g.setColor(Color.black);
                if (h>=0) g.drawRect(x1,y0-h,xb,h);
                else      g.drawRect(x1,y0  ,xb,-h);
                // Passing -h turns an upward bar into the negative-height box that PlopInRect
                // expects.
                if (PlopInRect(x1,y0,xb, -h )) {
                    xiPlop=ix;
                    yiPlop=iy;
                }
            }
            
            xv+=xb;
        }
        
            // line display
        for (int iy=0;iy<ny;iy++) {
            // Non-bar series connect consecutive points; THICK adds a second line one pixel
            // higher, and a style of only PLOP draws dots without lines.
            if (Styles[iy]==BAR) continue;
            g.setColor(Colors_from[iy]);
            
            int xalt=-1;
            int yalt=-1;
            for (int ix=0;ix<nx;ix++) {
                int xneu=x0+      (int)(x[ ix]*xf)  ;
                int yneu=y0-        (int)(y[iy][ix]*yf);
                
                if (ix!=0) {
                    if ((Styles[iy] & (LINE|THICK))!=0) g.drawLine(xalt  ,yalt  , xneu  ,yneu   );
                    if ((Styles[iy] & (THICK))!=0) g.drawLine(xalt  ,yalt-1,xneu  ,yneu-1 );
                }
                
                    // if plop is wanted, show little dot
                if ((Styles[iy] & PLOP)!=0) g.fillOval(xneu-2,yneu-2,5,5);
                
                // The 5x5 hit box is tested even when no dot is drawn. Later hits replace earlier
                // ones, so line series win over bars at the same spot.
                if (PlopInRect(xneu-2,yneu-2,5,5)) {
                    xiPlop=ix;
                    yiPlop=iy;
                }
                
                xalt=xneu;
                yalt=yneu;
            }
        }
        
        
        g.setColor(Color.black);
            // show x-tick und x-label
        for (int i=0;i<nx;i++) {
            // Each label is centred under its tick, below the axis.
            int xs=x0+(int)(x[i]*xf);
            g.drawLine(xs,yax,xs,yax+3);
            String s="";
            if (LabelsX[i]!=null) s=(String)LabelsX[i];
            g.drawString(s,xs-normalFontMetrics.stringWidth(s)/2,yax+normalFontMetrics.getAscent()+5);
        }
        
            // show legend
        if (show_legend) {
            for (int i=0;i<ny;i++) {
                int x_help=xm+2*font_height-Border;
                // Rows are font height plus 10 pixels apart, and the whole block is centred
                // vertically; y_help is the text baseline.
                int y_help=(ym-(ny*font_height+10))/2+i*(font_height+10);
                
                int yhelp1;
                int xb1=xm+5-Border;
                int xb2=xb1+font_height;
                
                // Only a pure BAR style gets a square swatch; every other combination gets a line
                // and/or dot sample.
                switch(Styles[i]) {
                    case BAR:
                        
                        if (  Colors_to[i]!=null && Colors_to[i]!=Colors_from[i]) {
                            red=Colors_from[i].getRed();
                            // The legend gradient takes one step per line of the font height.
                            red_delta=(Colors_to[i].getRed()-red)/font_height;
                            
                            green=Colors_from[i].getGreen();
                            green_delta=(Colors_to[i].getGreen()-green)/font_height;
                            
                            blue=Colors_from[i].getBlue();
                            blue_delta=(Colors_to[i].getBlue()-blue)/font_height;
                            
                            for (int ij=0;ij<font_height;ij++) {
                                g.setColor(new Color(java.lang.Math.round(red),java.lang.Math.round(green),java.lang.Math.round(blue)));
                                // The gradient swatch fills upward from the baseline, one row per
                                // step.
                                g.drawLine(xb1,y_help-ij,xb2,y_help-ij);
                                red+=red_delta;
                                green+=green_delta;
                                blue+=blue_delta;
                            }
                        }
                        else {
                            g.setColor(Colors_from[i]);
                            g.fillRect(xb1,y_help-font_height,font_height,font_height);
                        }
                        g.setColor(Color.black);
                        g.drawRect(xb1,y_help-font_height,font_height,font_height);
                        
                        break;
                    default:
                        yhelp1=y_help-font_height/2;
                        
                        g.setColor(Colors_from[i]);
                        
                        if ((Styles[i] & (LINE|THICK))!=0) g.drawLine(xb1,yhelp1,xb1+font_height,yhelp1);
                        if ((Styles[i] & (PLOP))!=0) {
                            g.fillOval(xb1+font_height/2-2,yhelp1-2,5,5);
                        }
                        
                        if ((Styles[i] & (THICK))!=0) g.drawLine(xb1,yhelp1-1,xb1+font_height,yhelp1-1);
                        
                        break;
                }
                g.setColor(Color.black);
                
                g.drawString(legend[i],x_help,y_help);
            }
        }
        
        
            // Plop is ON-----------------------------------------------------------
        if (xiPlop!=-1) {
            // The popup is moved on copies, so the stored click stays where it was for the next paint.
            int xPlop=this.xPlop, yPlop=this.yPlop;
            // The popup text is the value, prefixed by the series legend when that is non-empty.
            String sPlop=y[yiPlop][xiPlop]+"";
            if (legend[yiPlop]!=null && legend[yiPlop].length()>0) sPlop=legend[yiPlop]+": "+y[yiPlop][xiPlop];
            int xpl=normalFontMetrics.stringWidth(sPlop)+6;
            int ypl=18;
            
                // test if Plop exceeds the bounds, if so, modify xPlop, yPlop
            if (yPlop>ypl) yPlop-=ypl;
            if (xPlop+xpl>xm) xPlop-=xpl;

                // draw the rectangle and surrounding
            g.setColor(Color.white);
            g.fillRect(xPlop,yPlop,xpl,ypl);
            g.setColor(Colors_from[yiPlop]);
            g.drawRect(xPlop+1,yPlop+1,xpl-2,ypl-2);

                // if horz gradient draw upper and right bounding line
            if ((Styles[yiPlop]==BAR && Colors_to[yiPlop]!=null) || Colors_to[yiPlop]!=Colors_from[yiPlop]) {
                g.setColor(Colors_to[yiPlop]);
                g.drawLine(xPlop+1,yPlop+1,xPlop+xpl-1,yPlop+1);                       // draw upper
                g.drawLine(xPlop+xpl-1,yPlop+1,xPlop+xpl-1,yPlop+ypl-2);           // draw right
            }
            
            g.setColor(Color.black);
            g.drawRect(xPlop,yPlop,xpl,ypl);
            g.drawString(sPlop,xPlop+3,yPlop+3+normalFontMetrics.getAscent());
        }
            // end plop------------------------------------------------------
        
        
        // display some info if wanted
        if (info) {
            // The box is sized to the widest sInfo line and centred in the applet.
            int wi=0;
            for (int i=0;i<sInfo.length;i++) {
                int w;
                if ((w=normalFontMetrics.stringWidth(sInfo[i]))>wi) wi=w;
            }
            g.setColor(Color.white);
            int x1=(getSize().width-wi)/2-10;
            int hi=sInfo.length*ydtext+5;
            int y1=(getSize().height-hi)/2;
            
            g.fillRect(x1,y1,wi+20,hi);
            g.setColor(Color.black);
            g.drawRect(x1,y1,wi+20,hi);
            
            // The baseline advances one line height before each string, so the first line sits
            // inside the box.
            for (int i=0;i<sInfo.length;i++) g.drawString(sInfo[i],x1+10,y1+=ydtext);
            
            // Clearing the flag limits the box to this single paint.
            info=false;
            return;
        }
    }
    
    public boolean mouseDown(Event evt,int x,int y) {
        // Stored in translated coordinates to match what paint tests against; the repaint then
        // runs the hit tests.
        xPlop=x-x_translate;
        yPlop=y-y_translate;
        repaint();
        return true;
    }
    
    public boolean mouseUp(Event evt,int x,int y) {
        // -1 lies left of where elements are drawn, so the next paint normally finds no hit and
        // shows no popup.
        xPlop=-1;
        repaint();
        return true;
    }
    
    // Anti-Flimmer Technik
    private int width=-1, height=-1;
    private Image offscreen;
    /**
     * Draws each frame into an offscreen image and copies it to the screen in one step, instead of
     * letting the default update clear the screen first.
     */
    public void update (Graphics g) {
        // erstelle Offscreen-Image
        Dimension d = getSize ();
        // A new image is created only when none exists or the applet size changed.
        if (offscreen == null || width != d.width || height != d.height || offscreen == null) {
            width = d.width;
            height = d.height;
            // With a zero or negative size no image can be made, and nothing is drawn.
            if (width <= 0 || height <= 0)
                offscreen = null;
            else
                offscreen = createImage(width, height);
        }
        if (offscreen == null) return;
        // zeichne ins Offscreen-Image
        Graphics gg = offscreen.getGraphics();
        // paint draws only the diagram, so the background has to be filled here first.
        gg.setColor (getBackground ());
        gg.fillRect (0, 0, width, height);
        gg.setColor (getForeground ());
        paint (gg);
        gg.dispose ();
        // ... und stelle onscreen dar
        g.drawImage (offscreen, 0, 0, null);
    }
}
