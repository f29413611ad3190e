<?xml version="1.0" encoding="UTF-8"?>
<!--
  DTD to HTML documentation, for the DTD report view and Transform -D.
  Input: the events of the NekoDTD SAX parser, dtd with elementDecl(@ename, @model),
  attlist(@ename)/attributeDecl(@aname, @atype, @required | @fixed, @default) and comment,
  in the order of the DTD (entity declarations are not documented).
  Each element gets a section with an anchor named after it (the report view jumps there), its
  content model, the elements that may contain it, its attributes, and the comment written just
  before its declaration.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <!-- no content-type meta element: the editor pane showing the result drops a page that has one -->
  <xsl:output method="html" encoding="UTF-8" include-content-type="no"/>

  <xsl:key name="attlists" match="attlist" use="@ename"/>

  <xsl:variable name="doc" select="/"/>
  <xsl:variable name="separators" select="'[\s|,()?*+]+'"/>

  <xsl:template match="/">
    <html>
      <head><title>DTD <xsl:value-of select="dtd/@sysid"/></title></head>
      <body bgcolor="#FFFFFF">
        <h1>DTD <xsl:value-of select="dtd/@sysid"/></h1>
        <h2>Elements</h2>
        <p>
          <xsl:for-each select="//elementDecl">
            <xsl:sort select="@ename"/>
            <a href="#{@ename}"><xsl:value-of select="@ename"/></a>
            <xsl:if test="position() != last()"><xsl:text> | </xsl:text></xsl:if>
          </xsl:for-each>
        </p>
        <xsl:apply-templates select="//elementDecl"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="elementDecl">
    <xsl:variable name="name" select="@ename"/>
    <hr/>
    <a name="{$name}"></a>
    <h3>&lt;<xsl:value-of select="$name"/>&gt;</h3>
    <xsl:for-each select="preceding-sibling::*[1][self::comment]">
      <p><i><xsl:value-of select="normalize-space(.)"/></i></p>
    </xsl:for-each>
    <p><b>Content: </b>
      <code>
        <xsl:call-template name="model">
          <xsl:with-param name="model" select="@model"/>
        </xsl:call-template>
      </code>
    </p>
    <xsl:variable name="parents" select="//elementDecl[tokenize(@model, $separators) = $name]"/>
    <p><b>Contained in: </b>
      <xsl:for-each select="$parents">
        <a href="#{@ename}"><xsl:value-of select="@ename"/></a>
        <xsl:if test="position() != last()"><xsl:text>, </xsl:text></xsl:if>
      </xsl:for-each>
      <xsl:if test="not($parents)">-</xsl:if>
    </p>
    <xsl:variable name="attributes" select="key('attlists', $name)/attributeDecl"/>
    <xsl:if test="$attributes">
      <p><b>Attributes:</b></p>
      <table border="1" cellpadding="2" cellspacing="0">
        <tr><th>Name</th><th>Type</th><th>Default</th></tr>
        <xsl:apply-templates select="$attributes"/>
      </table>
    </xsl:if>
  </xsl:template>

  <!-- a content model with its element names linked to their sections -->
  <xsl:template name="model">
    <xsl:param name="model"/>
    <xsl:analyze-string select="$model" regex="[^\s|,()?*+]+">
      <xsl:matching-substring>
        <xsl:variable name="name" select="."/>
        <xsl:choose>
          <xsl:when test="$doc//elementDecl[@ename = $name]">
            <a href="#{.}"><xsl:value-of select="."/></a>
          </xsl:when>
          <xsl:otherwise><xsl:value-of select="."/></xsl:otherwise>
        </xsl:choose>
      </xsl:matching-substring>
      <xsl:non-matching-substring>
        <xsl:value-of select="."/>
      </xsl:non-matching-substring>
    </xsl:analyze-string>
  </xsl:template>

  <xsl:template match="attributeDecl">
    <tr>
      <td><xsl:value-of select="@aname"/></td>
      <td><xsl:value-of select="@atype"/></td>
      <td>
        <xsl:choose>
          <xsl:when test="@required = 'true'">#REQUIRED</xsl:when>
          <xsl:when test="@fixed = 'true'">#FIXED "<xsl:value-of select="@default"/>"</xsl:when>
          <xsl:when test="@default">"<xsl:value-of select="@default"/>"</xsl:when>
          <xsl:otherwise>#IMPLIED</xsl:otherwise>
        </xsl:choose>
      </td>
    </tr>
  </xsl:template>

</xsl:stylesheet>
