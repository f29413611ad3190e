<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a macros file (macros.dtd) into the form the macros view reads:
     the document element holds macros-def, directly followed by structure-def.
     macros-def: every macro (macros-groups flattened), its content written as the XML it inserts
       (element-ref -> element, attribute-ref -> attribute, text-node -> text,
        comment-node -> comment, constant-def -> DELTA_constant-def, macro-include -> the content
        of the included macro, DELTA-LINK / DELTA-LINK_EXT -> link element with link-id %LINK-ID%),
       attributes standalone, hasLink, takesSelection (uses %TEXT%) and inputRequired (uses %INPUT%)
       as true/false.
     structure-def: groups, labels, separators, macro-refs and group-links as they are,
       group-include -> the content of the included group,
       single-element-ref -> element holding one empty element of that name. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="xml" indent="no"/>
  <xsl:strip-space elements="*"/>

  <!-- name of the link element of the document language -->
  <xsl:param name="linkElementName" select="'delta-link'"/>

  <xsl:key name="macro" match="macro" use="@name"/>
  <xsl:key name="group" match="group" use="@name"/>

  <xsl:template match="/">
    <gmt-macros>
      <macros-def>
        <xsl:apply-templates select="/*/macros-def//macro"/>
      </macros-def>
      <structure-def>
        <xsl:apply-templates select="/*/structure-def/*"/>
      </structure-def>
    </gmt-macros>
  </xsl:template>

  <!-- macro definitions -->

  <xsl:template match="macro">
    <macro name="{@name}" description="{@description}" standalone="{@standalone = 'yes'}"
           hasLink="{boolean(.//DELTA-LINK | .//DELTA-LINK_EXT)}"
           takesSelection="{boolean(.//@value[contains(., '%TEXT%')])}"
           inputRequired="{boolean(.//@value[contains(., '%INPUT%')])}">
      <xsl:apply-templates/>
    </macro>
  </xsl:template>

  <xsl:template match="element-ref">
    <xsl:element name="{@name}">
      <xsl:apply-templates select="attribute-ref"/>
      <xsl:apply-templates select="*[not(self::attribute-ref)]"/>
    </xsl:element>
  </xsl:template>

  <xsl:template match="attribute-ref">
    <xsl:attribute name="{@name}">
      <xsl:value-of select="@value"/>
    </xsl:attribute>
  </xsl:template>

  <xsl:template match="text-node">
    <xsl:value-of select="@value"/>
  </xsl:template>

  <xsl:template match="comment-node">
    <xsl:comment>
      <xsl:value-of select="@value"/>
    </xsl:comment>
  </xsl:template>

  <xsl:template match="constant-def">
    <DELTA_constant-def name="{@name}" value="{@value}"/>
  </xsl:template>

  <xsl:template match="macro-include">
    <xsl:apply-templates select="key('macro', @name)/*"/>
  </xsl:template>

  <xsl:template match="DELTA-LINK | DELTA-LINK_EXT">
    <xsl:element name="{$linkElementName}">
      <xsl:attribute name="link-id">%LINK-ID%</xsl:attribute>
    </xsl:element>
  </xsl:template>

  <!-- structure -->

  <xsl:template match="group">
    <group name="{@name}" description="{@description}">
      <xsl:apply-templates/>
    </group>
  </xsl:template>

  <xsl:template match="group-include">
    <xsl:apply-templates select="key('group', @name)/*"/>
  </xsl:template>

  <xsl:template match="group-link | label | macro-ref | separator">
    <xsl:copy-of select="."/>
  </xsl:template>

  <xsl:template match="single-element-ref">
    <element name="{@name}" description="{@description}" standalone="{@standalone = 'yes'}">
      <xsl:element name="{@name}"/>
    </element>
  </xsl:template>

</xsl:stylesheet>
