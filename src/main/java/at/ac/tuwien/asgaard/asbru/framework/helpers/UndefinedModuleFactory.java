package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.ModuleGraph;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Module factory that creates instances of {@link UndefinedModule} and
 * keeps references to them.
 */
public final class UndefinedModuleFactory {

  /**
   * One module per output type, created on first request.
   */
  private Map moduleMap = new HashMap();

  private ModuleGraph moduleGraph;

  /**
   * Create new factory.
   */
  public UndefinedModuleFactory(ModuleGraph moduleGraph) {
    if (moduleGraph == null) throw new NullPointerException();
    this.moduleGraph = moduleGraph;
  }

  /**
   * Create module and add it to the graph if it does not exist already.
   * Return the existing module else.
   */
  public BaseModule get(int type) {
    // Each type is added to the graph only once per factory.
    Integer key = new Integer(type);
    UndefinedModule module = (UndefinedModule) moduleMap.get(key);
    if (module == null) {
      module = new UndefinedModule(type);
      moduleGraph.addModule(module);
      moduleMap.put(key, module);
    }
    return module;
  }

  /**
   * Module that generates undefined data points of its output type.
   */
  public static class UndefinedModule extends BaseModule {

    /**
     * Create new module.
     */
    private UndefinedModule(int outputType) {
      super(NO_DATA_POINT, outputType, UPDATE_CONST);

      // set module info string
      moduleName = "UndefinedModule";
      // Other output types get no info string.
      switch (outputType) {
      case INT_DATA_POINT:
        setInfo("(int)");
        break;
      case FLOAT_DATA_POINT:

        setInfo("(float)");
        break;
      case DATA_POINT_SET:

        setInfo("(data-point-set)");
        break;
      case TIME_DATA_POINT:

        setInfo("(time)");
        break;
      case PLAN_MODULE_OUTPUT_DATA_POINT:

        setInfo("(plan)");
        break;
      }
    }

    /**
     * Create new undefined data. The valid time is the input's valid time
     * plus one for the plan module output types, and the input's valid time
     * otherwise.
     */
    public DataPoint newData(DataPoint input) {
      // input must be non-null.
      long vt = input.getValidTime();
      if (getOutputType() == PLAN_MODULE_OUTPUT_DATA_POINT
          || getOutputType() == PLAN_MODULE_OUTPUT_DATA_POINT_SET) {
        ++vt;
      }
      return createUndefined(vt);
    }

    /**
     * Create unique label.
     */
    public String getUniqueLabel() {
      // Modules of the listed types get distinct labels through their info strings.
      return moduleName + getInfo();
    }

  }
}
