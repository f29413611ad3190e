<?xml version="1.0" encoding="UTF-8"?>
<!-- Example stylesheet for "XSL Transform" of a subtree: the selected ingredients as a list -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="ingredients">
    <list>
      <xsl:for-each select="ingredient">
        <item><xsl:value-of select="."/></item>
      </xsl:for-each>
    </list>
  </xsl:template>
</xsl:stylesheet>
