<?xml version="1.0" encoding="UTF-8"?>
<!--
  Renders any XML document (or a single node of it) as colored, indented source in HTML.
  Used by util.xml.XMLUtils.transform2HTMLSource. A document gives a whole HTML page; a single
  node gives only its <dt>/<dl> lines, which XMLUtils.transformChildren wraps into a page.
  The CSS classes are those of XMLUtils.HTML_HEADER.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

  <xsl:output method="html" encoding="UTF-8" indent="no" include-content-type="no"/>

  <xsl:template match="/">
    <html>
      <head>
        <style type="text/css">
dl { margin-left:20px; margin-top:-3px; margin-bottom:-3px; }
dl.root { margin-left:5px; margin-top:-3px; margin-bottom:-3px; }
dt { white-space:nowrap; }
.element { color:#800000; font-weight:bold }
.attr_name { color:#900000 }
.attr_value { color:#800080; font-style:italic }
.text { color:#000000 }
.comment { color:#808080 }
.pi { color:#008080 }
.symbol { color:#0000FF }
        </style>
      </head>
      <body>
        <dl class="root">
          <xsl:apply-templates select="node()"/>
        </dl>
      </body>
    </html>
  </xsl:template>

  <!-- the start tag with its attributes, without the closing '>' -->
  <xsl:template name="start-tag">
    <span class="symbol">&lt;</span><span class="element"><xsl:value-of select="name()"/></span>
    <xsl:for-each select="@*">
      <xsl:text> </xsl:text>
      <span class="attr_name"><xsl:value-of select="name()"/></span>
      <span class="symbol">="</span><span class="attr_value"><xsl:value-of select="."/></span><span class="symbol">"</span>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="end-tag">
    <span class="symbol">&lt;/</span><span class="element"><xsl:value-of select="name()"/></span><span class="symbol">&gt;</span>
  </xsl:template>

  <!-- empty element: one line -->
  <xsl:template match="*[not(node())]">
    <dt><xsl:call-template name="start-tag"/><span class="symbol">/&gt;</span></dt>
  </xsl:template>

  <!-- element holding only text: one line -->
  <xsl:template match="*[node() and not(*|comment()|processing-instruction())]" priority="1">
    <dt>
      <xsl:call-template name="start-tag"/><span class="symbol">&gt;</span>
      <span class="text"><xsl:value-of select="."/></span>
      <xsl:call-template name="end-tag"/>
    </dt>
  </xsl:template>

  <!-- other elements: start tag, indented content, end tag -->
  <xsl:template match="*">
    <dt><xsl:call-template name="start-tag"/><span class="symbol">&gt;</span></dt>
    <dl><xsl:apply-templates select="node()"/></dl>
    <dt><xsl:call-template name="end-tag"/></dt>
  </xsl:template>

  <xsl:template match="text()">
    <xsl:if test="normalize-space(.) != ''">
      <dt><span class="text"><xsl:value-of select="."/></span></dt>
    </xsl:if>
  </xsl:template>

  <xsl:template match="comment()">
    <dt><span class="comment">&lt;!--<xsl:value-of select="."/>--&gt;</span></dt>
  </xsl:template>

  <xsl:template match="processing-instruction()">
    <dt><span class="pi">&lt;?<xsl:value-of select="name()"/><xsl:text> </xsl:text><xsl:value-of select="."/>?&gt;</span></dt>
  </xsl:template>

</xsl:stylesheet>
