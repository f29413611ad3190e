<?xml version="1.0" encoding="UTF-8"?>
<!-- Example stylesheet of the Recipe language: the recipe as XSL-FO, for PDF -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:template match="/recipe">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-height="29.7cm" page-width="21cm" margin="2cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="18pt" font-weight="bold"><xsl:value-of select="title"/></fo:block>
          <xsl:for-each select="ingredients/ingredient">
            <fo:block><xsl:value-of select="@amount"/><xsl:text> </xsl:text><xsl:value-of select="@unit"/><xsl:text> </xsl:text><xsl:value-of select="."/></fo:block>
          </xsl:for-each>
          <xsl:for-each select="steps/step">
            <fo:block space-before="6pt"><xsl:value-of select="position()"/>. <xsl:value-of select="."/></fo:block>
          </xsl:for-each>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
