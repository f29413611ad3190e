<?xml version="1.0" encoding="UTF-8"?>
<!-- Example stylesheet of the Recipe language: a shopping list as plain text -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>
  <xsl:template match="/recipe">Shopping list for <xsl:value-of select="title"/>:
<xsl:for-each select="ingredients/ingredient">- <xsl:value-of select="."/><xsl:text>&#10;</xsl:text></xsl:for-each></xsl:template>
</xsl:stylesheet>
