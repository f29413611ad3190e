<?xml version="1.0" encoding="UTF-8"?>
<!-- Example stylesheet of the Recipe language: the recipe as an HTML page; a link whose href is
     an XPath expression selects that node in the recipe -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/recipe">
    <html>
      <head><title><xsl:value-of select="title"/></title></head>
      <body>
        <h1><xsl:value-of select="title"/></h1>
        <ul>
          <xsl:for-each select="ingredients/ingredient">
            <li><xsl:value-of select="@amount"/> <xsl:value-of select="@unit"/> <xsl:text> </xsl:text><xsl:value-of select="."/></li>
          </xsl:for-each>
        </ul>
        <ol>
          <xsl:for-each select="steps/step">
            <li><a href="/recipe/steps/step[{position()}]"><xsl:apply-templates/></a></li>
          </xsl:for-each>
        </ol>
      </body>
    </html>
  </xsl:template>
  <xsl:template match="emph"><em><xsl:apply-templates/></em></xsl:template>
</xsl:stylesheet>
