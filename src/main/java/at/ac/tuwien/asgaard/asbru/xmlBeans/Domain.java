/*
 * Builds one in-memory node for a domain element while a SAX parser streams events into it, and
 * exposes the result through typed child lists. The node keeps a current-node pointer. While that
 * pointer names a child, start and end events are passed straight to the child. When it names this
 * node, the element name decides what happens. A recognised child tag creates a child object that
 * becomes the current node and is stored both in its own typed list and in one mixed list kept in
 * opening-tag order. Unrecognised subtrees are skipped with a depth counter. The node's closing
 * tag hands control back by making the parent its own current node again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Domain extends DefaultHandler implements Cloneable,Unmarshallable,ZeusElement
{
  /**
   * Name reported by getZeusElementName; startElement matches the literal "domain" on its own, so
   * changing this constant does not change which tag is recognised.
   */
  public static final  String ZEUS_XML_NAME = "domain";

  /**
   * Type code returned by getZeusType; DomainDefs reports 60.
   */
  public static final int ZEUS_TYPE = 59;
  /**
   * Element that created this node, set through setZeusParent; stays null if that is never called.
   */
  private ZeusElement zeusParent;
  /**
   * Every child across all twelve kinds, in the order their opening tags were seen; each child is
   * also in exactly one typed list below.
   */
  private List childrenList;
  /**
   * Line number taken from PlanLibrary.SAX_LOCATOR when this node's own opening tag is handled; 0
   * before that.
   */
  private int zeusLineNumber;
  /**
   * Attribute values keyed by name; in this class only setName writes to it, under "name".
   */
  private Map attributeMap;
  /**
   * Nesting depth inside an unrecognised element: at 0 events are processed, above 0 they are only
   * counted until the matching end tags bring it back to 0.
   */
  private int unknownElement = 0; 
  /**
   * The typed lists are filled only by the private add methods, and the getters return the live
   * lists, so anything added through a getter does not reach childrenList.
   */
  private java.util.List numericalScaleDefList;
  private java.util.List qualitativeScaleDefList;
  private java.util.List unitDefList;
  private java.util.List contextDefList;
  private java.util.List parameterGroupList;
  private java.util.List constantDefList;
  private java.util.List variableDefList;
  private java.util.List functionDefList;
  private java.util.List primitivePlanDefList;
  private java.util.List cyclicalTimeAnnotationAssignmentList;
  private java.util.List cyclicalTimePointAssignmentList;
  private java.util.List timeAnnotationAssignmentList;
  /**
   * Value of the name attribute, or null when the opening tag had none.
   */
  private java.lang.String name;

  /**
   * Node that receives the next SAX event: this node, or the child whose element is currently
   * open.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Node that becomes current again when this element closes; null for a node with no parent
   * handler.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Becomes true at the first domain tag, so a later domain tag seen while this node is current
   * falls through to the unknown-element branch.
   */
  private boolean zeus_thisNodeHandled = false;
  /**
   * Prefix-to-URI pairs recorded by startPrefixMapping.
   */
  private Map namespaceMappings;
  /**
   * Template cloned by newInstance; null means nodes are built with the constructor.
   */
  private static Domain prototype = null;

  /**
   * Static, so the template set here, or cleared with null, applies to every later newInstance
   * call.
   */
  public static void setPrototype (Domain prototypeNode)
  {
    prototype = prototypeNode;
  }

  /**
   * With a prototype set, the new node starts with every field value of the prototype and then
   * gets its own containers; without one it is a freshly constructed, empty node.
   */
  public static Domain newInstance ()
  {
    Domain node = null;

    try
    {
      if (prototype != null)
      {
        // Object.clone copies fields one by one, so without copyCollections the clone and
        // prototype would add children to the very same lists and maps.
        node = (Domain) prototype.clone ();
        node.copyCollections ();
      }
      else
      {
        node = new Domain();
      }
    }
    catch (CloneNotSupportedException cns)
    {
      // Won't happen, but if it does just return null
    }

    return node;
  }

  /**
   * Gives a cloned node its own lists and maps, so it does not share them with the prototype.
   */
  private void copyCollections ()
  {
    // The copy constructor gives a new container that refers to the same element objects as the
    // prototype's list.
    numericalScaleDefList = new LinkedList (numericalScaleDefList);
    qualitativeScaleDefList = new LinkedList (qualitativeScaleDefList);
    unitDefList = new LinkedList (unitDefList);
    contextDefList = new LinkedList (contextDefList);
    parameterGroupList = new LinkedList (parameterGroupList);
    constantDefList = new LinkedList (constantDefList);
    variableDefList = new LinkedList (variableDefList);
    functionDefList = new LinkedList (functionDefList);
    primitivePlanDefList = new LinkedList (primitivePlanDefList);
    cyclicalTimeAnnotationAssignmentList = new LinkedList (cyclicalTimeAnnotationAssignmentList);
    cyclicalTimePointAssignmentList = new LinkedList (cyclicalTimePointAssignmentList);
    timeAnnotationAssignmentList = new LinkedList (timeAnnotationAssignmentList);
    namespaceMappings = new java.util.HashMap(namespaceMappings);
    childrenList = new java.util.ArrayList(childrenList);
    attributeMap = new java.util.HashMap(attributeMap);
  }

  /**
   * Every collection starts empty and non-null, so the add and get methods need no null checks;
   * name stays null until a name attribute is read.
   */
  public Domain ()
  {
    numericalScaleDefList = new LinkedList ();
    qualitativeScaleDefList = new LinkedList ();
    unitDefList = new LinkedList ();
    contextDefList = new LinkedList ();
    parameterGroupList = new LinkedList ();
    constantDefList = new LinkedList ();
    variableDefList = new LinkedList ();
    functionDefList = new LinkedList ();
    primitivePlanDefList = new LinkedList ();
    cyclicalTimeAnnotationAssignmentList = new LinkedList ();
    cyclicalTimePointAssignmentList = new LinkedList ();
    timeAnnotationAssignmentList = new LinkedList ();
    namespaceMappings = new java.util.HashMap();
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }

  public String getZeusElementName()
  {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList()
  {
    return childrenList;
  }

  /**
   * Returns null only when there are no children; on a non-empty node an index outside 0 to size-1
   * makes List.get throw IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int index)
  {
    return childrenList.isEmpty() ? null
                                  : (ZeusElement) childrenList.get(index);
  }

  public Map getZeusAttributeMap()
  {
    return attributeMap;
  }

  /**
   * Returns null for any key never stored, which here is every key except "name".
   */
  public String getZeusAttribute(String name)
  {
    return (String) attributeMap.get(name);
  }

  public int getZeusLineNumber()
  {
    return zeusLineNumber;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.ZeusElement getZeusParent()
  {
    return zeusParent;
  }

  public int getZeusType()
  {
    return ZEUS_TYPE;
  }

  public java.util.List getNumericalScaleDefList ()
  {
    return numericalScaleDefList;
  }

  /**
   * Indexes within this kind only: index 0 is the first numerical-scale-def, even if children of
   * other kinds came before it in childrenList.
   */
  public at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalScaleDef getNumericalScaleDef (int index)
  {
    return (NumericalScaleDef) numericalScaleDefList.get (index);
  }

  /**
   * Adds to both lists so the typed list and childrenList stay in step; called only from
   * startElement.
   */
  private void addNumericalScaleDef (at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalScaleDef newNumericalScaleDef)
  {
    numericalScaleDefList.add (newNumericalScaleDef);
    childrenList.add (newNumericalScaleDef);
  }

  public java.util.List getQualitativeScaleDefList ()
  {
    return qualitativeScaleDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeScaleDef getQualitativeScaleDef (int index)
  {
    return (QualitativeScaleDef) qualitativeScaleDefList.get (index);
  }

  private void addQualitativeScaleDef (at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeScaleDef newQualitativeScaleDef)
  {
    qualitativeScaleDefList.add (newQualitativeScaleDef);
    childrenList.add (newQualitativeScaleDef);
  }

  public java.util.List getUnitDefList ()
  {
    return unitDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.UnitDef getUnitDef (int index)
  {
    return (UnitDef) unitDefList.get (index);
  }

  private void addUnitDef (at.ac.tuwien.asgaard.asbru.xmlBeans.UnitDef newUnitDef)
  {
    unitDefList.add (newUnitDef);
    childrenList.add (newUnitDef);
  }

  public java.util.List getContextDefList ()
  {
    return contextDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.ContextDef getContextDef (int index)
  {
    return (ContextDef) contextDefList.get (index);
  }

  private void addContextDef (at.ac.tuwien.asgaard.asbru.xmlBeans.ContextDef newContextDef)
  {
    contextDefList.add (newContextDef);
    childrenList.add (newContextDef);
  }

  public java.util.List getParameterGroupList ()
  {
    return parameterGroupList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterGroup getParameterGroup (int index)
  {
    return (ParameterGroup) parameterGroupList.get (index);
  }

  private void addParameterGroup (at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterGroup newParameterGroup)
  {
    parameterGroupList.add (newParameterGroup);
    childrenList.add (newParameterGroup);
  }

  public java.util.List getConstantDefList ()
  {
    return constantDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantDef getConstantDef (int index)
  {
    return (ConstantDef) constantDefList.get (index);
  }

  private void addConstantDef (at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantDef newConstantDef)
  {
    constantDefList.add (newConstantDef);
    childrenList.add (newConstantDef);
  }

  public java.util.List getVariableDefList ()
  {
    return variableDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableDef getVariableDef (int index)
  {
    return (VariableDef) variableDefList.get (index);
  }

  private void addVariableDef (at.ac.tuwien.asgaard.asbru.xmlBeans.VariableDef newVariableDef)
  {
    variableDefList.add (newVariableDef);
    childrenList.add (newVariableDef);
  }

  public java.util.List getFunctionDefList ()
  {
    return functionDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionDef getFunctionDef (int index)
  {
    return (FunctionDef) functionDefList.get (index);
  }

  private void addFunctionDef (at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionDef newFunctionDef)
  {
    functionDefList.add (newFunctionDef);
    childrenList.add (newFunctionDef);
  }

  public java.util.List getPrimitivePlanDefList ()
  {
    return primitivePlanDefList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.PrimitivePlanDef getPrimitivePlanDef (int index)
  {
    return (PrimitivePlanDef) primitivePlanDefList.get (index);
  }

  private void addPrimitivePlanDef (at.ac.tuwien.asgaard.asbru.xmlBeans.PrimitivePlanDef newPrimitivePlanDef)
  {
    primitivePlanDefList.add (newPrimitivePlanDef);
    childrenList.add (newPrimitivePlanDef);
  }

  public java.util.List getCyclicalTimeAnnotationAssignmentList ()
  {
    return cyclicalTimeAnnotationAssignmentList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationAssignment getCyclicalTimeAnnotationAssignment (int index)
  {
    return (CyclicalTimeAnnotationAssignment) cyclicalTimeAnnotationAssignmentList.get (index);
  }

  private void addCyclicalTimeAnnotationAssignment (at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimeAnnotationAssignment newCyclicalTimeAnnotationAssignment)
  {
    cyclicalTimeAnnotationAssignmentList.add (newCyclicalTimeAnnotationAssignment);
    childrenList.add (newCyclicalTimeAnnotationAssignment);
  }

  public java.util.List getCyclicalTimePointAssignmentList ()
  {
    return cyclicalTimePointAssignmentList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimePointAssignment getCyclicalTimePointAssignment (int index)
  {
    return (CyclicalTimePointAssignment) cyclicalTimePointAssignmentList.get (index);
  }

  private void addCyclicalTimePointAssignment (at.ac.tuwien.asgaard.asbru.xmlBeans.CyclicalTimePointAssignment newCyclicalTimePointAssignment)
  {
    cyclicalTimePointAssignmentList.add (newCyclicalTimePointAssignment);
    childrenList.add (newCyclicalTimePointAssignment);
  }

  public java.util.List getTimeAnnotationAssignmentList ()
  {
    return timeAnnotationAssignmentList;
  }

  public at.ac.tuwien.asgaard.asbru.xmlBeans.TimeAnnotationAssignment getTimeAnnotationAssignment (int index)
  {
    return (TimeAnnotationAssignment) timeAnnotationAssignmentList.get (index);
  }

  private void addTimeAnnotationAssignment (at.ac.tuwien.asgaard.asbru.xmlBeans.TimeAnnotationAssignment newTimeAnnotationAssignment)
  {
    timeAnnotationAssignmentList.add (newTimeAnnotationAssignment);
    childrenList.add (newTimeAnnotationAssignment);
  }

  /**
   * Returns null for a domain without a name attribute.
   */
  public String toString ()
  {
    return name;
  }

  public java.lang.String getName ()
  {
    return name;
  }

  /**
   * Keeps the field and the attribute map in step, so getName and getZeusAttribute("name") agree;
   * a second call overwrites both.
   */
  private void setName (java.lang.String newName)
  {
    name = newName;
    attributeMap.put("name", newName);
  }

  public Unmarshallable getParentUNode ()
  {
    return zeus_parentUNode;
  }

  public void setParentUNode (Unmarshallable parentUNode)
  {
    zeus_parentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode ()
  {
    return zeus_currentUNode;
  }

  /**
   * startElement uses this to pass control to a new child, and a closing child uses it on its
   * parent to take control back.
   */
  public void setCurrentUNode (Unmarshallable currentUNode)
  {
    zeus_currentUNode = currentUNode;
  }

  void setZeusParent(ZeusElement parent)
  {
    zeusParent=parent;
  }

  /**
   * The mapping goes only into this node's own map and is not passed on to the current child.
   */
  public void startPrefixMapping (String prefix, String uri)
  {
    namespaceMappings.put(prefix,uri);
  }

  /**
   * Each event either goes to the open child or, when this node is current, opens this element,
   * creates a typed child, or starts skipping an unknown subtree. This node must already be its
   * own current node before its first event, as DomainDefs sets up for its children; a null
   * current node leaves the forwarding call with no target.
   */
  @Override
public void startElement (String uri, String localName, String qName, Attributes atts)
      throws SAXException
  {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0)
    {
      // Inner tags only raise the depth, so their matching end tags bring the counter back down in
      // order.
      unknownElement++;
      return;
    }
    // A child element is open, so the whole event, including deeper tags, belongs to that child.
    if (this != zeus_currentUNode)
    {
      zeus_currentUNode.startElement (uri, localName, qName, atts);
    }
    else
    {
      if (localName.equals ("domain") && (! zeus_thisNodeHandled))
      {
        // The line number is recorded for this node's own opening tag only, not for its children.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                int nbAttributes = atts.getLength();
        // Attributes are matched by local name, and only "name" is kept; all others are dropped.
        for (int i=0;i<nbAttributes;i++)
        {
          String aName = atts.getLocalName(i);
          String aValue = atts.getValue(i);
          if (aName.equals ("name"))
          {
            setName (aValue);
          }
        }

        zeus_thisNodeHandled = true;
      }
      else if (localName.equals ("numerical-scale-def"))
      {
        // The steps run in this order: link the child to this node, make the child its own current
        // node and this node's current node, then give it the opening tag. The child therefore
        // handles its own start instead of forwarding it, and all later events go to the child
        // until it hands control back.
        NumericalScaleDef newNumericalScaleDef = NumericalScaleDef.newInstance ();

        // zeus_currentUNode is this node here, so the child's parent node is this domain.
        newNumericalScaleDef.setParentUNode (zeus_currentUNode);
        newNumericalScaleDef.setZeusParent(this);
        newNumericalScaleDef.setCurrentUNode (newNumericalScaleDef);
        this.setCurrentUNode (newNumericalScaleDef);

        newNumericalScaleDef.startElement (uri, localName, qName, atts);
        // The child is recorded after it has handled its opening tag, so childrenList follows
        // opening-tag order, not closing-tag order.
        addNumericalScaleDef (newNumericalScaleDef);
      }
      else if (localName.equals ("qualitative-scale-def"))
      {
        // Same sequence as above; the child lands in qualitativeScaleDefList.
        QualitativeScaleDef newQualitativeScaleDef = QualitativeScaleDef.newInstance ();

        newQualitativeScaleDef.setParentUNode (zeus_currentUNode);
        newQualitativeScaleDef.setZeusParent(this);
        newQualitativeScaleDef.setCurrentUNode (newQualitativeScaleDef);
        this.setCurrentUNode (newQualitativeScaleDef);

        newQualitativeScaleDef.startElement (uri, localName, qName, atts);
        addQualitativeScaleDef (newQualitativeScaleDef);
      }
      else if (localName.equals ("unit-def"))
      {
        // Same sequence; the child lands in unitDefList.
        UnitDef newUnitDef = UnitDef.newInstance ();

        newUnitDef.setParentUNode (zeus_currentUNode);
        newUnitDef.setZeusParent(this);
        newUnitDef.setCurrentUNode (newUnitDef);
        this.setCurrentUNode (newUnitDef);

        newUnitDef.startElement (uri, localName, qName, atts);
        addUnitDef (newUnitDef);
      }
      else if (localName.equals ("context-def"))
      {
        ContextDef newContextDef = ContextDef.newInstance ();

        newContextDef.setParentUNode (zeus_currentUNode);
        newContextDef.setZeusParent(this);
        newContextDef.setCurrentUNode (newContextDef);
        this.setCurrentUNode (newContextDef);

        newContextDef.startElement (uri, localName, qName, atts);
        addContextDef (newContextDef);
      }
      else if (localName.equals ("parameter-group"))
      {
        // Same sequence; the child lands in parameterGroupList.
        ParameterGroup newParameterGroup = ParameterGroup.newInstance ();

        newParameterGroup.setParentUNode (zeus_currentUNode);
        newParameterGroup.setZeusParent(this);
        newParameterGroup.setCurrentUNode (newParameterGroup);
        this.setCurrentUNode (newParameterGroup);

        newParameterGroup.startElement (uri, localName, qName, atts);
        addParameterGroup (newParameterGroup);
      }
      else if (localName.equals ("constant-def"))
      {
        ConstantDef newConstantDef = ConstantDef.newInstance ();

        newConstantDef.setParentUNode (zeus_currentUNode);
        newConstantDef.setZeusParent(this);
        newConstantDef.setCurrentUNode (newConstantDef);
        this.setCurrentUNode (newConstantDef);

        newConstantDef.startElement (uri, localName, qName, atts);
        addConstantDef (newConstantDef);
      }
      else if (localName.equals ("variable-def"))
      {
        VariableDef newVariableDef = VariableDef.newInstance ();

        newVariableDef.setParentUNode (zeus_currentUNode);
        newVariableDef.setZeusParent(this);
        newVariableDef.setCurrentUNode (newVariableDef);
        this.setCurrentUNode (newVariableDef);

        newVariableDef.startElement (uri, localName, qName, atts);
        addVariableDef (newVariableDef);
      }
      else if (localName.equals ("function-def"))
      {
        FunctionDef newFunctionDef = FunctionDef.newInstance ();

        newFunctionDef.setParentUNode (zeus_currentUNode);
        newFunctionDef.setZeusParent(this);
        newFunctionDef.setCurrentUNode (newFunctionDef);
        this.setCurrentUNode (newFunctionDef);

        newFunctionDef.startElement (uri, localName, qName, atts);
        addFunctionDef (newFunctionDef);
      }
      else if (localName.equals ("primitive-plan-def"))
      {
        // Same sequence; the child lands in primitivePlanDefList.
        PrimitivePlanDef newPrimitivePlanDef = PrimitivePlanDef.newInstance ();

        newPrimitivePlanDef.setParentUNode (zeus_currentUNode);
        newPrimitivePlanDef.setZeusParent(this);
        newPrimitivePlanDef.setCurrentUNode (newPrimitivePlanDef);
        this.setCurrentUNode (newPrimitivePlanDef);

        newPrimitivePlanDef.startElement (uri, localName, qName, atts);
        addPrimitivePlanDef (newPrimitivePlanDef);
      }
      else if (localName.equals ("cyclical-time-annotation-assignment"))
      {
        CyclicalTimeAnnotationAssignment newCyclicalTimeAnnotationAssignment = CyclicalTimeAnnotationAssignment.newInstance ();

        newCyclicalTimeAnnotationAssignment.setParentUNode (zeus_currentUNode);
        newCyclicalTimeAnnotationAssignment.setZeusParent(this);
        newCyclicalTimeAnnotationAssignment.setCurrentUNode (newCyclicalTimeAnnotationAssignment);
        this.setCurrentUNode (newCyclicalTimeAnnotationAssignment);

        newCyclicalTimeAnnotationAssignment.startElement (uri, localName, qName, atts);
        addCyclicalTimeAnnotationAssignment (newCyclicalTimeAnnotationAssignment);
      }
      else if (localName.equals ("cyclical-time-point-assignment"))
      {
        CyclicalTimePointAssignment newCyclicalTimePointAssignment = CyclicalTimePointAssignment.newInstance ();

        newCyclicalTimePointAssignment.setParentUNode (zeus_currentUNode);
        newCyclicalTimePointAssignment.setZeusParent(this);
        newCyclicalTimePointAssignment.setCurrentUNode (newCyclicalTimePointAssignment);
        this.setCurrentUNode (newCyclicalTimePointAssignment);

        newCyclicalTimePointAssignment.startElement (uri, localName, qName, atts);
        addCyclicalTimePointAssignment (newCyclicalTimePointAssignment);
      }
      else if (localName.equals ("time-annotation-assignment"))
      {
        TimeAnnotationAssignment newTimeAnnotationAssignment = TimeAnnotationAssignment.newInstance ();

        newTimeAnnotationAssignment.setParentUNode (zeus_currentUNode);
        newTimeAnnotationAssignment.setZeusParent(this);
        newTimeAnnotationAssignment.setCurrentUNode (newTimeAnnotationAssignment);
        this.setCurrentUNode (newTimeAnnotationAssignment);

        newTimeAnnotationAssignment.startElement (uri, localName, qName, atts);
        addTimeAnnotationAssignment (newTimeAnnotationAssignment);
      }
      else
      {
        // Example: inside a domain, start foo raises the counter to 1, start bar to 2, end bar
        // lowers it to 1, end foo to 0, and the following end domain is then treated as this
        // node's own close.
        unknownElement++;
      }
    }
  }

  /**
   * Closing events are routed the same way as opening ones: first the skip counter, then the open
   * child, and otherwise this node's own end tag.
   */
  @Override
public void endElement (String uri, String localName, String qName)
      throws SAXException
  {
    if (unknownElement > 0)
    {
      unknownElement--;
    }
    else if (this != zeus_currentUNode)
    {
      // The child gets its own end tag here and, at that point, can make this node current again.
      zeus_currentUNode.endElement (uri, localName, qName);
    }
    else
    {
      // Here the current node is this node, so myParent is simply this node's parent node.
      Unmarshallable myParent = this.getCurrentUNode ().getParentUNode ();

      // With no parent node nothing changes, and this node stays current.
      if (myParent != null)
      {
        myParent.setCurrentUNode (myParent);
      }
    }
  }

  /**
   * Comment text is ignored.
   */
  public void comment (char[] ch, int start, int length)
  {
  }
}
