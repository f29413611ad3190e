/*
 * Builds one sampling-frequency element from SAX events, holding at most one child of each of five
 * kinds: a constant operation, a constant reference, or a numerical, qualitative or string
 * constant. Routing works as in RightHandSide. startElement records the element's own line,
 * creates and switches to a child for a recognised tag, or forwards the event to the child being
 * read. endElement returns control to the parent handler when the element's own end tag arrives.
 * Unrecognised or repeated tags are skipped, together with their content, by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class SamplingFrequency extends org.xml.sax.helpers.DefaultHandler implements Cloneable , Unmarshallable, ZeusElement {

  public final static String ZEUS_XML_NAME = "sampling-frequency";
  public final static int ZEUS_TYPE = 168;

  private ZeusElement zeusParent;
  /**
   * Children in the order they were read, filled only by the private setters alongside the
   * matching typed field.
   */
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;
  /**
   * Depth inside a skipped element. It rises on each start tag and falls on each end tag until it
   * is back to zero.
   */
  private int unknownElement = 0;

  
  /**
   * A null slot means that kind has not been seen yet. startElement checks it so that only the
   * first element of each kind becomes a child.
   */
  private ConstantOperation constantOperation;
  private ConstantRef constantRef;
  private NumericalConstant numericalConstant;
  private QualitativeConstant qualitativeConstant;
  private StringConstant stringConstant;
  
  /**
   * The handler that receives the next event: this object, or the child being built. It must be
   * set before startElement runs, because it is dereferenced whenever it differs from this.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * The handler restored as current after this element's end tag. When it is null, nothing is
   * restored.
   */
  private Unmarshallable zeus_parentUNode;
  private boolean zeus_thisNodeHandled = false;
  private Map namespaceMappings = new HashMap();

  public SamplingFrequency() {
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }

  /**
   * Template shared by every later newInstance call until it is replaced.
   */
  private static SamplingFrequency prototype = null;

  public static void setPrototype( SamplingFrequency proto ) {
    prototype = proto;
  }

  /**
   * Clones the prototype when one is set and otherwise constructs a new object. The catch is never
   * reached through Object.clone, because the class implements Cloneable.
   */
  public static SamplingFrequency newInstance() {
    SamplingFrequency newInstance = null;
    try {
      newInstance =
          (prototype != null)
            ? (SamplingFrequency) prototype.clone()
            : new SamplingFrequency();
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
   * An empty list yields null for any index. Otherwise the list throws IndexOutOfBoundsException
   * for an index out of range.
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
  
  public ConstantOperation getConstantOperation() {
    return this.constantOperation;
  }

  private void setConstantOperation( ConstantOperation constantOperation ) {
    this.constantOperation = constantOperation;
    this.childrenList.add( constantOperation );
  }

  public ConstantRef getConstantRef() {
    return this.constantRef;
  }

  private void setConstantRef( ConstantRef constantRef ) {
    this.constantRef = constantRef;
    this.childrenList.add( constantRef );
  }

  public NumericalConstant getNumericalConstant() {
    return this.numericalConstant;
  }

  private void setNumericalConstant( NumericalConstant numericalConstant ) {
    this.numericalConstant = numericalConstant;
    this.childrenList.add( numericalConstant );
  }

  public QualitativeConstant getQualitativeConstant() {
    return this.qualitativeConstant;
  }

  private void setQualitativeConstant( QualitativeConstant qualitativeConstant ) {
    this.qualitativeConstant = qualitativeConstant;
    this.childrenList.add( qualitativeConstant );
  }

  public StringConstant getStringConstant() {
    return this.stringConstant;
  }

  private void setStringConstant( StringConstant stringConstant ) {
    this.stringConstant = stringConstant;
    this.childrenList.add( stringConstant );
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
   * Package-private link to the element parent, separate from the handler parent that is used for
   * routing events.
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

    // A child that has taken over receives every start tag unchanged until control returns here.
    if ( this.zeus_currentUNode != this ) {
      this.zeus_currentUNode.startElement(
        namespaceURI, localName, qName, metaAttributes
      );
      return;
    }

    // The first tag named sampling-frequency is the element's own. Its line is taken from
    // PlanLibrary.SAX_LOCATOR at that moment.
    if ( name.equals( ZEUS_XML_NAME ) && !zeus_thisNodeHandled ) {
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    
    } else if ( name.equals( "constant-operation" ) && constantOperation == null ) {

      // The steps run in order: create the child, record this object as the handler to return to,
      // make the child its own current handler, route to it, replay the start tag so it records
      // its line, then attach it.
      ConstantOperation temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantOperation.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setConstantOperation( temporary );
    
    } else if ( name.equals( "constant-ref" ) && constantRef == null ) {

      ConstantRef temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setConstantRef( temporary );
    
    } else if ( name.equals( "numerical-constant" ) && numericalConstant == null ) {

      NumericalConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setNumericalConstant( temporary );
    
    } else if ( name.equals( "qualitative-constant" ) && qualitativeConstant == null ) {

      QualitativeConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setQualitativeConstant( temporary );
    
    } else if ( name.equals( "string-constant" ) && stringConstant == null ) {

      StringConstant temporary = at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant.newInstance();
      temporary.setParentUNode( this.zeus_currentUNode );
      
      temporary.setZeusParent( this );
      temporary.setCurrentUNode( temporary );
      this.zeus_currentUNode = temporary;
      
      ( temporary ).startElement( namespaceURI, localName, qName, metaAttributes );
      setStringConstant( temporary );
    
    } else {
      // Taken both for unknown names and for a repeat of a kind already filled. For example, a
      // second string-constant element is skipped with all of its content.
      this.unknownElement++;
    }
  }

  public void comment( char[] ch, int start, int length ) {}

  public void endElement(
    String namespaceURI, String localName, String qName
  ) throws org.xml.sax.SAXException {
    // End tags inside a skipped subtree only lower the depth counter.
    if ( this.unknownElement > 0 ) {
      this.unknownElement--;
    } else if ( this.zeus_currentUNode != this ) {
      // The child handles its own end tag by resetting this object's current node to this.
      this.zeus_currentUNode.endElement( namespaceURI, localName, qName );
    } else {
      // This element's own end tag: the current node is this, so temp is the parent handler, which
      // is made current again unless it is null.
      Unmarshallable temp = ( this.getCurrentUNode() ).getParentUNode();
      if ( temp != null ) {
        temp.setCurrentUNode( temp );
      }
    }
  }  
  

}
