/*
 * Builds one right-hand-side element of a parsed plan library from SAX events, holding at most one
 * child of each of twelve kinds, from argument references and function calls to operations and
 * variable references. A parent handler points zeus_currentUNode at this object before it feeds
 * events in. startElement then does one of three things: it records this element's own line,
 * creates the matching child and hands routing to it, or forwards the event to the child that is
 * currently being read. When a child sees its own end tag it resets this object's current node to
 * this, and this object's own end tag hands control back to its parent in the same way.
 * unknownElement counts the depth of skipped subtrees so that their events are swallowed.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class RightHandSide extends org.xml.sax.helpers.DefaultHandler implements Cloneable , Unmarshallable, ZeusElement {

  public final static String ZEUS_XML_NAME = "right-hand-side";
  public final static int ZEUS_TYPE = 167;

  private ZeusElement zeusParent;
  /**
   * Children in the order their start tags were read. Each private setter appends here as well as
   * filling its typed field, so the list and the fields stay in step.
   */
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Nesting depth inside a skipped element. While it is above zero, every start tag raises it and
   * every end tag lowers it, and no event reaches a child. For example, an unknown <a><b/></a>
   * moves it through 1, 2, 1 and back to 0.
   */
  private int unknownElement = 0;

  
  /**
   * Typed slots, one per child kind. A slot that is still null means that kind has not been seen
   * yet, and startElement relies on this to accept only the first element of each kind.
   */
  private ArgumentRef argumentRef;
  private ConstantRef constantRef;
  private FunctionCall functionCall;
  private Now now;
  private NumericalConstant numericalConstant;
  private Operation operation;
  private ParameterRef parameterRef;
  private PlanStateTransition planStateTransition;
  private QualitativeConstant qualitativeConstant;
  private Self self;
  private StringConstant stringConstant;
  private VariableRef variableRef;
  
  /**
   * The handler that receives the next SAX event. It is this object while it reads its own level,
   * or the child currently being built. Callers must set it before the first startElement, because
   * it is dereferenced whenever it differs from this.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * The handler to make current again once this element's end tag is seen. It is null for the
   * outermost handler, and in that case nothing is restored.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set by the first start tag named right-hand-side, so that a second such tag at this level
   * falls through to the unknown branch.
   */
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings = new HashMap();

  public RightHandSide() {
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }

  /**
   * Template used by newInstance while it is set. It is shared by all later calls, so replacing it
   * changes every instance created afterwards.
   */
  private static RightHandSide prototype = null;

  public static void setPrototype( RightHandSide proto ) {
    prototype = proto;
  }

  /**
   * Clones the prototype when one is set and otherwise uses the constructor. Null would be
   * returned only if clone threw CloneNotSupportedException, which Object.clone does not do for a
   * class implementing Cloneable.
   */
  public static RightHandSide newInstance() {
    RightHandSide newInstance = null;
    try {
      newInstance =
          (prototype != null)
            ? (RightHandSide) prototype.clone()
            : new RightHandSide();
      // Object.clone copies fields shallowly. Without these fresh copies, the new instance would
      // add its children and attributes into the prototype's own list and map.
      if ( prototype != null ) {
        newInstance.childrenList = new ArrayList( newInstance.childrenList );
        newInstance.attributeMap = new HashMap( newInstance.attributeMap );
      }
    } catch ( CloneNotSupportedException e ) {
    }
    return newInstance;
  }

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public List getZeusChildrenList() {
    return this.childrenList;
  }

  /**
   * Returns null for an empty list whatever the index. For a non-empty list, an out-of-range index
   * throws IndexOutOfBoundsException from the list.
   */
  public ZeusElement getZeusChild( int i ) {
    return this.childrenList.isEmpty()
     ? null
     : (ZeusElement) this.childrenList.get( i );
  }

  public Map getZeusAttributeMap() {
    return this.attributeMap;
  }

  public String getZeusAttribute( String localName ) {
    return (String) this.attributeMap.get( localName );
  }

  public int getZeusLineNumber() {
    return this.zeusLineNumber;
  }

  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }

  public int getZeusType() {
    return ZEUS_TYPE;
  }
  
  public ArgumentRef getArgumentRef() {
    return this.argumentRef;
  }

  /**
   * Children are attached only while parsing. startElement calls each setter only when its field
   * is still null, so each kind appears in childrenList at most once.
   */
  private void setArgumentRef( ArgumentRef argumentRef ) {
    this.argumentRef = argumentRef;
    this.childrenList.add( argumentRef );
  }

  public ConstantRef getConstantRef() {
    return this.constantRef;
  }

  private void setConstantRef( ConstantRef constantRef ) {
    this.constantRef = constantRef;
    this.childrenList.add( constantRef );
  }

  public FunctionCall getFunctionCall() {
    return this.functionCall;
  }

  private void setFunctionCall( FunctionCall functionCall ) {
    this.functionCall = functionCall;
    this.childrenList.add( functionCall );
  }

  public Now getNow() {
    return this.now;
  }

  private void setNow( Now now ) {
    this.now = now;
    this.childrenList.add( now );
  }

  public NumericalConstant getNumericalConstant() {
    return this.numericalConstant;
  }

  private void setNumericalConstant( NumericalConstant numericalConstant ) {
    this.numericalConstant = numericalConstant;
    this.childrenList.add( numericalConstant );
  }

  public Operation getOperation() {
    return this.operation;
  }

  private void setOperation( Operation operation ) {
    this.operation = operation;
    this.childrenList.add( operation );
  }

  public ParameterRef getParameterRef() {
    return this.parameterRef;
  }

  private void setParameterRef( ParameterRef parameterRef ) {
    this.parameterRef = parameterRef;
    this.childrenList.add( parameterRef );
  }

  public PlanStateTransition getPlanStateTransition() {
    return this.planStateTransition;
  }

  private void setPlanStateTransition( PlanStateTransition planStateTransition ) {
    this.planStateTransition = planStateTransition;
    this.childrenList.add( planStateTransition );
  }

  public QualitativeConstant getQualitativeConstant() {
    return this.qualitativeConstant;
  }

  private void setQualitativeConstant( QualitativeConstant qualitativeConstant ) {
    this.qualitativeConstant = qualitativeConstant;
    this.childrenList.add( qualitativeConstant );
  }

  public Self getSelf() {
    return this.self;
  }

  private void setSelf( Self self ) {
    this.self = self;
    this.childrenList.add( self );
  }

  public StringConstant getStringConstant() {
    return this.stringConstant;
  }

  private void setStringConstant( StringConstant stringConstant ) {
    this.stringConstant = stringConstant;
    this.childrenList.add( stringConstant );
  }

  public VariableRef getVariableRef() {
    return this.variableRef;
  }

  private void setVariableRef( VariableRef variableRef ) {
    this.variableRef = variableRef;
    this.childrenList.add( variableRef );
  }


  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  public void setParentUNode( Unmarshallable parent ) {
    this.zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  public void setCurrentUNode( Unmarshallable currentNode ) {
    this.zeus_currentUNode = currentNode;
  }

  /**
   * Package-private so that the parent handler in this package can link the built tree upward.
   * This is the element parent, kept apart from the handler parent used for routing events.
   */
  void setZeusParent( ZeusElement zeuschild ) {
    this.zeusParent = zeuschild;
  }

  public void startPrefixMapping( String prefix, String uri ) {
    namespaceMappings.put( prefix, uri );
  }

  public void startElement(
    String namespaceURI,
    String localName,
    String qName,
    Attributes metaAttributes
  ) throws org.xml.sax.SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    
    String name = localName;

    // Once a child has taken over, every start tag is passed down unchanged, including those of
    // its descendants. The child forwards it further if it has delegated in turn.
    if ( this.zeus_currentUNode != this ) {
      this.zeus_currentUNode.startElement(
        namespaceURI, localName, qName, metaAttributes
      );
      return;
    }

    // The first tag carrying this element's name is its own start tag. Its line number is read
    // from PlanLibrary.SAX_LOCATOR at the moment the event arrives.
    if ( name.equals( ZEUS_XML_NAME ) && !zeus_thisNodeHandled ) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    
    } else if ( name.equals( "argument-ref" ) && argumentRef == null ) {

      // Every branch follows the same order. It creates the child, then records the handler to
      // return to (zeus_currentUNode is this here). Next it makes the child its own current
      // handler and switches routing to it. It then replays the start tag, so the child marks
      // itself handled and records its line, and only after that attaches it.
      ArgumentRef temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      // The child stays the current handler from here until its matching end tag arrives.
      setArgumentRef( temporary );
    
    } else if ( name.equals( "constant-ref" ) && constantRef == null ) {

      ConstantRef temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setConstantRef( temporary );
    
    } else if ( name.equals( "function-call" ) && functionCall == null ) {

      FunctionCall temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setFunctionCall( temporary );
    
    } else if ( name.equals( "now" ) && now == null ) {

      Now temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.Now.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setNow( temporary );
    
    } else if ( name.equals( "numerical-constant" ) && numericalConstant == null ) {

      NumericalConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setNumericalConstant( temporary );
    
    } else if ( name.equals( "operation" ) && operation == null ) {

      Operation temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.Operation.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setOperation( temporary );
    
    } else if ( name.equals( "parameter-ref" ) && parameterRef == null ) {

      ParameterRef temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setParameterRef( temporary );
    
    } else if ( name.equals( "plan-state-transition" ) && planStateTransition == null ) {

      PlanStateTransition temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setPlanStateTransition( temporary );
    
    } else if ( name.equals( "qualitative-constant" ) && qualitativeConstant == null ) {

      QualitativeConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setQualitativeConstant( temporary );
    
    } else if ( name.equals( "self" ) && self == null ) {

      Self temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.Self.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setSelf( temporary );
    
    } else if ( name.equals( "string-constant" ) && stringConstant == null ) {

      StringConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setStringConstant( temporary );
    
    } else if ( name.equals( "variable-ref" ) && variableRef == null ) {

      VariableRef temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setVariableRef( temporary );
    
    } else {
      // Reached for any unrecognised name, and also for a second element of a kind whose slot is
      // already filled. For example, with two operation elements the second one and its whole
      // subtree are skipped.
      this.unknownElement++;
    }
  }

  /**
   * Comment events are ignored at this level.
   */
  public void comment( char[] ch, int start, int length ) {}

  public void endElement(
    String namespaceURI, String localName, String qName
  ) throws org.xml.sax.SAXException {
    // End tags inside a skipped subtree only unwind the depth counter; the last one brings it back
    // to zero.
    if ( this.unknownElement > 0 ) {
      this.unknownElement--;
    } else if ( this.zeus_currentUNode != this ) {
      // The current child handles its descendants' end tags and its own. On its own end tag it
      // resets this object's current node to this, which restores routing here.
      this.zeus_currentUNode.endElement( namespaceURI, localName, qName );
    } else {
      // Reaching this branch means the end tag is this element's own. Since the current node is
      // this, temp is this object's parent handler, which takes back routing of later events; for
      // the outermost handler temp is null and nothing changes.
      Unmarshallable temp = ( this.getCurrentUNode() ).getParentUNode();
      if ( temp != null ) {
        temp.setCurrentUNode( temp );
      }
    }
  }  
  

}
