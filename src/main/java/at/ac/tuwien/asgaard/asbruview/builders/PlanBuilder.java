/*
 * Builds one plan model from a plan element of the DOM, taking the model object from the shared
 * library builder and filling in its title, body, intentions and conditions. The body goes through
 * parseAbstractPlanBody, which passes each step to parseSingleStep; that method recurses for
 * nested subplans, cyclical plans and if-then-else branches, and asks the library for the
 * anonymous subplans. For a subplans body, parseWaitFor runs only after all steps are read,
 * because it resolves plan names against the subplan references those steps added. The result is
 * kept in the model field and read back with getPlan.
 */
package at.ac.tuwien.asgaard.asbruview.builders;

import at.ac.tuwien.asgaard.asbruview.model.CyclicalPlanBody;
import at.ac.tuwien.asgaard.asbruview.model.PlanAction;
import at.ac.tuwien.asgaard.asbruview.model.PlanBody;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.QualifiedPlan;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;
import at.ac.tuwien.asgaard.asbruview.xmlview.TAGS;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;

/**
 * A builder holds the model of at most one plan, so the library creates a fresh builder for each
 * plan element.
 */
public class PlanBuilder {
    
    /**
     * Shared library builder that supplies plan lookup and creation, subplan creation, XML
     * attachment, the document and DOM traversal.
     */
    private PlanLibraryBuilder library;
    /**
     * Assigned only as the last step of parse, so it stays null if parse throws earlier.
     */
    private PlanModel model;
    
    public PlanBuilder( PlanLibraryBuilder lib ) {
        library = lib;
    }
    
    public PlanModel getPlan() {
        // Fails fast when parse was never called or threw before finishing, instead of returning
        // null.
        if( model == null ) {
            throw new AssertionError("getPlan() called before planElement");
        }
        return model;
    }
   
    
    /**
     * Main parsing method. Creates a plan model, available afterwards via getPlan()
     * 
     * @param planElement DOM element of a plan tag
     * @throws ParseException
     * @throws NotImplementedException
     */
    public void parse( Element planElement ) throws ParseException, NotImplementedException {
        // createOrGetPlan returns the existing model when an earlier plan-activation already named
        // this plan, so a plan parsed later fills in the same object other plans already
        // reference. The cast assumes the library yields a QualifiedPlan.
        QualifiedPlan newPlan = (QualifiedPlan) library.createOrGetPlan( XmlTools.getAttribute(planElement, "name") );
        String title = XmlTools.getAttribute(planElement, "title");
        if( title != null ) {
            newPlan.setTitle( title );
        }
                
        // Plan-Body/Subplans
        Element planBodyNode = (Element) XmlTools.getChildByName(planElement, "plan-body");
        // A plan-body with no child nodes is skipped, so the plan keeps the defaults it was
        // created with by createOrGetPlan (wait for all).
        if( planBodyNode != null && planBodyNode.getFirstChild() != null  ) {
            Element actualPlanBodyNode = XmlTools.getFirstElement(planBodyNode);
            // Skip Comments
            while( XmlTools.isComment(actualPlanBodyNode)  ) {
                actualPlanBodyNode = (Element) actualPlanBodyNode.getNextSibling();
            }
            
            parseAbstractPlanBody(actualPlanBodyNode, newPlan);
        }
        
        // Intentions (component 1)
        Node intentionsNode = XmlTools.getChildByName(planElement, "intentions", true);
        if( intentionsNode != null ) {            
            newPlan.setComponent( 1, parseIntentions( intentionsNode, newPlan.getName() ) );            
        }
        // Conditions
        Node conditionsNode = XmlTools.getChildByName(planElement, "conditions", true);
        if( conditionsNode != null ) {
            // Keys are indexes into conditionNodes, so an abort-condition element arrives as key 2
            // and is stored in condition slot 2 of the plan.
            Map conditionMap = parseConditions( conditionsNode );
            
            // Apply
            Iterator condIter = conditionMap.keySet().iterator();
            while( condIter.hasNext() ) {                
                Integer which = (Integer) condIter.next();
                Condition c = (Condition) conditionMap.get( which );
                newPlan.setCondition( c, which.intValue() );
            }
        }
        
        // Set last, so getPlan succeeds only after the whole element was read without an
        // exception.
        this.model = newPlan;
    }

    /**
     * Dispatches on the body's element name: subplans sets the plan type, parses every non-comment
     * child as a step and then reads the wait-for; user-performed is only logged; any other
     * element is parsed as one single step.
     */
    private void parseAbstractPlanBody( Node actualPlanBodyNode, PlanModel newPlan ) throws DOMException,
            ParseException, NotImplementedException {
        String type = null;
        
        String abnName = actualPlanBodyNode.getNodeName();
        if( "subplans".equals(abnName) ) {            
            type = XmlTools.getAttribute(actualPlanBodyNode, "type");
            try {
                // If the type cannot be applied, a warning is logged and the plan keeps its
                // current type, but the children are still parsed.
                newPlan.changeType( XmlTools.planModelType(type) );
            } catch( Exception e) {
                PlanLibraryBuilder.builderLog.warning("Unknown subplan type: " + e );
                e.printStackTrace();
            }
            
            NodeList subplans = actualPlanBodyNode.getChildNodes();
            
            for( int i = 0; i < subplans.getLength(); i++ ) {
                // Skip comments
                while( i < subplans.getLength() && XmlTools.isComment( subplans.item(i) ) ) {
                    i++;
                }
                if( i == subplans.getLength() ) {
                    break;
                }
                
                Element subNode = (Element) subplans.item(i);

                // Only ParseException is caught here, so one unsupported step is logged and its
                // siblings are still read; other exceptions abort the whole plan.
                try {
                    parseSingleStep(newPlan, subNode);
                } catch( ParseException e ) {
                    PlanLibraryBuilder.builderLog.warning( e + " in subplan list of " + newPlan.getName() );
                }
            }
            
            // Wait For
            parseWaitFor(newPlan, actualPlanBodyNode);
        } else if( "user-performed".equals( abnName ) ) {
            // Unsupported so far
            PlanLibraryBuilder.builderLog.warning("User performed plans are not implemented yet");
        } else {
            // A lone step that fails for any reason is logged and the plan is left without it.
            try {
                parseSingleStep( newPlan, (Element) actualPlanBodyNode);
            } catch( Exception e ) {
                PlanLibraryBuilder.builderLog.warning( e + " in singlestep of " + newPlan.getName() );
            }
        }
    }

    /**
     * Adds one step to enclosingPlan according to the element name. Most kinds become anonymous
     * subplans made by library.createSubPlan with the type code shown, get the element attached as
     * XML data, and get a description. Unknown names throw ParseException, which the calling loops
     * log and skip.
     */
    private void parseSingleStep(PlanModel enclosingPlan, Element subNode)
            throws ParseException, DOMException, NotImplementedException {
        if( "wait-for".equals(subNode.getNodeName()) ) {
            // Wait for element: ignore here (taken care of in parseWaitFor)
        } else if( "plan-activation".equals(subNode.getNodeName()) ) {
            // Unlike the other kinds, this references a named plan from the library rather than
            // creating an anonymous one; the named plan also records the enclosing plan as a
            // superplan.
            PlanReference newRef = parsePlanActivation(enclosingPlan.getPlanBody(), subNode);
            
            // Add backreferences
            newRef.getModel().addSuperplan( enclosingPlan );
            
        } else if( "ask".equals(subNode.getNodeName() ) ) {
            
            PlanReference askPlan = library.createSubPlan(enclosingPlan, 6);
            
            library.attachXmlDataAnonymous( askPlan, subNode  );            
            // Get textual interpretation, TODO BUILD NICE REPRESENTATION
            NodeList paramRefs = subNode.getElementsByTagName("parameter-ref");
            Vector paramNames = new Vector();
            String description = "";
            for( int j = 0; j < paramRefs.getLength(); j++ ) {
                paramNames.add( ((Element)paramRefs.item(j)).getAttribute("name") );
                // Index j matches because exactly one name is added per iteration.
                description += paramNames.get(j);
            }
            
            ((PlanAction)askPlan.getModel()).setDescription(description);
            
        } else if( "variable-assignment".equals(subNode.getNodeName()) ) {
            
            PlanReference assignment = library.createSubPlan(enclosingPlan, 8);
            library.attachXmlDataAnonymous( assignment, subNode );
            // The variable attribute is preferred; without it the text of the element's first
            // comment is used.
            String description = XmlTools.getAttribute(subNode, "variable");
            if( description == null ) {
                description = XmlTools.getFirstComment(subNode, library.getDocument()).getNodeValue();                   
            }
            
            ((PlanAction)assignment.getModel()).setDescription( description );
            
        } else if( "set-context".equals(subNode.getNodeName()) ) {            
            
            PlanReference contextChange = library.createSubPlan(enclosingPlan, 9);              
            library.attachXmlDataAnonymous( contextChange, subNode );
            // Description is the name attribute of the set-context element.
            String description = XmlTools.getAttribute(subNode, "name");
            ((PlanAction)contextChange.getModel()).setDescription( description );
            
        } else if( TAGS.ABSTR_LIST_MANIPULATIONS.contains(subNode.getNodeName() ) ) {
            
            PlanReference listAction = library.createSubPlan( enclosingPlan, 10 );
            library.attachXmlDataAnonymous( listAction, subNode  );
            // Description names the list, or the iterator when no list attribute exists:
            // list="items" gives "<tag> on List items".
            String description = "";
            String list = XmlTools.getAttribute( subNode, "list" );
            if( list == null ) {
                String iterator = XmlTools.getAttribute(subNode, "iterator");
                description = "Iterator " +iterator;
            } else {
                description = "List " + list;
            }
            
            
            ((PlanAction)listAction.getModel()).setDescription( subNode.getNodeName() + " on " + description );
            
        } else if("if-then-else".equals(subNode.getNodeName()) ) {
            parseIfThenElse(enclosingPlan, subNode);
        } else if( "subplans".equals(subNode.getNodeName() ) ) {
            // Sub subplan
           int prelType = XmlTools.planModelType( XmlTools.getAttribute(subNode, "type") );              
           PlanReference anoSubPlan = library.createSubPlan(enclosingPlan, prelType );
           
           parseAbstractPlanBody( subNode, anoSubPlan.getModel() );
           library.attachXmlDataAnonymous(anoSubPlan, subNode);
        } else if( "cyclical-plan".equals(subNode.getNodeName()) ) {                
           
            // Only the first element of cyclical-plan-body becomes the repeated step of the new
            // subplan.
            Element cpb = (Element) XmlTools.getChildByName(subNode, "cyclical-plan-body");
                
            new CyclicalPlanBody(null);
            // Wieso parallel???
            PlanReference cyclPlan = library.createSubPlan( enclosingPlan , 5);
        
            // Parse actual behavior (plan activation, list action, whatever)
            // Implicit assumption: the reference contained in the first
            // element is the thing to be cyclically executed.
            try {
                parseSingleStep(cyclPlan.getModel(), XmlTools.getFirstElement(cpb) );
            } catch( Exception e ) {
                PlanLibraryBuilder.builderLog.warning( e + " in cyclical plan of " + enclosingPlan.getName() );
            }
            // The XML is attached even when parsing the inner step failed.
            library.attachXmlDataAnonymous(cyclPlan, subNode);
            
        } else {
            // Unimplemented element
            throw new ParseException("Unsupported single step element: " + subNode.getNodeName());
        }
    }

    /**
     * Creates a subplan with type code 7 and relies on its body already holding two subplan
     * references, taken in iterator order: the first for THEN, the second for ELSE. Each branch
     * waits for all of its steps, and its non-comment children are parsed as steps into that
     * branch's model, with failures logged per step.
     */
    private void parseIfThenElse( PlanModel enclosingPlan, Element subNode) throws ParseException {
        PlanReference ifThenElsePlan = library.createSubPlan(enclosingPlan, 7 );
        library.attachXmlDataAnonymous( ifThenElsePlan, subNode );
        
        Iterator iteIter = ifThenElsePlan.getModel().getPlanBody().getFirstSubplanIterator();
        
        // The if-plan can probably not be edited by the plan library editor
        // todo: Retrieve condition text
        
        Element thenBranch = (Element) XmlTools.getChildByName(subNode, "then-branch", false);
        PlanReference thenPlan = (PlanReference) iteIter.next();
            
        thenPlan.getModel().setName("THEN");
        thenPlan.getModel().getPlanBody().waitForAll();
        NodeList thenSeq = thenBranch.getChildNodes();
        for( int i = 0; i < thenSeq.getLength(); i++ ) {
            if( XmlTools.isComment( thenSeq.item(i) ) ) {
                continue;
            }
            try {
                parseSingleStep(thenPlan.getModel(), (Element) thenSeq.item(i)  );
            } catch( Exception e ) {
                PlanLibraryBuilder.builderLog.warning( e + " in then branch of " + enclosingPlan.getName() );
            }
        }
        
        // Check if there is an else branch
        Element elseBranch = (Element) XmlTools.getChildByName(subNode, "else-branch", true);
        if( elseBranch != null ) {
            // The second reference is only consumed when an else-branch exists.
            PlanReference elsePlan = (PlanReference) iteIter.next();
            elsePlan.getModel().setName("ELSE");
            elsePlan.getModel().getPlanBody().waitForAll();
            
            NodeList elseSeq = elseBranch.getChildNodes();
            for( int i = 0; i < elseSeq.getLength(); i++ ) {
                if( XmlTools.isComment( elseSeq.item(i) ) ) {
                    continue;
                }
                try{
                    parseSingleStep(elsePlan.getModel(), (Element) elseSeq.item(i)  );
                } catch( Exception e ) {
                    PlanLibraryBuilder.builderLog.warning( e + " in else branch of " + enclosingPlan.getName() );
                }
            }
            
            // Both branch models get the whole if-then-else element as their XML data, not their
            // branch element.
            library.attachXmlDataAnonymous( elsePlan, subNode );
        }
        
        // TEMPORARY
        library.attachXmlDataAnonymous( thenPlan, subNode );
    }
    
    /**
     * Parses a plan activation node. It adds a reference to the
     * task plan to the model.
     * 
     * @param subplanContainer
     * @param actNode
     * @return
     * @throws ParseException
     */
    private PlanReference parsePlanActivation( PlanBody subplanContainer, Element actNode) throws ParseException {
        // The target is named by the name attribute of the nested plan-schema. createOrGetPlan
        // makes an empty model if that plan was not parsed yet, and its own plan element fills it
        // in later.
        Node subplan = XmlTools.getChildByName(actNode, "plan-schema");
        String planRef = XmlTools.getAttribute(subplan, "name");
        
        PlanReference subPlanRef = subplanContainer.addSubplan( library.createOrGetPlan(planRef) );
        // The reference points at the activation element, while the model keeps its own plan
        // element.
        subPlanRef.setXmlRef( actNode );
        
        // A time annotation written by the viewer lives in the plan-schema
        Element taNode = (Element) XmlTools.getChildByName(subplan, "time-annotation");
        // Without a time-annotation child the reference keeps whatever default annotation it has.
        if( taNode != null ) {
            subPlanRef.setTimeAnnotation( parseTimeAnnotation(taNode) );
        }
        
        return subPlanRef;
    }
    
    /**
     * Reads the shifts and durations of a time-annotation as TimeAnnotation.buildXml writes them;
     * fields that are absent stay undefined.
     */
    private TimeAnnotation parseTimeAnnotation( Element taNode ) throws ParseException {
        TimeAnnotation ta = new TimeAnnotation();
        // Marks the annotation as read from the document.
        ta.setAutoGenerated(false);
        // Row index equals the field index given to setFieldDefined and setField, e.g. row 4
        // (duration/minimum) is field 4.
        String[][] paths = { {"starting-shift", "earliest"}, {"starting-shift", "latest"},
                             {"finishing-shift", "earliest"}, {"finishing-shift", "latest"},
                             {"duration", "minimum"}, {"duration", "maximum"} };
        // The annotation takes the unit of its first value; the others are converted to it.
        boolean unitSet = false;
        for( int field = 0; field < paths.length; field++ ) {
            Node n = XmlTools.getChildByName(taNode, paths[field][0]);
            // Each step descends only if the previous one found a child, so any missing level
            // leaves the field undefined.
            n = (n == null) ? null : XmlTools.getChildByName(n, paths[field][1]);
            n = (n == null) ? null : XmlTools.getChildByName(n, "numerical-constant");
            if( n == null ) {
                ta.setFieldDefined(field, false);
                continue;
            }
            // The unit attribute is looked up by name in TimeAnnotation.unitnames; a missing or
            // unknown name falls back to seconds.
            int unit = Arrays.asList(TimeAnnotation.unitnames).indexOf( XmlTools.getAttribute(n, "unit") );
            if( unit < 0 ) {
                unit = TimeAnnotation.UNIT_SECONDS;
            }
            // Only the first defined field sets the annotation's unit; every value is still passed
            // with its own unit. Example: earliest starting shift given in seconds and maximum
            // duration in another unit leave the annotation in seconds, with the duration handed
            // over in its own unit.
            if( !unitSet ) {
                ta.setUnit(unit);
                unitSet = true;
            }
            ta.setField(field, Double.parseDouble( XmlTools.getAttribute(n, "value") ), unit);
        }
        return ta;
    }
    
    /**
     * Parses proper wait-for elements: all, none, one, static-plan-pointer or wait-for-group
     * TODO: implm. advanced wait-for
     * @param plan
     * @param subplanNode
     * @throws ParseException
     */
    private void parseWaitFor(PlanModel plan, Node subplanNode) throws ParseException {
        String [] exprNames = { "static-plan-pointer", "wait-for-group", "wait-for-not" };
        
        // Starts from wait-for-none, overriding the wait-for-all default set at creation, so only
        // an explicit all restores it.
        plan.getPlanBody().waitForNone();
        Element waitFor = (Element) XmlTools.getChildByName( subplanNode, "wait-for", false);
        Element waitForType = XmlTools.getFirstElement(waitFor);
        
        if( waitForType == null ) {
            PlanLibraryBuilder.builderLog.warning("Empty wait-for tag");
        } else {
            if( "all".equals(waitForType.getNodeName())) {
                plan.getPlanBody().waitForAll();
            } else if( "none".equals(waitForType.getNodeName()) ) {
                plan.getPlanBody().waitForNone();
            } else if( "wait-for-group".equals(waitForType.getNodeName() )) {
                // Walks the elements named in exprNames below the group. Each static-plan-pointer
                // makes every subplan whose model name equals its plan-name attribute a
                // continuation condition; any other visited element (nested group or negation)
                // sets backup.
                TreeWalker tw = traverser().createTreeWalker(waitForType, NodeFilter.SHOW_ELEMENT, new XmlTools.NodeNameFilter(exprNames), true);
                boolean backup = false;
                Node cNode;
                while( (cNode = tw.nextNode()) != null ) {
                    if( "static-plan-pointer".equals( cNode.getNodeName() ) ) {
                        // Add as continuation condition
                        Iterator it = plan.getPlanBody().getFirstSubplanIterator();
                        while( it.hasNext() ) {
                            PlanReference ref = (PlanReference) it.next();
                            if( ref.getModel().getName().equals( ((Element)cNode).getAttribute("plan-name" ) ) ) {
                                plan.addContinuationCondition(ref);
                            }
                        }
                    } else {
                        // Don't know how to interpret
                        PlanLibraryBuilder.builderLog.warning("Nested and Negated Wait for groups are not supported - Doing Backup and Using heuristic");
                        backup = true;
                    }
                }
                // The backup is inserted once, after the walk: a comment element holding the
                // serialized wait-for is placed before the original, which stays in the document.
                if( backup ) {
                    subplanNode.insertBefore(library.createBackupComment( waitFor ), waitFor);
                }
            } else if( "static-plan-pointer".equals( waitForType.getNodeName() ) ) {
                // Add static plan pointer
                
                Element cNode = waitForType;
                // Add as condition
                Iterator it = plan.getPlanBody().getFirstSubplanIterator();
                // Every subplan with a matching name is added, so two subplans of that name both
                // become conditions.
                while( it.hasNext() ) {
                    PlanReference ref = (PlanReference) it.next();
                    if( ref.getModel().getName().equals(cNode.getAttribute( "plan-name") ) ) {
                        plan.addContinuationCondition(ref);
                    }
                }
            } else if("one".equals(waitForType.getNodeName()) ) {
                // The first subplan in iterator order becomes the condition; with an empty body,
                // next() throws NoSuchElementException from the Iterator contract.
                plan.addContinuationCondition((PlanReference) plan.getPlanBody().getFirstSubplanIterator().next());
            } else {
                // Unknown wait-for kinds keep the wait-for-none set above and leave a backup
                // comment.
                PlanLibraryBuilder.builderLog.warning("Wait for type not supported: " + waitForType.getNodeName() + " - Doing backup");
                subplanNode.insertBefore(library.createBackupComment( waitFor ), waitFor);
            }
        }
    }            
    
    /**
     * Returns a vector of strings describing the intentions
     * TODO Better structured model
     *  
     * @param intentionsNode
     * @param planName
     * @return
     */
    protected Vector parseIntentions( Node intentionsNode, String planName  ) {
        // Null input yields an empty vector. Each intention element below the node becomes
        // "label:verb as type"; with no label and plan "P", verb="achieve", type="t" the text is
        // "P:achieve as t".
        if( intentionsNode == null ) {
            return new Vector();
        }
        Vector parsedI = new Vector();
        String [] names = { "intention" };
        
        TreeWalker itIntention =
            traverser().createTreeWalker(intentionsNode, NodeFilter.SHOW_ELEMENT, new XmlTools.NodeNameFilter(names), true );
        Node n = null;
        
        while( (n = itIntention.nextNode() ) != null) {
            if( "intention".equals( n.getNodeName()) ) {                
                String label = XmlTools.getAttribute(n, "label");
                if( label == null ) {
                    label = planName;
                }
                String parsedText = label + ":" 
                                   + XmlTools.getAttribute(n, "verb") + " as "
                                   + XmlTools.getAttribute(n, "type");
                parsedI.add(parsedText);
            }
        }
                 
        return parsedI;
    }
    
    
    
    /**
     * Array order defines the condition slot: 0 filter-precondition through 5 complete-condition.
     */
    private static final String conditionNodes[] = { 
        "filter-precondition",
        "setup-precondition",
        "abort-condition",
        "suspend-condition",
        "reactivate-condition",
        "complete-condition"
    };
    
    /**
     * Parses conditions 
     * 
     * @param conditionsNode
     * @return
     */
    private Map parseConditions( Node conditionsNode ) {
        // Visits matching descendants in document order; each becomes a Condition whose text is
        // its first comment. A later element of the same kind replaces the earlier one in the map.
        NodeIterator x = 
            traverser().createNodeIterator(conditionsNode, NodeFilter.SHOW_ELEMENT, new XmlTools.NodeNameFilter( conditionNodes ), true );
        Node next = null;
        Map conditions = new HashMap();
        
        while( (next = x.nextNode()) != null ) {
            for( int which = 0; which < conditionNodes.length; which++ ) {
                if( conditionNodes[which].equals( next.getNodeName() ) ) {
                    Condition newC = new Condition();
                    Node comment = XmlTools.getFirstComment(next, library.getDocument());
                    newC.setText(comment.getNodeValue());
                    conditions.put( new Integer(which), newC );
                    break;
                }
            }
        }
        
        return conditions;
    }
    
    /**
     * Traversal comes from the library's document, which must support DOM traversal.
     */
    private DocumentTraversal traverser() {
        return library.traverser();
    }
    
    /**
     * Accepts only the first subplans element this instance sees plus every plan-activation; other
     * nodes are skipped, which for a tree walker still visits their children. The flag lives in
     * the instance, so each traversal needs a new filter.
     */
    class SubPlanFilter implements NodeFilter {
        private boolean hadSubplan = false;
        
        public short acceptNode(Node aNode) {
            if( "subplans".equals( aNode.getNodeName()) ) {
                if( ! hadSubplan ) {
                    hadSubplan  = true;
                    return NodeFilter.FILTER_ACCEPT;
                }
            } else if( "plan-activation".equals(aNode.getNodeName()) ) {
                return NodeFilter.FILTER_ACCEPT;
            }
            return NodeFilter.FILTER_SKIP;
        }
    }
    
    
}
