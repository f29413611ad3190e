package at.ac.tuwien.asgaard.asbruview.xmlview;

import at.ac.tuwien.asgaard.asbruview.builders.XmlTools;
import at.ac.tuwien.asgaard.asbruview.interfaces.PlanModelListener;
import at.ac.tuwien.asgaard.asbruview.model.NestedSubplan;
import at.ac.tuwien.asgaard.asbruview.model.PlanAction;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The XML side of the plan models: the document a plan library was read from, kept in step with
 * the models by listeners, so it can be written back.
 */
public class XmlModel {

	/**
	 * The logger is named after the package, so a level set for the package also applies to it.
	 */
	public static final Logger xmlLogger = Logger.getLogger("at.ac.tuwien.asgaard.asbruview.xmlview");

	/**
	 * Keeps one attribute of an element equal to the name of the plan it listens to, e.g. the name
	 * of a plan-schema or the plan-name of a static-plan-pointer.
	 */
	public static class PlanNameListener implements PlanModelListener {

		protected Element refElem;
		protected String attr;

		public PlanNameListener(Element refElem, String attr) {
			this.refElem = refElem;
			this.attr = attr;
		}

		public void nameChanged(String newName) {
			// setAttribute overwrites the previous value, so the attribute always holds the latest
			// plan name.
			refElem.setAttribute(attr, newName);
		}

		/**
		 * Only name changes concern this listener. The other events leave the element untouched.
		 */
		public void typeChanged(int newType) {
		}

		public void subplanAddedAfter(PlanReference newSubplan, PlanReference predecessor) {
		}

		public void subplanDeleted(PlanReference subplan) {
		}

		public void conditionChanged(Condition c, int condition) {
		}
	}

	private Document document;

	public XmlModel(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Creates the listener that fits the model, whose XML ref must be set, and registers it with the
	 * model: actions get an action listener, nested bodies a subplan listener, plans a plan
	 * listener. An if-then-else gets none; its branches get their own.
	 */
	public XmlPlanListener attachListener(PlanModel model) {
		XmlPlanListener listener;
		if (model instanceof PlanAction) {
			listener = new XmlActionListener((PlanAction) model, document);
		} else if (model instanceof NestedSubplan) {
			// Type 7 returns before addListener. The model then gets no listener, and the caller
			// receives null, so callers must accept a null result.
			if (model.getType() == 7) {
				return null;
			}
			listener = XmlSubPlanListener.createSubPlanListener((NestedSubplan) model);
		} else {
			listener = new XmlPlanListener(model);
		}
		// The listener is registered before it is returned, so it already follows the model's
		// events when the caller gets it.
		model.addListener(listener);
		return listener;
	}

	/** Writes the whole document, with declaration and document type. */
	public void save(Writer writer) throws IOException {
		XmlTools.writeXML(writer, document);
	}
}
