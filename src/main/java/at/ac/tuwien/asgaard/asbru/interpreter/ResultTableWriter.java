/*
 * Collects plan states and parameter values from data point events during an interpreter run, then
 * writes them as one HTML table with a row per time step. newDataPoint, the listener callback,
 * fills maps keyed by module or parameter and by time, plus the sorted sets of plans, parameter
 * names and time steps. It also sets three flags describing how the timestamps differ.
 * createOutput must run after all events have arrived, because it reads those flags to pick the
 * date format and walks the sorted sets to lay out columns and rows. Cells without a new value
 * repeat the last one, and changed values are printed in bold.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.RuntimeInfo;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.NumberDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.Auxiliary;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointAdapter;
import at.ac.tuwien.asgaard.asbru.framework.helpers.DataPointEvent;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Writes a result table of an interpreter run to an HTML file.
 */
public class ResultTableWriter extends DataPointAdapter {

	/**
	 * Font colors indexed by PlanState.getIndex(); index 0 gets an empty color attribute, and
	 * indexes must stay within 0 to 8.
	 */
	private static final String COLORS[] = { "", "teal", "navy", "maroon", "olive", "blue", "purple", "red", "green" };
	/**
	 * Shared by all instances; each use sets its time immediately before reading fields from it.
	 */
	private static final Calendar CALENDAR = new GregorianCalendar();

	private final RuntimeInfo runtimeInfo;
	private final String projectName;
	private final File projectFile;
	/**
	 * Module and time to PlanState, and parameter name and time to value string.
	 */
	private final MapMap planStates;
	private final MapMap parameterValues;
	private final Set plans;
	private final Set parameterNames;
	/**
	 * Tick values with or without micro ticks; the set is sorted, so rows come out in time order.
	 */
	private final Set timeSteps;

	private final boolean includePlans;
	private final boolean includePlanBodies;
	private final boolean includeParameters;
	private final boolean includeTicks;

	/**
	 * Previous year and day key, -1 until the first recorded point; each new point is compared
	 * with them to set the change flags.
	 */
	private int lastYear = -1, lastDay = -1;
	private boolean yearHasChanged, dayHasChanged, timeStampHasSeconds;

	public ResultTableWriter(final String projectName, File projectFile, boolean includePlans, final boolean includePlanBodies, boolean includeParameters, boolean includeTicks, RuntimeInfo ri, final String topLevelPlan) {

		this.runtimeInfo = ri;
		this.projectName = projectName;
		this.projectFile = projectFile;

		this.includeTicks = includeTicks;
		this.includeParameters = includeParameters;

		// Asking for plan bodies implies the plan columns.
		this.includePlans = includePlans || includePlanBodies;
		this.includePlanBodies = includePlanBodies;

		this.planStates = new MapMap();
		this.parameterValues = new MapMap();

		// Column order of plans: the top-level plan first; then, when plan bodies are wanted,
		// shorter type strings before longer ones; otherwise by name. Instances of one plan are
		// ordered by instance number. Modules rated 0 count as one entry, so two distinct modules
		// with the same name and instance number keep only the first.
		this.plans = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				if (o1 == o2)
					return 0;
				AbstractPlanModule pm1 = (AbstractPlanModule) o1;
				AbstractPlanModule pm2 = (AbstractPlanModule) o2;
				String name1 = pm1.getPlanName();
				String name2 = pm2.getPlanName();
				if (name1.equals(name2)) {
					// Same plan name: e.g. instances 0 and 2 give -2, so instance 0 comes first.
					return pm1.getInstanceNumber() - pm2.getInstanceNumber();
				} else if (name1.equals(topLevelPlan)) {
					return -1;
				} else if (name2.equals(topLevelPlan)) {
					return 1;
				} else {
					int diff = 0;
					if (includePlanBodies && (diff = pm1.getType().length() - pm2.getType().length()) != 0) {
						return diff;
					} else {
						return name1.compareTo(name2);
					}
				}
			}
		});

		this.parameterNames = new TreeSet();
		this.timeSteps = new TreeSet();
	}

	/**
	 * Plan points pass when the source type is exactly "plan", or, when plan bodies are wanted,
	 * any type starting with "plan"; parameter points are handled only if the plan branch did not
	 * apply.
	 */
	public void newDataPoint(DataPointEvent evt) {

		DataPoint dp = evt.getDataPoint();

		BaseModule source = evt.getSource();

		if (includePlans && dp instanceof PlanModuleOutputDataPoint && ((!includePlanBodies && source.getType().equals("plan")) || (includePlanBodies && source.getType().startsWith("plan")))) {

			PlanModuleOutputDataPoint dp2 = ((PlanModuleOutputDataPoint) dp);
			// States not yet marked as considered are skipped entirely, adding neither a time step
			// nor a plan.
			if (dp2.getPlanState().hasAlreadyBeenConsidered()) {

				long valid = dp.getValidTime();
				// Without ticks the micro part is subtracted, so points within one tick share a
				// time key and a row.
				if (!includeTicks) {
					valid -= source.extractMicroTicks(valid);
				}
				CALENDAR.setTime(this.runtimeInfo.convertTicksToDate(valid));

				final int year = CALENDAR.get(Calendar.YEAR);
				// A year change sets its flag and skips the day check for that point; otherwise
				// the day key is compared and stored.
				if (year != this.lastYear && this.lastYear != -1) {
					this.yearHasChanged = true;
				} else {
					final int day = CALENDAR.get(Calendar.DATE) + CALENDAR.get(Calendar.MONTH);
					if (day != this.lastDay && this.lastDay != -1) {
						this.dayHasChanged = true;
					}
					this.lastDay = day;
				}
				// Any timestamp with nonzero seconds adds seconds to the format of every row.
				if (CALENDAR.get(Calendar.SECOND) != 0) {
					this.timeStampHasSeconds = true;
				}
				this.lastYear = year;

				Long time = new Long(valid);

				this.timeSteps.add(time);

				PlanState planState = dp2.getPlanState();

				this.plans.add(source);
				this.planStates.put(source, time, planState);
			}
		} else if (includeParameters && source.getType().equals("parameter")) {
			// Parameters are keyed by entity name, so modules sharing a name share a column.
			String paraName = source.getEntityName();

			this.parameterNames.add(paraName);

			long valid = dp.getValidTime();
			if (!includeTicks) {
				valid -= source.extractMicroTicks(valid);
			}
			final Long time = new Long(valid);

			CALENDAR.setTime(this.runtimeInfo.convertTicksToDate(valid));
			final int year = CALENDAR.get(Calendar.YEAR);
			if (year != this.lastYear && this.lastYear != -1) {
				this.yearHasChanged = true;
			} else {
				final int day = CALENDAR.get(Calendar.DATE) + CALENDAR.get(Calendar.MONTH);
				if (day != this.lastDay && this.lastDay != -1) {
					this.dayHasChanged = true;
				}
				this.lastDay = day;
			}
			if (CALENDAR.get(Calendar.SECOND) != 0) {
				this.timeStampHasSeconds = true;
			}
			this.lastYear = year;

			this.timeSteps.add(time);

			String value;
			// Numbers print via toString, times as raw long values, and other point kinds as
			// "N/A".
			if (dp instanceof NumberDataPoint) {
				value = ((NumberDataPoint) dp).getNumber().toString();
			} else if (dp instanceof TimeDataPoint) {
				value = Long.toString(((TimeDataPoint) dp).getValue());
			} else {
				value = "N/A";
			}

			this.parameterValues.put(paraName, time, value);
		}
	}

	public void createOutput() throws IOException {
		// FileWriter is opened without the append flag, so an existing table is overwritten.
		File outputFile = Auxiliary.getAbsoluteFile(new StringBuffer(this.projectName).append("-resultTable.html").toString(), this.projectFile);
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(outputFile)));

			pw.println("<html><body bgcolor=\"#F0F0F0\"><table border=\"1\">");

			// The title row spans the time column plus one column per parameter name and per plan,
			// e.g. 1 + 2 + 3 = 6 for two parameters and three plans; excluded groups add 0 since
			// their sets stay empty.
			pw.print(new StringBuffer("<tr align=\"center\"><td colspan=").append(1 + this.parameterNames.size() + this.plans.size()).append(">Project <b>").append(this.projectName).append("</b></td></tr>").toString());

			// *** HEADER-LINES ***

			// first HEADER-LINE
			pw.print("<tr align=\"center\" valign=\"bottom\">");
			// Spans both header rows, so the second header line starts with the first parameter
			// name.
			pw.print(new StringBuffer("<th rowspan=2>Time-Step").append(this.includeTicks ? "<br>/<br>Micro-Step" : "").append("</th>").toString());
			if (this.includeParameters) {
				pw.print(new StringBuffer("<th colspan=").append(this.parameterNames.size()).append(">Parameters</th>").toString());
			}
			if (this.includePlans) {
				pw.print(new StringBuffer("<th colspan=").append(this.plans.size()).append(">Plans</th>").toString());
			}
			pw.print("</tr>");

			// second HEADER-LINE
			pw.print("<tr align=\"center\" valign=\"bottom\">");
			if (this.includeParameters) {
				Iterator nameIter = this.parameterNames.iterator();
				while (nameIter.hasNext()) {
					pw.print("<td>");
					pw.print((String) nameIter.next());
					pw.print("</td>");
				}
			}
			if (this.includePlans) {
				Iterator planIter = this.plans.iterator();
				while (planIter.hasNext()) {
					AbstractPlanModule pm = (AbstractPlanModule) planIter.next();
					String type = pm.getPlanType();
					// Instance numbers count from 0 but display from 1: instance 0 shows no
					// suffix, and instance 2 shows " #3".
					String str = new StringBuffer("<b>").append(pm.getPlanName()).append("</b>").append(pm.getInstanceNumber() > 0 ? new StringBuffer(" #").append(pm.getInstanceNumber() + 1).toString() : "").append("<br>(").append(type).append(")").toString();

					pw.print("<td>");
					pw.print(str);
					pw.print("</td>");
				}
			}
			pw.println("</tr>");

			// *** CONTENT ***
			Map lastPlanStates = new HashMap();
			Map lastParameterValues = new HashMap();
			// Date pattern from the flags gathered in newDataPoint: e.g. a changed day plus
			// seconds gives "dd.MM HH:mm:ss", and no flags give " HH:mm".
			DateFormat df = new SimpleDateFormat(new StringBuffer(this.dayHasChanged ? "dd.MM" : "").append(this.yearHasChanged ? "yyyy" : "").append(" HH:mm").append(this.timeStampHasSeconds ? ":ss" : "").toString());

			Iterator tsIter = this.timeSteps.iterator();
			while (tsIter.hasNext()) {
				pw.print("<tr valign=\"middle\">");

				Long timeOb = (Long) tsIter.next();
				long time = timeOb.longValue();

				pw.print("<td align=\"center\">");
				pw.print(df.format(this.runtimeInfo.convertTicksToDate(time)));
				if (this.includeTicks) {
					pw.print(" / ");
					// Micro ticks come from runtimeInfo here, while newDataPoint used the source
					// module's extractMicroTicks.
					pw.print(Integer.toString(this.runtimeInfo.extractMicroTicks(time)));
				}
				pw.print("</td>");

				if (this.includeParameters) {
					Iterator nameIter = this.parameterNames.iterator();
					while (nameIter.hasNext()) {
						pw.print("<td align=\"right\">");
						String para = (String) nameIter.next();
						String value = (String) this.parameterValues.get(para, timeOb);
						String oldStr = (String) lastParameterValues.get(para);

						// With no value at this time, the last one is repeated unbold, or
						// "uninitialized" is shown before the first value.
						if (value == null) {
							if ((value = oldStr) != null) {
								pw.print(value);
							} else {
								pw.print("<i>uninitialized</i>");
							}
						} else {
							// A value is bold on its first appearance and whenever it differs from
							// the last printed one; an equal value repeated is not bold.
							boolean modified = oldStr == null || !oldStr.equals(value);
							if (modified) {
								pw.print("<b>");
							}
							pw.print(value);
							if (modified) {
								pw.print("</b>");
							}
							lastParameterValues.put(para, value);
						}

						pw.print("</td>");
					}
				}
				if (this.includePlans) {
					Iterator planIter = this.plans.iterator();
					while (planIter.hasNext()) {
						pw.print("<td align=\"center\">");
						BaseModule pm = (BaseModule) planIter.next();
						PlanState state = (PlanState) this.planStates.get(pm, timeOb);
						PlanState lastState = (PlanState) lastPlanStates.get(pm);

						if (state == null) {
							if ((state = lastState) != null) {
								pw.print(ResultTableWriter.getColoredPlanState(state));
							} else {
								pw.print("<i>uninitialized</i>");
							}
						} else {
							// Plan states are compared by identity, so only a different PlanState
							// object counts as a change.
							boolean modified = lastState == null || lastState != state;
							if (modified) {
								pw.print("<b>");
							}
							pw.print(ResultTableWriter.getColoredPlanState(state));
							if (modified) {
								pw.print("</b>");
							}
							lastPlanStates.put(pm, state);
						}

						pw.print("</td>");
					}
				}
				pw.println("</tr>");
			}

			pw.println("</table></body></html>");
			pw.close();
		} catch (IOException e) {
			// PrintWriter does not throw on print, so this catch covers opening the file; the
			// message is kept, but the original exception is not attached.
			throw new IOException(new StringBuffer("I/O error at writing result-table: ").append(e.getMessage()).toString());
		}
	}

	private static String getColoredPlanState(PlanState state) {
		// E.g. index 7 wraps the state's string form in <font color="red">.
		return new StringBuffer("<font color=\"").append(COLORS[state.getIndex()]).append("\">").append(state).append("</font>").toString();
	}
}
