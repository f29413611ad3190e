<?xml version="1.0" encoding="UTF-8"?>
<!--
  DTD to syntax-highlighted source (HTML), for the DTD source view and Transform -S.
  Input: the events of the NekoDTD SAX parser, dtd with elementDecl(@ename, @model),
  attlist(@ename)/attributeDecl(@aname, @atype, @required | @fixed, @default),
  internalEntityDecl(@name, @value), externalEntityDecl(@name, @pubid, @sysid) and comment,
  in the order of the DTD.
  Each element declaration carries an anchor named after the element, so that the view can jump
  to an element's definition; names in content models link to their declarations.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <!-- no content-type meta element: the editor pane showing the result drops a page that has one -->
  <xsl:output method="html" encoding="UTF-8" include-content-type="no"/>

  <xsl:key name="attlists" match="attlist" use="@ename"/>
  <xsl:key name="elements" match="elementDecl" use="@ename"/>

  <xsl:template match="/">
    <html>
      <head><title><xsl:value-of select="dtd/@sysid"/></title></head>
      <body bgcolor="#FFFFFF">
        <pre>
          <xsl:apply-templates select="//elementDecl | //attlist | //comment
                                       | //internalEntityDecl | //externalEntityDecl"/>
        </pre>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="comment">
    <font color="#808080"><i>&lt;!--<xsl:value-of select="."/>--&gt;</i></font>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="elementDecl">
    <font color="#000080"><b>&lt;!ELEMENT</b></font>
    <xsl:text> </xsl:text>
    <a name="{@ename}"><font color="#800000"><b><xsl:value-of select="@ename"/></b></font></a>
    <xsl:text> </xsl:text>
    <xsl:call-template name="model">
      <xsl:with-param name="model" select="@model"/>
    </xsl:call-template>
    <font color="#000080"><b>&gt;</b></font>
    <xsl:text>&#10;</xsl:text>
    <xsl:apply-templates select="key('attlists', @ename)" mode="declared"/>
  </xsl:template>

  <!-- a content model with its element names linked to their declarations -->
  <xsl:template name="model">
    <xsl:param name="model"/>
    <xsl:analyze-string select="$model" regex="[^\s|,()?*+]+">
      <xsl:matching-substring>
        <xsl:variable name="name" select="."/>
        <xsl:choose>
          <xsl:when test="$doc//elementDecl[@ename = $name]">
            <a href="#{.}"><xsl:value-of select="."/></a>
          </xsl:when>
          <xsl:otherwise>
            <font color="#008000"><xsl:value-of select="."/></font>
          </xsl:otherwise>
        </xsl:choose>
      </xsl:matching-substring>
      <xsl:non-matching-substring>
        <xsl:value-of select="."/>
      </xsl:non-matching-substring>
    </xsl:analyze-string>
  </xsl:template>

  <xsl:variable name="doc" select="/"/>

  <!-- attribute lists are written after their element's declaration -->
  <xsl:template match="attlist">
    <xsl:if test="not(key('elements', @ename))">
      <xsl:apply-templates select="." mode="declared"/>
    </xsl:if>
  </xsl:template>

  <xsl:template match="attlist" mode="declared">
    <font color="#000080"><b>&lt;!ATTLIST</b></font>
    <xsl:text> </xsl:text>
    <font color="#800000"><xsl:value-of select="@ename"/></font>
    <xsl:apply-templates select="attributeDecl"/>
    <font color="#000080"><b>&gt;</b></font>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="attributeDecl">
    <xsl:text>&#10;          </xsl:text>
    <font color="#800080"><xsl:value-of select="@aname"/></font>
    <xsl:text> </xsl:text>
    <font color="#008000"><xsl:value-of select="@atype"/></font>
    <xsl:text> </xsl:text>
    <xsl:choose>
      <xsl:when test="@required = 'true'"><font color="#000080">#REQUIRED</font></xsl:when>
      <xsl:when test="@fixed = 'true'">
        <font color="#000080">#FIXED</font>
        <xsl:text> </xsl:text>
        <xsl:call-template name="quote"/>
      </xsl:when>
      <xsl:when test="@default">
        <xsl:call-template name="quote"/>
      </xsl:when>
      <xsl:otherwise><font color="#000080">#IMPLIED</font></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="internalEntityDecl | externalEntityDecl">
    <font color="#000080"><b>&lt;!ENTITY</b></font>
    <xsl:text> </xsl:text>
    <xsl:if test="starts-with(@name, '%')">% </xsl:if>
    <font color="#800000"><xsl:value-of select="if (starts-with(@name, '%')) then substring(@name, 2) else @name"/></font>
    <xsl:text> </xsl:text>
    <xsl:choose>
      <xsl:when test="self::internalEntityDecl">
        <xsl:call-template name="quote"><xsl:with-param name="value" select="@value"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="@pubid">
        <font color="#000080">PUBLIC</font>
        <xsl:text> </xsl:text>
        <xsl:call-template name="quote"><xsl:with-param name="value" select="@pubid"/></xsl:call-template>
        <xsl:text> </xsl:text>
        <xsl:call-template name="quote"><xsl:with-param name="value" select="@sysid"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise>
        <font color="#000080">SYSTEM</font>
        <xsl:text> </xsl:text>
        <xsl:call-template name="quote"><xsl:with-param name="value" select="@sysid"/></xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
    <font color="#000080"><b>&gt;</b></font>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <xsl:template name="quote">
    <xsl:param name="value" select="@default"/>
    <xsl:variable name="q" select="if (contains($value, '&quot;')) then &quot;'&quot; else '&quot;'"/>
    <font color="#0000FF"><xsl:value-of select="concat($q, $value, $q)"/></font>
  </xsl:template>

</xsl:stylesheet>
