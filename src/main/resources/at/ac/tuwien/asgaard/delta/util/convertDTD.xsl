<?xml version="1.0" encoding="UTF-8"?>
<!--
  DTD to link-enriched DTD (Transform -L). Input: the events of the NekoDTD SAX parser,
  dtd with elementDecl(@ename, @model), attlist(@ename)/attributeDecl(@aname, @atype,
  @required | @fixed, @default), internalEntityDecl(@name, @value), externalEntityDecl(@name,
  @pubid, @sysid) and comment, in the order of the DTD. Output: the DTD text again (content models
  come with parameter entities expanded, so these are not declared again), where every element
  with mixed or element content may also hold delta-link elements, and delta-link is declared
  with its link-id attribute.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:variable name="link" select="'delta-link'"/>

  <xsl:key name="attlists" match="attlist" use="@ename"/>
  <xsl:key name="elements" match="elementDecl" use="@ename"/>

  <xsl:template match="/">
    <xsl:apply-templates select="//elementDecl | //attlist | //comment
                                 | //internalEntityDecl[not(starts-with(@name, '%'))]
                                 | //externalEntityDecl[not(starts-with(@name, '%'))]"/>
    <xsl:if test="not(key('elements', $link))">
      <xsl:text>&#10;&lt;!-- links between the documents --&gt;&#10;</xsl:text>
      <xsl:text>&lt;!ELEMENT </xsl:text><xsl:value-of select="$link"/><xsl:text> EMPTY&gt;&#10;</xsl:text>
    </xsl:if>
    <xsl:if test="not(key('attlists', $link)/attributeDecl[@aname = 'link-id'])">
      <xsl:text>&lt;!ATTLIST </xsl:text><xsl:value-of select="$link"/><xsl:text> link-id CDATA #REQUIRED&gt;&#10;</xsl:text>
    </xsl:if>
  </xsl:template>

  <xsl:template match="comment">
    <xsl:text>&lt;!--</xsl:text><xsl:value-of select="."/><xsl:text>--&gt;&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="elementDecl">
    <xsl:text>&lt;!ELEMENT </xsl:text>
    <xsl:value-of select="@ename"/>
    <xsl:text> </xsl:text>
    <xsl:variable name="model" select="normalize-space(@model)"/>
    <xsl:choose>
      <xsl:when test="@ename = $link or $model = 'EMPTY' or $model = 'ANY'
                      or tokenize($model, '[\s|,()?*+]+') = $link">
        <xsl:value-of select="$model"/>
      </xsl:when>
      <!-- mixed content: (#PCDATA) or (#PCDATA|a|b)* -->
      <xsl:when test="starts-with(translate($model, ' ', ''), '(#PCDATA')">
        <xsl:value-of select="concat(replace($model, '\)\*?$', ''), '|', $link, ')*')"/>
      </xsl:when>
      <!-- element content -->
      <xsl:otherwise>
        <xsl:value-of select="concat('(', $model, ',', $link, '*)')"/>
      </xsl:otherwise>
    </xsl:choose>
    <xsl:text>&gt;&#10;</xsl:text>
    <xsl:apply-templates select="key('attlists', @ename)" mode="declared"/>
  </xsl:template>

  <!-- attribute lists are written after their element's declaration -->
  <xsl:template match="attlist">
    <xsl:if test="not(key('elements', @ename))">
      <xsl:apply-templates select="." mode="declared"/>
    </xsl:if>
  </xsl:template>

  <xsl:template match="attlist" mode="declared">
    <xsl:text>&lt;!ATTLIST </xsl:text>
    <xsl:value-of select="@ename"/>
    <xsl:apply-templates select="attributeDecl"/>
    <xsl:text>&gt;&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="attributeDecl">
    <xsl:text>&#10;          </xsl:text>
    <xsl:value-of select="@aname"/>
    <xsl:text> </xsl:text>
    <xsl:value-of select="@atype"/>
    <xsl:text> </xsl:text>
    <xsl:choose>
      <xsl:when test="@required = 'true'">#REQUIRED</xsl:when>
      <xsl:when test="@fixed = 'true'">
        <xsl:text>#FIXED </xsl:text>
        <xsl:call-template name="quote"/>
      </xsl:when>
      <xsl:when test="@default">
        <xsl:call-template name="quote"/>
      </xsl:when>
      <xsl:otherwise>#IMPLIED</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="internalEntityDecl">
    <xsl:text>&lt;!ENTITY </xsl:text>
    <xsl:value-of select="@name"/>
    <xsl:text> </xsl:text>
    <xsl:call-template name="quote">
      <xsl:with-param name="value" select="replace(@value, '%', '&amp;#37;')"/>
    </xsl:call-template>
    <xsl:text>&gt;&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="externalEntityDecl">
    <xsl:text>&lt;!ENTITY </xsl:text>
    <xsl:value-of select="@name"/>
    <xsl:choose>
      <xsl:when test="@pubid">
        <xsl:text> PUBLIC </xsl:text>
        <xsl:call-template name="quote"><xsl:with-param name="value" select="@pubid"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise> SYSTEM</xsl:otherwise>
    </xsl:choose>
    <xsl:text> </xsl:text>
    <xsl:call-template name="quote"><xsl:with-param name="value" select="@sysid"/></xsl:call-template>
    <xsl:text>&gt;&#10;</xsl:text>
  </xsl:template>

  <xsl:template name="quote">
    <xsl:param name="value" select="@default"/>
    <xsl:variable name="q" select="if (contains($value, '&quot;')) then &quot;'&quot; else '&quot;'"/>
    <xsl:value-of select="concat($q, $value, $q)"/>
  </xsl:template>

</xsl:stylesheet>
