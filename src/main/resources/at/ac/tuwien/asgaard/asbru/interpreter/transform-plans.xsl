<?xml version="1.0" encoding="UTF-8"?>
<!-- Built-in transformation of the interpreter's trace (data-points) into an HTML table of the
     plan states: one row per plan state transition of the plans. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

  <xsl:param name="projectName" select="''"/>
  <xsl:param name="combinePlanStateTransitions" select="'yes'"/>
  <xsl:param name="showIDs" select="'no'"/>
  <xsl:param name="showAllPlanStuff" select="'no'"/>
  <xsl:param name="date" select="''"/>
  <xsl:param name="pathToLogInfoFile" select="''"/>

  <xsl:template match="/">
    <html>
      <head><title>Plan states of <xsl:value-of select="$projectName"/></title></head>
      <body>
        <h1>Plan states of project '<xsl:value-of select="$projectName"/>'</h1>
        <p>Created <xsl:value-of select="$date"/>.
          Plan state transitions <xsl:if test="$combinePlanStateTransitions != 'yes'">not </xsl:if>combined.</p>
        <table border="1" cellspacing="0" cellpadding="2">
          <tr>
            <th>valid time</th><th>tick</th>
            <xsl:if test="$showIDs = 'yes'"><th>id</th></xsl:if>
            <th>plan</th><th>state</th>
          </tr>
          <xsl:for-each select="data-points/planModuleOutputDataPoint[@type = 'plan' or ($showAllPlanStuff = 'yes' and starts-with(@type, 'plan'))]">
            <tr>
              <td><xsl:value-of select="@validTime"/></td>
              <td><xsl:value-of select="@ticks"/></td>
              <xsl:if test="$showIDs = 'yes'"><td><xsl:value-of select="@sourceIndex"/></td></xsl:if>
              <td><xsl:value-of select="@entity"/><xsl:if test="@info"> (<xsl:value-of select="@info"/>)</xsl:if></td>
              <td><xsl:value-of select="@state"/></td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
