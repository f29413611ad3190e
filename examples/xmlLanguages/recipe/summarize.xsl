<?xml version="1.0" encoding="UTF-8"?>
<!-- Example summarize stylesheet of the Recipe language: a short text shown beside each element of the tree -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="ingredients"><xsl:value-of select="count(ingredient)"/> ingredients</xsl:template>
  <xsl:template match="steps"><xsl:value-of select="count(step)"/> steps</xsl:template>
  <xsl:template match="recipe"><xsl:value-of select="title"/></xsl:template>
  <xsl:template match="*"/>
</xsl:stylesheet>
