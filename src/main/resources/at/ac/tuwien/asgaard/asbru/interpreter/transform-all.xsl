<?xml version="1.0" encoding="UTF-8"?>
<!-- Built-in transformation of the interpreter's trace (data-points) into an HTML table of all
     data points, one row per data point in the order of the trace. -->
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
      <head><title>Trace of <xsl:value-of select="$projectName"/></title></head>
      <body>
        <h1>Trace of project '<xsl:value-of select="$projectName"/>'</h1>
        <p>Created <xsl:value-of select="$date"/>.
          <xsl:if test="$pathToLogInfoFile != ''"> See <a href="{$pathToLogInfoFile}">the description of the trace</a>.</xsl:if>
        </p>
        <table border="1" cellspacing="0" cellpadding="2">
          <tr>
            <th>valid time</th><th>tick</th>
            <xsl:if test="$showIDs = 'yes'"><th>id</th></xsl:if>
            <th>entity</th><th>type</th><th>source</th><th>value</th>
          </tr>
          <xsl:apply-templates select="data-points/*"/>
        </table>
      </body>
    </html>
  </xsl:template>

  <!-- plan bodies and helper plan outputs only with showAllPlanStuff -->
  <xsl:template match="planModuleOutputDataPoint[@type != 'plan' and $showAllPlanStuff != 'yes']"/>

  <xsl:template match="*">
    <tr>
      <td><xsl:value-of select="@validTime"/></td>
      <td><xsl:value-of select="@ticks"/></td>
      <xsl:if test="$showIDs = 'yes'"><td><xsl:value-of select="@sourceIndex"/></td></xsl:if>
      <td><xsl:value-of select="@entity"/></td>
      <td><xsl:value-of select="@type"/></td>
      <td><xsl:value-of select="@source"/><xsl:if test="@info"> (<xsl:value-of select="@info"/>)</xsl:if></td>
      <td>
        <xsl:choose>
          <xsl:when test="@state"><b><xsl:value-of select="@state"/></b></xsl:when>
          <xsl:when test="@valid = 'false'"><i>undefined</i></xsl:when>
          <xsl:when test="@value">
            <xsl:value-of select="@value"/>
            <xsl:if test="@unit"><xsl:text> </xsl:text><xsl:value-of select="@unit"/></xsl:if>
            <xsl:if test="@qualitativeValue"> (<xsl:value-of select="@qualitativeValue"/>)</xsl:if>
          </xsl:when>
          <xsl:when test="episodeInfo">
            <xsl:for-each select="episodeInfo">
              episode <xsl:value-of select="@id"/>: <xsl:value-of select="@positiveFlank"/>
              <xsl:if test="@negativeFlank"> - <xsl:value-of select="@negativeFlank"/></xsl:if>
              <br/>
            </xsl:for-each>
          </xsl:when>
          <xsl:otherwise><xsl:value-of select="name()"/></xsl:otherwise>
        </xsl:choose>
      </td>
    </tr>
  </xsl:template>
</xsl:stylesheet>
