/*
 * Fills an RTF template line by line: printToFile copies each template line to the output file and
 * replaces every <%KEY%> placeholder with the printTable entry for KEY. Each value is escaped for
 * RTF first. A value holding both newlines and '~' is turned into an RTF table by makeRTFTable,
 * which sizes its columns with countToken. A value holding only newlines gets a paragraph break
 * per newline through replaceString.
 */
package server.Druck;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

import tools.Transportobjekt;

public class PrintToRTFUtility 
{
  /**
   * Nothing is thrown: any exception is printed and added as an error to the returned
   * Transportobjekt, and lines written before the failure stay in the output file.
   */
  public Transportobjekt printToFile(HashMap printTable, String fileName, String vorlage)
  {
    Transportobjekt retTo = new Transportobjekt();
    boolean end = false;
    // both files are closed also when reading or replacing fails
    try (BufferedReader vorlagenFile = new BufferedReader(new FileReader(vorlage));
         PrintWriter printFile = new PrintWriter(new BufferedWriter(new FileWriter(fileName))))
    {
      String line;
      while ((line = vorlagenFile.readLine()) != null)
      {
        end = false;
        int startPos;
        // replace every <%KEY%> placeholder with the value from printTable
        while (((startPos = line.indexOf("<%")) > -1) && (!end))
        {
          String prefix;
          if (startPos > 0)
            prefix = line.substring(0,startPos);
          else
            prefix = "";
          // The search for "%>" starts at the beginning of the line, so a "%>" standing before the
          // "<%" counts as missing and ends the scan of this line.
          int endPos = line.indexOf("%>");
          String key;
          if (endPos > startPos)
            key = line.substring(startPos+2,endPos);
          else
          {
            key = "";
            end = true;
          }
          String suffix; 
          // without a closing "%>" the rest of the line is kept as it is
          if (end)
            suffix = line.substring(startPos);
          else if (endPos+2 < line.length())
            suffix = line.substring(endPos+2,line.length());
          else
            suffix = "";
          // The rebuilt line is scanned again from its start, so placeholders are handled left to
          // right. A key absent from printTable is dropped, and prefix and suffix are joined. For
          // an unclosed placeholder the key is empty, and prefix plus suffix rebuild the original
          // line.
          line = (String) printTable.get(key);
          if (line != null)
          {
           // Backslashes and braces in a value are RTF control characters and are escaped.
           line = line.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
           if ((line.indexOf("\n") > -1) && (line.indexOf("~") > -1))
           line = makeRTFTable(line);
           else
             if ((line.indexOf("\n") > -1))
               line = replaceString(line,  "\\par " , "\n");
           line = prefix + line +  suffix;  
          }
          else
            line = prefix +  suffix;
        }
        printFile.println(line);
        printFile.flush();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      retTo.addError(" beim Ausdrucken: " +  ex.getMessage());
    }
    return retTo;  
  }

  /**
   * Builds one RTF table row per non-empty line of the value. For example, "A~B~\nx~y~" has two
   * '~' in its first row, so it gets 2 columns of 9072/2 = 4536 with right edges at 4536 and 9072,
   * and row one becomes the row definition, "A\cell B\cell " and the row end.
   */
  private String makeRTFTable(String line) throws Exception
  {
    int linkerRand = 0;
    int rechterRand = 9072;
    String table = "";
    String lineDef = "\\trowd \\trgaph70\\trleft-70 " +
             " \\clbrdrt\\brdrs\\brdrw15\\brdrcf1 \\clbrdrl\\brdrs\\brdrw15\\brdrcf1 \\clbrdrb\\brdrs\\brdrw15\\brdrcf1 \\clbrdrr\\brdrs\\brdrw15\\brdrcf1 "; 
    String lineToken;
    StringTokenizer lineTokenizer = new StringTokenizer(line,"\n");
    lineToken = lineTokenizer.nextToken();
    // column count is taken from the '~' separators of the first row
    int anzSpalten = countToken('~',lineToken);
    // Integer division drops the remainder: 17 columns are 533 wide each, so the last edge is
    // 9061. A first row without '~' gives zero columns, and this division then throws, which
    // printToFile reports.
    int cellWidth = (rechterRand -linkerRand) / anzSpalten;
    int width;
    for (int j=1;j<=anzSpalten;j++)
    {
      width = linkerRand + j * cellWidth;
      lineDef += "\\cellx" + width + " \\clbrdrt\\brdrs\\brdrw15\\brdrcf1 \\clbrdrl\\brdrs\\brdrw15\\brdrcf1 \\clbrdrb\\brdrs\\brdrw15\\brdrcf1 \\clbrdrr\\brdrs\\brdrw15\\brdrcf1 ";
    }
    lineDef += "\\pard \\widctlpar\\intbl ";

    // A new tokenizer starts again at the first row, which the sizing step above consumed. Empty
    // lines between newlines are skipped.
    lineTokenizer = new StringTokenizer(line,"\n"); 
    while (lineTokenizer.hasMoreTokens())
    {
      table += lineDef;
      lineToken = lineTokenizer.nextToken(); 
      table += replaceString(lineToken,  "\\cell " , "~");
      table += "\\pard \\widctlpar\\intbl \\row ";
    }
    return table; 
  }
  
  private int countToken(char token, String line)
  { int count = 0;
    for (int i=0;i<line.length();i++)
    if (line.charAt(i) == token)
    count++;
    return count;
  }

  /**
   * Replaces every occurrence of repString with tokString and returns chgString unchanged when
   * repString is absent. For example, ("a\nb", "\\par ", "\n") gives "a\par b".
   */
  protected String replaceString(String chgString,
                                 String tokString,
                                 String repString) throws Exception
  {
    String retStr = "";
    int j=0;
    int i = 0;
    if (chgString.indexOf(repString) > -1)
    {
      while ((j = chgString.indexOf(repString,i)) > -1)
      {
        retStr += chgString.substring(i,j) + tokString;
        i = j + repString.length();
      }
      retStr += chgString.substring(chgString.lastIndexOf(repString) +
                                    repString.length() ,
                                    chgString.length());
    }
    else
      return chgString;
    return retStr;
  }
  
}
