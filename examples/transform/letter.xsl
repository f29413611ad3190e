<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/letter">
    <html>
      <head><title>Letter of <xsl:value-of select="@date"/></title></head>
      <body>
        <p>From: <xsl:value-of select="from"/>, to: <xsl:value-of select="to"/></p>
        <xsl:apply-templates select="para"/>
      </body>
    </html>
  </xsl:template>
  <xsl:template match="para"><p><xsl:apply-templates/></p></xsl:template>
  <xsl:template match="em"><i><xsl:apply-templates/></i></xsl:template>
</xsl:stylesheet>
