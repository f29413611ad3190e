/*
 * Builds an in-memory node for a "reference-point" XML element from SAX events, keeping at most
 * one child of each of thirteen expression kinds. Parsing passes control down a chain of nodes.
 * Each node has a current-node pointer and forwards start and end events to it while a child is
 * open. On a recognised child tag, the node creates that child, points itself at the child and
 * replays the tag so the child records its own line. At its own end tag, a child resets its
 * parent's pointer, so events flow back up. Unrecognised or repeated child elements are skipped as
 * whole subtrees by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReferencePoint extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    /**
     * Set by the node that creates this one during parsing; stays null for a node that no parent
     * adopted.
     */
    private ZeusElement zeusParent;
    /**
     * Accepted child nodes in the order their start tags arrived; each private setter appends to
     * it, so it mirrors the single-child fields below.
     */
    private List childrenList;
    /**
     * Line of this node's own start tag, taken from the shared locator; 0 until that tag has been
     * processed.
     */
    private int zeusLineNumber;
    /**
     * This class itself never adds entries, so lookups on it return null unless a caller fills the
     * returned map.
     */
    private Map attributeMap;

    /**
     * Depth inside an ignored subtree: 0 means events belong to this node. For example,
     * <foo><bar/></foo> goes 1, 2, 1, 0, and only the next end tag is this node's own.
     */
    private int unknownElement = 0;

      /**
       * Each field takes only the first child of its kind; startElement checks for null, so a
       * second element of the same kind is counted as unknown and dropped with its contents.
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
      private Epsilon epsilon;
   public ArgumentRef getArgumentRef() { return argumentRef;}
   /**
    * Private and called only from startElement, after the child has parsed its own start tag;
    * storing and appending together keeps the field and childrenList in step.
    */
   private void setArgumentRef(ArgumentRef argumentRef) {
      this.argumentRef = argumentRef;
      childrenList.add(argumentRef);
   }
   public ConstantRef getConstantRef() { return constantRef;}
   private void setConstantRef(ConstantRef constantRef) {
      this.constantRef = constantRef;
      childrenList.add(constantRef);
   }
   public FunctionCall getFunctionCall() { return functionCall;}
   private void setFunctionCall(FunctionCall functionCall) {
      this.functionCall = functionCall;
      childrenList.add(functionCall);
   }
   public Now getNow() { return now;}
   private void setNow(Now now) {
      this.now = now;
      childrenList.add(now);
   }
   public NumericalConstant getNumericalConstant() { return numericalConstant;}
   private void setNumericalConstant(NumericalConstant numericalConstant) {
      this.numericalConstant = numericalConstant;
      childrenList.add(numericalConstant);
   }
   public Operation getOperation() { return operation;}
   private void setOperation(Operation operation) {
      this.operation = operation;
      childrenList.add(operation);
   }
   public ParameterRef getParameterRef() { return parameterRef;}
   private void setParameterRef(ParameterRef parameterRef) {
      this.parameterRef = parameterRef;
      childrenList.add(parameterRef);
   }
   public PlanStateTransition getPlanStateTransition() { return planStateTransition;}
   private void setPlanStateTransition(PlanStateTransition planStateTransition) {
      this.planStateTransition = planStateTransition;
      childrenList.add(planStateTransition);
   }
   public QualitativeConstant getQualitativeConstant() { return qualitativeConstant;}
   private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
      this.qualitativeConstant = qualitativeConstant;
      childrenList.add(qualitativeConstant);
   }
   public Self getSelf() { return self;}
   private void setSelf(Self self) {
      this.self = self;
      childrenList.add(self);
   }
   public StringConstant getStringConstant() { return stringConstant;}
   private void setStringConstant(StringConstant stringConstant) {
      this.stringConstant = stringConstant;
      childrenList.add(stringConstant);
   }
   public VariableRef getVariableRef() { return variableRef;}
   private void setVariableRef(VariableRef variableRef) {
      this.variableRef = variableRef;
      childrenList.add(variableRef);
   }
   public Epsilon getEpsilon() { return epsilon;}
   private void setEpsilon(Epsilon epsilon) {
      this.epsilon = epsilon;
      childrenList.add(epsilon);
   }

      /**
       * Receives the next SAX event: this node while its own content is read, a child while that
       * child's subtree is open. It is null after construction, so a root must be pointed at
       * itself before the first event, or the forwarding call dereferences null.
       */
      private Unmarshallable zeus_currentUNode;
     /**
      * Node to hand control back to when this element closes; null for a root, in which case
      * endElement does nothing further.
      */
     private Unmarshallable zeus_parentUNode;
     /**
      * Set once this node's own start tag is recorded, so a nested "reference-point" element falls
      * through to the unknown branch instead of overwriting the line number.
      */
     private boolean zeus_thisNodeHandled = false;
// name of the XML element associated with this class
   public static final String ZEUS_XML_NAME = "reference-point";
// unique type id of this class
   public static final int ZEUS_TYPE = 157;

     /**
      * Filled by startPrefixMapping; nothing else in this class reads it.
      */
     private Map namespaceMappings = new HashMap();

// This is the prototype for this class. Use newInstance() below to instantiate this class
     private static ReferencePoint prototype = null;

// Use this to set a prototype of this class
     public static void setPrototype(ReferencePoint p) {
           prototype = p;
     }

// Use this method to get instances of this class.
     public static ReferencePoint newInstance() {
           // Returns a clone of the prototype when one is set, otherwise a fresh instance; if
           // clone() throws CloneNotSupportedException, the caller gets null.
           try {
              if (prototype != null) {
               return (ReferencePoint) prototype.clone();
           }
             else {
              return new ReferencePoint();
             }
           }
           catch (CloneNotSupportedException e) {
            return null;
           }
     }

// Use the newInstance() method above to get new instances of this class
     public ReferencePoint() {
     super();
                              // Only the child list and attribute map are created here; the
                              // current-node pointer stays null until a parent or caller sets it.
                              childrenList = new ArrayList();
                              attributeMap = new HashMap();
                              }

// get the name of the XML element associated with this class - i.e. "reference-point"
     public String getZeusElementName() {
           return ZEUS_XML_NAME;
     }

     public List getZeusChildrenList() {
           return childrenList;
     }

     public ZeusElement getZeusChild(int index) {
         // Null only for an empty list; on a non-empty list, an out-of-range index makes
         // ArrayList.get throw IndexOutOfBoundsException.
         if (childrenList.isEmpty()) {
           return null;
         }
         else {
           return (ZeusElement) childrenList.get(index);
         }
     }

     public Map getZeusAttributeMap() {
         return attributeMap;
     }

     public String getZeusAttribute(String attributeName) {
         // Returns null for a name that has no entry.
         return (String) attributeMap.get(attributeName);
     }

     public int getZeusLineNumber() {
           return zeusLineNumber;
     }

     public ZeusElement getZeusParent() {
           return zeusParent;
     }

// get the (unique) id associated with this class
     public int getZeusType() {
           return ZEUS_TYPE;
     }

     public Unmarshallable getParentUNode() {
           return zeus_parentUNode;
     }
     public void setParentUNode(Unmarshallable u) {
           zeus_parentUNode = u;
     }

     public Unmarshallable getCurrentUNode() {
           return zeus_currentUNode;
     }
     /**
      * Called by this node on itself when it adopts a child, and by a child at its end tag to give
      * control back.
      */
     public void setCurrentUNode(Unmarshallable u) {
           zeus_currentUNode = u;
     }
     /**
      * Package-private so a parent in this package can link the child into the element tree while
      * parsing.
      */
     void setZeusParent(ZeusElement node) {
           zeusParent = node;
     }
     public void comment(char[] ch, int start, int length)
        {
         // intentionally empty
     }
     public void startPrefixMapping(String prefix, String uri) {
           namespaceMappings.put(prefix, uri);
     }
     /**
      * Forwards events to the open child, or, when this node is current, either adopts a
      * recognised child, records its own start tag, or starts skipping an unknown subtree.
      */
     public void startElement(String uri, String localname, String qName, Attributes attributes) throws SAXException {
           // everything below an unknown element is skipped as well
           if (unknownElement > 0) {
               // Nested tags inside a skipped element only deepen the counter, so the matching end
               // tags can unwind it.
               unknownElement++;
               return;
           }

           if (zeus_currentUNode != this) {
            // A child subtree is open, so the event is the child's, or a deeper descendant's, to
            // handle.
            zeus_currentUNode.startElement(uri, localname, qName, attributes);
           }
           else {
               // The null test enforces the one-per-kind rule. For <now/><now/>, the first creates
               // a child; the second fails the test, matches no other branch and is skipped.
               if (localname.equals("argument-ref")  && argumentRef == null) {
                  ArgumentRef child = ArgumentRef.newInstance();
                  // Here zeus_currentUNode is this node, so the child's parent pointer refers back
                  // to it.
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  // Must come before the replayed startElement below; otherwise the child's
                  // pointer is null and its forwarding branch dereferences null.
                  child.setCurrentUNode(child);

                  // From now on, every event is forwarded to the child until the child's end tag
                  // hands control back.
                  setCurrentUNode(child);

                  // Replays the same start tag so the child takes its own branch, recording its
                  // line number and marking itself handled, rather than never seeing it.
                  child.startElement(uri, localname, qName, attributes);
         // Stored only after the child has processed its start tag, so childrenList follows
         // document order of child start tags.
         setArgumentRef(child);

                  }
              else if (localname.equals("constant-ref")  && constantRef == null) {
                  ConstantRef child = ConstantRef.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setConstantRef(child);

                  }
              else if (localname.equals("function-call")  && functionCall == null) {
                  FunctionCall child = FunctionCall.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setFunctionCall(child);

                  }
              else if (localname.equals("now")  && now == null) {
                  Now child = Now.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setNow(child);

                  }
              else if (localname.equals("numerical-constant")  && numericalConstant == null) {
                  NumericalConstant child = NumericalConstant.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setNumericalConstant(child);

                  }
              else if (localname.equals("operation")  && operation == null) {
                  Operation child = Operation.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setOperation(child);

                  }
              else if (localname.equals("parameter-ref")  && parameterRef == null) {
                  ParameterRef child = ParameterRef.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setParameterRef(child);

                  }
              else if (localname.equals("plan-state-transition")  && planStateTransition == null) {
                  PlanStateTransition child = PlanStateTransition.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setPlanStateTransition(child);

                  }
              else if (localname.equals("qualitative-constant")  && qualitativeConstant == null) {
                  QualitativeConstant child = QualitativeConstant.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setQualitativeConstant(child);

                  }
              else if (localname.equals("self")  && self == null) {
                  Self child = Self.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setSelf(child);

                  }
              else if (localname.equals("string-constant")  && stringConstant == null) {
                  StringConstant child = StringConstant.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setStringConstant(child);

                  }
              else if (localname.equals("variable-ref")  && variableRef == null) {
                  VariableRef child = VariableRef.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setVariableRef(child);

                  }
              else if (localname.equals("epsilon")  && epsilon == null) {
                  Epsilon child = Epsilon.newInstance();
                  child.setParentUNode(zeus_currentUNode);

                  child.setZeusParent(this);

                  child.setCurrentUNode(child);

                  setCurrentUNode(child);

                  child.startElement(uri, localname, qName, attributes);
         setEpsilon(child);

                  }

              else if (localname.equals(ReferencePoint.ZEUS_XML_NAME) && !zeus_thisNodeHandled){
               // The locator is static and shared, so the line is read at the moment this start
               // tag is processed.
               zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

                 // Set after recording, so only the first matching tag counts as this node's own.
                 zeus_thisNodeHandled = true;
              }

              else {
                // Anything else, including duplicates of accepted kinds, starts a skipped subtree
                // at depth 1.
                unknownElement++;
               }
           }

     }

     /**
      * Unwinds skipped subtrees, forwards to an open child, or, on this node's own end tag,
      * returns control to the parent.
      */
     public void endElement(String uri, String localname, String qName) throws SAXException {
           if (unknownElement > 0) {
               // The end tag closes an ignored element, so this node neither forwards it nor
               // returns control.
               unknownElement--;
               return;
            }
           if (zeus_currentUNode != this) {
            // The child, or a descendant, gets the end tag; at its own end tag the child resets
            // this node's pointer.
            zeus_currentUNode.endElement(uri, localname, qName);
           }
           else {
               // Here the current node is this node, so x is this node's parent.
               Unmarshallable x = getCurrentUNode().getParentUNode();
               if (x != null) {
                   // Pointing the parent back at itself makes the parent handle the next events
                   // directly.
                   x.setCurrentUNode(x);
               }
           }
     }
}
