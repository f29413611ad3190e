/*
 * Builds a plan set from an XML document whose first plans element holds plan elements.
 * buildPlanLibrary creates the XmlModel, parses each plan with a new PlanBuilder, picks as root
 * the first top-level plan that no plan-schema names, drops plans not connected to it, and
 * registers name listeners on the elements that reference plans. PlanBuilder calls back into
 * createOrGetPlan, createSubPlan and the attach methods, so xmlView and planSet must exist before
 * any plan is parsed; buildPlanLibrary creates xmlView first and parsePlans creates planSet.
 */
package at.ac.tuwien.asgaard.asbruview.builders;

import at.ac.tuwien.asgaard.asbruview.Main;
import at.ac.tuwien.asgaard.asbruview.model.InvalidGraphException;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.PlanSet;
import at.ac.tuwien.asgaard.asbruview.xmlview.XmlModel;
import at.ac.tuwien.asgaard.asbruview.xmlview.XmlPlanListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public class PlanLibraryBuilder {
    private Document xmlDocument;
    private PlanSet planSet;
    private XmlModel xmlView;
    
    /**
     * Shared logger that PlanBuilder also writes its warnings to.
     */
    public static final Logger builderLog = Logger.getLogger("at.ac.tuwien.asgaard.asbruview.builders");
    public static final String VERSION = "0.1.proto_3";
    
    public PlanLibraryBuilder(String filename) 
        throws ParseException, IOException, FileNotFoundException {
        this( XmlTools.parseFile(filename) );
    }
    
    public PlanLibraryBuilder(InputStream is) throws ParseException, IOException {
        this( XmlTools.parseStream(is) );
    }
    
    public PlanLibraryBuilder( Document xmlDocument ) {
        this.xmlDocument = xmlDocument;
        
        // TODO Get Log Level
        builderLog.setLevel( Main.GLOBAL_LOG_LEVEL );
    }
    
    /**
     * Synchronized together with the getters, so they block while a build is running.
     */
    public synchronized void buildPlanLibrary() throws NotImplementedException, ParseException,
            InvalidGraphException {        
        builderLog.info("Starting build process");

        // Only the first plans element in the document is used.
        Element planRoot = (Element) xmlDocument.getDocumentElement().getElementsByTagName("plans").item(0);
        
        // Must be created before parsePlans, because attachXmlData registers each model with this
        // view.
        xmlView = new XmlModel( xmlDocument );
        // Parse
        parsePlans(planRoot);
        // An empty set is rejected before root selection.
        if( planSet.getPlans().isEmpty() ) {
            throw new IllegalStateException("No Plans found!");
        }
        
        // Find root plan
        PlanModel rootPlan = findUnreferencedPlan(planRoot);
        planSet.setRootPlan( rootPlan );
        
        // Plans not connected to root probably aren't in the library 
        planSet.removeUnreferencedPlans();
        planSet.setXmlRef(planRoot);
        
        // Add backpatching listeners
        
        TreeWalker tw = traverser().createTreeWalker(planRoot, NodeFilter.SHOW_ELEMENT, 
                new XmlTools.NodeNameFilter(backpatchingTags, true), false );
        Element bpNode = null;
        while( (bpNode = (Element) tw.nextNode() ) != null ) {            
            // plan-schema refers to a plan by its name attribute, the other backpatching tags by
            // plan-name.
            String refAttr = bpNode.getNodeName().equals("plan-schema") ? "name" : "plan-name";
            
            String planName = bpNode.getAttribute( refAttr );
            
            PlanModel plan = planSet.getPlanNamed(planName);
            if( plan == null ){
                builderLog.severe("Dangling plan name reference: " + planName );
                // Skips the dangling reference, so later referencing tags still get a
                // listener.
                continue;
            }
            
            // The listener is told the element and attribute that hold the plan's name.
            XmlModel.PlanNameListener planNameListener = new XmlModel.PlanNameListener( bpNode, refAttr );            
            plan.addListener( planNameListener );
        }           
        
        builderLog.info("Finished build process / Attached XML Data");
    }                
    
    public synchronized PlanSet getPlanSet() {
        return planSet;
    }
    
    public synchronized XmlModel getXmlView() {
        return this.xmlView;
    }
    
    
    /**
     * Tags whose attribute names a plan; each one found gets a listener on the plan it names.
     */
    protected final String [] backpatchingTags = {
            "plan-schema",
            "static-plan-pointer",
            "derived-from",
            "invoking-plan",
            "refers-to"
    };
      
    /**
     * Creates all the plans contained in the PlanModel
     * 
     * @throws NotImplementedException
     */
    protected void parsePlans( Element planNode ) throws NotImplementedException, ParseException {
        Element planRoot = (Element) xmlDocument.getDocumentElement().getElementsByTagName("plans").item(0);
        
        // A new set per call, so a repeated build starts from nothing.
        planSet = new PlanSet("");       
        NodeList plans = planNode.getElementsByTagName("plan");
        
        // Parse all plans and add them to the set
        for( int i = 0; i < plans.getLength(); i++) {
            Element currentNode = (Element) plans.item(i);
            PlanBuilder planBuilder = new PlanBuilder( this );          
            // A failing plan throws out of the loop and aborts the whole build.
            planBuilder.parse( currentNode );
            PlanModel newPlan = planBuilder.getPlan();
            
            builderLog.finer("Parsed plan: " + newPlan.getName() );
            
            // Xml referencing
            XmlPlanListener listener =  attachXmlData( newPlan, currentNode );
            // The listener returned by attachXmlData sets up its reference listeners immediately
            // after the plan is parsed.
            listener.createReferenceListeners();
        }
    }
       
     /**
      * Collects the name of every plan-schema element, then returns the first non-subplan plan, in
      * collection order, whose name is not among them. Example: A activates B and nothing
      * activates A, so A is returned. With every plan referenced the first plan is returned; with
      * none, null.
      */
     private PlanModel findUnreferencedPlan(Node planRoot) {
        TreeWalker tw = traverser().createTreeWalker(planRoot, NodeFilter.SHOW_ELEMENT, 
                                                     new NodeFilter () {
            public short acceptNode(Node n) {
                return ( n.getNodeName().equals("plan-schema") ) ? 
                        NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
            }
        }, false  );
       
        Set referencedPlans = new HashSet();
        Node node;
        
        while( (node = tw.nextNode() ) != null ) {
            referencedPlans.add( XmlTools.getAttribute(node, "name" ) );
        }
        
        // Find out plan not referenced 
        Collection plans = planSet.getPlans();
        
        Iterator it = plans.iterator();
        while( it.hasNext() ) {
            PlanModel m = (PlanModel) it.next();
            if( ! m.isSubplan() ) {
                if( ! referencedPlans.contains( m.getName()) ) {
                    return m;
                }
            }
        }
        
        // Either no plans or no unreferenced, return first plan instead
        if( plans.isEmpty() ) {
            return null;
        } else {
            return (PlanModel) plans.iterator().next();
        }
    }     
    
   // Plan generation and caching
    PlanModel createOrGetPlan(String planRef) {
        // Plans are cached by name, so repeated references share one model.
        if( planSet.hasPlanNamed( planRef ) ) {
            return planSet.getPlanNamed(planRef);
        }
        
        // New named plans get type code 1 and wait for all subplans.
        PlanModel newPlan = planSet.createPlanModel(planRef, 1);
        newPlan.getPlanBody().waitForAll();
        
        planSet.addPlan( newPlan );
        return newPlan;
    }

    /**
     * Anonymous subplans also start with wait-for-all; parseWaitFor may override this later.
     */
    public PlanReference createSubPlan(PlanModel container, int type) {   
        PlanReference newPlan = planSet.createSubPlanModel(container, type);
        newPlan.getModel().getPlanBody().waitForAll();

        return newPlan;
    }      
    
    DocumentTraversal traverser() {
        // The cast relies on the DOM implementation also implementing DocumentTraversal.
        return (DocumentTraversal) xmlDocument;
    }
    
    public Node createBackupComment(Element elToBackup) {
        // An element named comment, not a DOM comment node, whose text attribute holds the
        // serialized original. If writing fails, the error is logged and the attribute gets
        // whatever was written.
        Element docEl = xmlDocument.createElement("comment");
        StringWriter backupStringWriter = new StringWriter();
        
        try {
            XmlTools.writeXML(backupStringWriter, elToBackup);
        } catch( IOException e ) {
            // Should never happen
            builderLog.severe("Failed to backup element: " + e);
        }
        
        docEl.setAttribute("text", backupStringWriter.getBuffer().toString());
        return docEl;
    }
    
    public Element createElement( String tagname ) {
        return xmlDocument.createElement(tagname);
    }
    
    public XmlPlanListener attachXmlData( PlanModel m, Element xmlData ) {
        // Links the model to its element and registers it with the XmlModel; the returned listener
        // lets callers add reference listeners.
        m.setXmlRef( xmlData );
        return xmlView.attachListener( m );
    }
    
    public XmlPlanListener attachXmlDataAnonymous( PlanReference r, Element subNode ) {
        // Reference and model end up pointing at the same element.
        r.setXmlRef( subNode );
        return attachXmlData( r.getModel(), subNode );        
    }
    
    Document getDocument() {
        return xmlDocument;
    }
}
