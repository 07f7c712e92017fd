<%@ page contentType="text/html; charset=UTF-8"
    import="java.util.TreeSet, java.util.Vector, tools.Lookup, tools.Transportobjekt, web.JspHelper, web.PlanWertCalculator, server.Projekt.ProjektVerwaltungRemote" %>
<%
    // Projektformular: ?ID=<Projekt> zeigt das Projekt, ?ID=0 ein neues; Absenden legt an oder aendert.
    request.setCharacterEncoding("UTF-8");
    ProjektVerwaltungRemote pv = (ProjektVerwaltungRemote) new Lookup().getRef("ProjektVerwaltungBean/remote");
    JspHelper helper = new JspHelper();
    Vector felder = pv.getProjektAttributes();
    String id = request.getParameter("ID");
    if (id == null) id = "0";
    Transportobjekt projekt;
    if ("POST".equals(request.getMethod())) {
        projekt = helper.setToFromRequest(request, felder);
        projekt = "0".equals(id) ? pv.addProjekt(projekt) : pv.changeProjekt(projekt);
        if (projekt.hasAttribute("ID")) id = (String) projekt.getAttribute("ID");
    } else {
        projekt = "0".equals(id) ? pv.getNewProjektTo() : pv.getProjekt(id);
    }
%>
<html>
<head><title>Projekt <%= id %></title></head>
<body>
<h1>Projekt <%= id %></h1>
<p><%= helper.getErrorString(projekt.getErrors()) %></p>
<form method="post" action="projekt.jsp">
<input type="hidden" name="ID" value="<%= id %>">
<table>
<% for (Object feld : felder) {
       String name = (String) feld;
       if (name.equals("ID")) continue;
       String wert = projekt.hasAttribute(name) ? (String) projekt.getAttribute(name) : ""; %>
<tr><td><%= name %></td><td>
<% if (name.equals("PROJEKTTYP")) { %><%= helper.getSelectString(pv.getProjekttyp(), wert, name) %>
<% } else if (name.equals("STATUS")) { %><%= helper.getSelectString(pv.getStatus(), wert, name) %>
<% } else { %><input name="<%= name %>" value="<%= wert %>">
<% } %></td></tr>
<% } %>
</table>
<input type="submit" value="Speichern">
</form>
<h2>Planwerte je Phase</h2>
<table border="1">
<tr><th>Phase</th><th>Aufwand</th><th>Personalbudget</th><th>Sachbudget</th><th>Schulungsbudget</th><th>Reisebudget</th><th>Budget</th><th>Ende</th></tr>
<% Vector wbs = (Vector) pv.getWbsForProjekt(id).getAttribute("WBSLISTE");
   Transportobjekt phasen = pv.getPhasen();
   PlanWertCalculator rechner = new PlanWertCalculator();
   for (Object phase : new TreeSet(phasen.getSetOfKeys())) {
       Transportobjekt summe = rechner.calcPlanWerteProPhase((String) phase, wbs); %>
<tr><td><%= phasen.getAttribute((String) phase) %></td><td><%= summe.getAttribute("SUMAUFWAND") %></td>
<td><%= summe.getAttribute("SUMPERSONALBUDGET") %></td><td><%= summe.getAttribute("SUMSACHBUDGET") %></td>
<td><%= summe.getAttribute("SUMSCHULUNGSBUDGET") %></td><td><%= summe.getAttribute("SUMREISEBUDGET") %></td>
<td><%= summe.getAttribute("SUMBUDGET") %></td><td><%= summe.getAttribute("ENDE") %></td></tr>
<% } %>
</table>
</body>
</html>
