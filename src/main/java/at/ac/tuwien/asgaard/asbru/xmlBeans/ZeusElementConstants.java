package at.ac.tuwien.asgaard.asbru.xmlBeans;

/**
 * Used by ZeusElement objects to indicate their type.
 *
 *
 */
public interface ZeusElementConstants
{
    /**
     * Represents Plan-Library within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_LIBRARY = 142;

    //plan types (might inherit from base plan type)
    /**
     * Represents (Basic) Plan within the AsbruDatabaseTree objects.
     */
    public static final int PLAN = 138;
    /**
     * Represents Iterative-Plan within the AsbruDatabaseTree objects.
     */
    public static final int ITERATIVE_PLAN = 96;
    /**
     * Represents Cyclical-Plan within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_PLAN = 40;

    //plan type definitions
    /**
     * Represents Plan-Pointer within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_POINTER = 143;
    /**
     * Represents Primitive-Plan-Def within the AsbruDatabaseTree objects.
     */
    public static final int PRIMITIVE_PLAN_DEF = 149;
    /**
     * Represents Plan-Schema within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_SCHEMA = 144;
    /**
     * Represents Plan-Group within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_GROUP = 141;

    //plan body types
    /**
     * Represents Plan-Body within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_BODY = 140;

    //simple statements
    /**
     * Represents Termination-Condition within the AsbruDatabaseTree objects.
     */
    public static final int TERMINATION_CONDITION = 199;
    /**
     * Represents Abort-Condition within the AsbruDatabaseTree objects.
     */
    public static final int ABORT_CONDITION = 0;
    /**
     * Represents Reactivate-Condition within the AsbruDatabaseTree objects.
     */
    public static final int REACTIVATE_CONDITION = 155;
    /**
     * Represents Suspend-Condition within the AsbruDatabaseTree objects.
     */
    public static final int SUSPEND_CONDITION = 197;
    /**
     * Represents Setup-Precondition within the AsbruDatabaseTree objects.
     */
    public static final int SETUP_PRECONDITION = 177;
    /**
     * Represents Filter-Precondition within the AsbruDatabaseTree objects.
     */
    public static final int FILTER_PRECONDITION = 71;
    /**
     * Represents Intention within the AsbruDatabaseTree objects.
     */
    public static final int INTENTION = 85;

    //set of intentions
    /**
     * Represents Set-Of-Intentions within the AsbruDatabaseTree objects.
     */
    public static final int INTENTIONS = 86;

    //----------------------------
    //parameter definitions
    /**
     * Represents Parameter-Def within the AsbruDatabaseTree objects.
     */
    public static final int PARAMETER_DEF = 134;
    /**
     * Represents Variable-Def within the AsbruDatabaseTree objects.
     */
    public static final int VARIABLE_DEF = 231;
    /**
     * Represents Constant-Def within the AsbruDatabaseTree objects.
     */
    public static final int CONSTANT_DEF = 27;
    /**
     * Represents Context-Def within the AsbruDatabaseTree objects.
     */
    public static final int CONTEXT_DEF = 34;
    /**
     * Represents Temporal-Constraint within the AsbruDatabaseTree objects.
     */
    public static final int TEMPORAL_CONSTRAINT = 198;

    //function definition
    /**
     * Represents Function-Def within the AsbruDatabaseTree objects.
     */
    public static final int FUNCTION_DEF = 77;

    //---------------
    //plan library definitions
    /**
     * Represents Plan-Library-Definitions within the AsbruDatabaseTree objects.
     */
    public static final int LIBRARY_DEFS = 100;

    //----------
    //simple conditions
    /**
     * Represents Simple-Condition within the AsbruDatabaseTree objects.
     */
    public static final int SIMPLE_CONDITION = 178;
    /**
     * Represents Complete-Condition within the AsbruDatabaseTree objects.
     */
    public static final int COMPLETE_CONDITION = 24;
    /**
     * Represents Context-Condition within the AsbruDatabaseTree objects.
     */
    public static final int CONTEXT = 32;
    /**
     * Represents Cyclical-Complete-Condition within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_COMPLETE_CONDITION = 39;

    //temporal specification of a tesim
    /**
     * Represents Time-Range within the AsbruDatabaseTree objects.
     */
    public static final int TIME_RANGE = 207;

    /**
     * Represents Repeat-Specification within the AsbruDatabaseTree objects.
     */
    public static final int REPEAT_SPECIFICATION = 160;

    //cyclical time point definitions
    /**
     * Represents Cyclical-Time-Point-Ref within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_TIME_POINT_REF = 46;
    /**
     * Represents Cyclical-Time-Point-Ass within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_TIME_POINT_ASSIGNMENT = 45;

    //for loop
    /**
     * Represents For-Each-Plans within the AsbruDatabaseTree objects.
     */
    public static final int FOR_EACH_PLAN = 74;

    //cyclical time annotation definition
    /**
     * Represents Cyclical-Time-Annotation-Ref within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_TIME_ANNOTATION_REF = 44;

    //----------
    //constraint types
    /**
     * Represents Constraint-Not within the AsbruDatabaseTree objects.
     */
    public static final int CONSTRAINT_NOT = 31;
    /**
     * Represents Constraint-Combination within the AsbruDatabaseTree objects.
     */
    public static final int CONSTRAINT_COMBINATION = 30;

    //constraint methods
    /**
     * Represents Wait-For within the AsbruDatabaseTree objects.
     */
    public static final int WAIT_FOR = 233;
    /**
     * Represents Wait-For-Group within the AsbruDatabaseTree objects.
     */
    public static final int WAIT_FOR_GROUP = 234;
    /**
     * Represents Wait-For-Not within the AsbruDatabaseTree objects.
     */
    public static final int WAIT_FOR_NOT = 235;
    /**
     * Represents None within the AsbruDatabaseTree objects.
     */
    public static final int NONE = 121;

    //entries
    /**
     * Represents Start-Time within the AsbruDatabaseTree objects.
     */
    public static final int START_TIME = 188;
    /**
     * Represents End-Time within the AsbruDatabaseTree objects.
     */
    public static final int END_TIME = 67;

    //waiting period start-
    /**
     * Represents Earliest within the AsbruDatabaseTree objects.
     */
    public static final int EARLIEST = 63;
    /**
     * Represents Latest within the AsbruDatabaseTree objects.
     */
    public static final int LATEST = 97;
    /**
     * Represents Now within the AsbruDatabaseTree objects.
     */
    public static final int NOW = 122;
    /**
     * Represents Self within the AsbruDatabaseTree objects.
     */
    public static final int SELF = 173;
    /**
     * Represents Any within the AsbruDatabaseTree objects.
     */
    public static final int ANY = 7;
    /**
     * Represents Always within the AsbruDatabaseTree objects.
     */
    public static final int ALWAYS = 6;

    //referenced elements
    /**
     * Represents Time-Annotation-Ref within the AsbruDatabaseTree objects.
     */
    public static final int TIME_ANNOTATION_REF = 204;
    /**
     * Represents Reference-Point within the AsbruDatabaseTree objects.
     */
    public static final int REFERENCE_POINT = 157;
    /**
     * Represents Constant-Ref within the AsbruDatabaseTree objects.
     */
    public static final int CONSTANT_REF = 29;

    //constraint delays
    /**
     * Represents Trust-Period within the AsbruDatabaseTree objects.
     */
    public static final int TRUST_PERIOD = 215;
    /**
     * Represents Retry-Delay within the AsbruDatabaseTree objects.
     */
    public static final int RETRY_DELAY = 162;

    //----------
    //simple statements
    /**
     * Represents Ask within the AsbruDatabaseTree objects.
     */
    public static final int ASK = 12;
    /**
     * Represents Channel within the AsbruDatabaseTree objects.
     */
    public static final int CHANNEL = 21;
    /**
     * Represents Plan-State-Transition within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_STATE_TRANSITION = 146;
    /**
     * Represents Parameter-Change within the AsbruDatabaseTree objects.
     */
    public static final int PARAMETER_CHANGE = 133;
    /**
     * Represents Variable-Assignment within the AsbruDatabaseTree objects.
     */
    public static final int VARIABLE_ASSIGNMENT = 230;
    /**
     * Represents Plan-Activation within the AsbruDatabaseTree objects.
     */
    public static final int PLAN_ACTIVATION = 139;
    /**
     * Represents Time-Annotation-Assignment within the AsbruDatabaseTree objects.
     */
    public static final int TIME_ANNOTATION_ASSIGNMENT = 203;
    /**
     * Represents Cyclical-Time-Annotation-Assignment within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_TIME_ANNOTATION_ASSIGNMENT = 43;
    /**
     * Represents If within the AsbruDatabaseTree objects.
     */
    public static final int IF = 82;

    //conditions

    /**
     * Represents Cardinality within the AsbruDatabaseTree objects.
     */
    public static final int CARDINALITY = 17;
    /**
     * Represents Has-Occurred within the AsbruDatabaseTree objects.
     */
    public static final int HAS_OCCURRED = 79;
    /**
     * Represents One-Of within the AsbruDatabaseTree objects.
     */
    public static final int ONE_OF = 130;
    /**
     * Represents Interval within the AsbruDatabaseTree objects.
     */
    public static final int INTERVAL = 87;
    /**
     * Represents Is-Within-Range within the AsbruDatabaseTree objects.
     */
    public static final int IS_WITHIN_RANGE = 95;
    /**
     * Represents First-Unit-Entry-Equals within the AsbruDatabaseTree objects.
     */
    public static final int FIRST_UNIT_ENTRY_EQUALS = 73;
    /**
     * Represents Comparison within the AsbruDatabaseTree objects.
     */
    public static final int COMPARISON = 22;
    /**
     * Represents Variable-Ref within the AsbruDatabaseTree objects.
     */
    public static final int VARIABLE_REF = 232;

    //datatypes

    /**
     * Represents Datatype-Numeric-Constant within the AsbruDatabaseTree objects.
     */
    public static final int NUMERICAL_CONSTANT = 124;
    /**
     * Represents Datatype-Qualitative-Constant within the AsbruDatabaseTree objects.
     */
    public static final int QUALITATIVE_CONSTANT = 150;
    /**
     * Represents Datatype-String-Constant within the AsbruDatabaseTree objects.
     */
    public static final int STRING_CONSTANT = 195;
    /**
     * Represents Context-Ref within the AsbruDatabaseTree objects.
     */
    public static final int CONTEXT_REF = 36;
    /**
     * Represents Argument-Ref within the AsbruDatabaseTree objects.
     */
    public static final int ARGUMENT_REF = 9;

    //---------------
    //parameter definitions
    /**
     * Represents Numerical-Scale-Def within the AsbruDatabaseTree objects.
     */
    public static final int NUMERICAL_SCALE_DEF = 125;
    /**
     * Represents Qualitative-Scale-Def within the AsbruDatabaseTree objects.
     */
    public static final int QUALITATIVE_SCALE_DEF = 153;
    /**
     * Represents Unit-Class within the AsbruDatabaseTree objects.
     */
    public static final int UNIT_CLASS = 217;
    /**
     * Represents Domain-Def within the AsbruDatabaseTree objects.
     */
    public static final int DOMAIN = 59;

    //units
    /**
     * Represents Unit-Def within the AsbruDatabaseTree objects.
     */
    public static final int UNIT_DEF = 218;

    //datatypes
    /**
     * Represents Qualitatve-Parameter-Def within the AsbruDatabaseTree objects.
     */
    public static final int QUALITATIVE_PARAMETER_DEF = 152;
    /**
     * Represents Argument within the AsbruDatabaseTree objects.
     */
    public static final int ARGUMENT = 8;
    /**
     * Represents Arguments within the AsbruDatabaseTree objects.
     */
    public static final int ARGUMENTS = 11;
    /**
     * Represents Returns within the AsbruDatabaseTree objects.
     */
    public static final int RETURNS = 165;

    //domain definition
    /**
     * Represents Use-Domain within the AsbruDatabaseTree objects.
     */
    public static final int USE_DOMAIN = 223;
    /**
     * Represents Domain-Defs within the AsbruDatabaseTree objects.
     */
    public static final int DOMAIN_DEFS = 60;
    /**
     * Represents Value-Descriptions within the AsbruDatabaseTree objects.
     */
    public static final int VALUE_DESCRIPTION = 227;
    /**
     * Represents Derived-From within the AsbruDatabaseTree objects.
     */
    public static final int DERIVED_FROM = 54;
    /**
     * Represents Tolerance within the AsbruDatabaseTree objects.
     */
    public static final int TOLERANCE = 214;

    /**
     * Represents Unit-Entry within the AsbruDatabaseTree objects.
     */
    public static final int UNIT_ENTRY = 219;
    /**
     * Represents Qualitative-Entry within the AsbruDatabaseTree objects.
     */
    public static final int QUALITATIVE_ENTRY = 151;
    /**
     * Represents Secondary-Qualitative-Entry within the AsbruDatabaseTree objects.
     */
    public static final int SECONDARY_QUALITATIVE_ENTRY = 171;
    /**
     * Represents Limit-Entry within the AsbruDatabaseTree objects.
     */
    public static final int LIMIT_ENTRY = 103;

    //operation definition
    /**
     * Represents Operation within the AsbruDatabaseTree objects.
     */
    public static final int OPERATION = 131;
    /**
     * Represents Constant-Operation within the AsbruDatabaseTree objects.
     */
    public static final int CONSTANT_OPERATION = 28;
    /**
     * Represents Parameter-Proposition within the AsbruDatabaseTree objects.
     */
    public static final int PARAMETER_PROPOSITION = 136;
    /**
     * Represents Compound-Def within the AsbruDatabaseTree objects.
     */
    public static final int COMPOUND_DEF = 25;

    /**
     * Represents Change-Def within the AsbruDatabaseTree objects.
     */
    public static final int CHANGE_DEF = 20;

    /**
     * Represents Selection-Def within the AsbruDatabaseTree objects.
     */
    public static final int SELECTION_DEF = 172;

    //parameter type definitions
    /**
     * Represents Limit within the AsbruDatabaseTree objects.
     */
    public static final int LIMIT = 101;
    /**
     * Represents Episode-Def within the AsbruDatabaseTree objects.
     */
    public static final int EPISODE_DEF = 69;
    /**
     * Represents Episode-Analysis-Def within the AsbruDatabaseTree objects.
     */
    public static final int EPISODE_ANALYSIS_DEF = 68;
    /**
     * Represents Boolean-Def within the AsbruDatabaseTree objects.
     */
    public static final int BOOLEAN_DEF = 15;
    /**
     * Represents Scalar-Def within the AsbruDatabaseTree objects.
     */
    public static final int SCALAR_DEF = 169;

    //boolean operations
    /**
     * Represents Logical-Combination-Def within the AsbruDatabaseTree objects.
     */
    public static final int LOGICAL_COMBINATION_DEF = 106;
    /**
     * Represents Logical-Dependency-Def within the AsbruDatabaseTree objects.
     */
    public static final int LOGICAL_DEPENDENCY_DEF = 107;
    /**
     * Represents If-Then-Else within the AsbruDatabaseTree objects.
     */
    public static final int IF_THEN_ELSE = 83;
    /**
     * Represents Average-Def within the AsbruDatabaseTree objects.
     */
    public static final int AVERAGE_DEF = 13;
    /**
     * Represents Center-Def within the AsbruDatabaseTree objects.
     */
    public static final int CENTER_DEF = 18;
    /**
     * Represents Spread-Def within the AsbruDatabaseTree objects.
     */
    public static final int SPREAD_DEF = 184;
    /**
     * Represents Histogram-Def within the AsbruDatabaseTree objects.
     */
    public static final int HISTOGRAM_DEF = 80;
    /**
     * Represents Time-Window-Def within the AsbruDatabaseTree objects.
     */
    public static final int TIME_WINDOW_DEF = 210;
    /**
     * Represents Time-Window-Analysis-Def within the AsbruDatabaseTree objects.
     */
    public static final int TIME_WINDOW_ANALYSIS_DEF = 209;
    /**
     * Represents Time-To-Alarm-Def within the AsbruDatabaseTree objects.
     */
    public static final int TIME_TO_ALARM_DEF = 208;
    /**
     * Represents Standard-Deviation within the AsbruDatabaseTree objects.
     */
    public static final int STANDARD_DEVIATION_DEF = 185;

    /**
     * Represents Centile-Def within the AsbruDatabaseTree objects.
     */
    public static final int CENTILE_DEF = 19;

    /**
     * Represents Maximum within the AsbruDatabaseTree objects.
     */
    public static final int MAXIMUM = 113;
    /**
     * Represents Minimum within the AsbruDatabaseTree objects.
     */
    public static final int MINIMUM = 115;
    /**
     * Represents Linear-Regression-Def within the AsbruDatabaseTree objects.
     */
    public static final int LINEAR_REGRESSION_DEF = 105;

    //function-related stuff
    /**
     * Represents Function-Call within the AsbruDatabaseTree objects.
     */
    public static final int FUNCTION_CALL = 76;

    //---------------------------
    //method declarations
    /**
     * Represents SIMPLE-CONDTION-COMBINATION within the AsbruDatabaseTree objects.
     */
    public static final int SIMPLE_CONDITION_COMBINATION = 179;
    /**
     * Represents SIMPLE-CONDTION-NOT within the AsbruDatabaseTree objects.
     */
    public static final int SIMPLE_CONDITION_NOT = 180;
    /**
     * Represents STATE-SPECIFIC-PATTERN within the AsbruDatabaseTree objects.
     */
    public static final int STATE_SPECIFIC_PATTERN = 190;
    /**
     * Represents STATE-SPECIFIC-PATTERN-NOT within the AsbruDatabaseTree objects.
     */
    public static final int STATE_SPECIFIC_PATTERN_NOT = 192;
    /**
     * Represents STATE-SPECIFIC-PATTERN-COMBINATION within the AsbruDatabaseTree objects.
     */
    public static final int STATE_SPECIFIC_PATTERN_COMBINATION = 191;
    /**
     * Represents Abort-If within the AsbruDatabaseTree objects.
     */
    public static final int ABORT_IF = 1;
    /**
     * Represents Abort-If-Not within the AsbruDatabaseTree objects.
     */
    public static final int ABORT_IF_NOT = 4;
    /**
     * Represents Abort-If-Group within the AsbruDatabaseTree objects.
     */
    public static final int ABORT_IF_GROUP = 2;
    /**
     * Represents Abort-If-Item within the AsbruDatabaseTree objects.
     */
    public static final int ABORT_IF_ITEM = 3;

    //---------------------------
    //other definitions
    /**
     * Represents Plans within the AsbruDatabaseTree objects.
     */
    public static final int PLANS = 147;
    /**
     * Represents Subplans within the AsbruDatabaseTree objects.
     */
    public static final int SUBPLANS = 196;
    /**
     * Represents References within the AsbruDatabaseTree objects.
     */
    public static final int REFERENCES = 158;

    //main sets
    /**
     * Represents Set-Of-Cyclical-Complete-Conditions within the AsbruDatabaseTree objects.
     */
    public static final int SET_OF_CYCLICAL_COMPLETE_CONDITIONS = 175;
    /**
     * Represents Set-Of-Cyclical-Time-Points within the AsbruDatabaseTree objects.
     */
    public static final int SET_OF_CYCLICAL_TIME_POINTS = 176;
    /**
     * Represents Default within the AsbruDatabaseTree objects.
     */
    public static final int DEFAULT = 49;

    //cyclical plan body
    /**
     * Represents Cyclical-Plan-Body within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_PLAN_BODY = 41;
    /**
     * Represents Cyclical-Time-Annotation within the AsbruDatabaseTree objects.
     */
    public static final int CYCLICAL_TIME_ANNOTATION = 42;

    //iterative plan body
    /**
     * Represents Do-After within the AsbruDatabaseTree objects.
     */
    public static final int DO_AFTER = 55;
    /**
     * Represents Do-Before within the AsbruDatabaseTree objects.
     */
    public static final int DO_BEFORE = 56;
    /**
     * Represents Do-Repeatedly within the AsbruDatabaseTree objects.
     */
    public static final int DO_REPEATEDLY = 58;
    /**
     * Represents Do-For-Each within the AsbruDatabaseTree objects.
     */
    public static final int DO_FOR_EACH = 57;

    /**
     * Represents Day-Of-Month within the AsbruDatabaseTree objects.
     */
    public static final int DAY_OF_MONTH = 47;
    /**
     * Represents Day-Of-Week within the AsbruDatabaseTree objects.
     */
    public static final int DAY_OF_WEEK = 48;
    /**
     * Represents Month within the AsbruDatabaseTree objects.
     */
    public static final int MONTH = 119;
    /**
     * Represents Year within the AsbruDatabaseTree objects.
     */
    public static final int YEAR = 238;
    /**
     * Represents Frequency within the AsbruDatabaseTree objects.
     */
    public static final int FREQUENCY = 75;
    /**
     * Represents One within the AsbruDatabaseTree objects.
     */
    public static final int ONE = 129;
    /**
     * Represents All within the AsbruDatabaseTree objects.
     */
    public static final int ALL = 5;

    /**
     * Represents HOUR within the AsbruDatabaseTree objects.
     */
    public static final int HOUR = 81;
    /**
     * Represents Minute within the AsbruDatabaseTree objects.
     */
    public static final int MINUTE = 118;
    /**
     * Represents Second within the AsbruDatabaseTree objects.
     */
    public static final int SECOND = 170;
    /**
     * Represents Calculation-Def within the AsbruDatabaseTree objects.
     */
    public static final int CALCULATION_DEF = 16;
    /**
     * Represents Waiting-Period within the AsbruDatabaseTree objects.
     */
    public static final int WAITING_PERIOD = 236;

    /**
     * Represents Return-Value within the AsbruDatabaseTree objects.
     */
    public static final int RETURN_VALUE = 163;

    /**
     * Represents Value-Reference within the AsbruDatabaseTree objects.
     */
    public static final int VALUE_REF = 229;

    //------------------
    //value storage
    /**
     * Represents Parameter-Assignment within the AsbruDatabaseTree objects.
     */
    public static final int PARAMETER_ASSIGNMENT = 132;
    /**
     * Represents Return-Value-Assignment within the AsbruDatabaseTree objects.
     */
    public static final int RETURN_VALUE_ASSIGNMENT = 164;

    //------------------
    //argument storing
    /**
     * Represents Argument-Value within the AsbruDatabaseTree objects.
     */
    public static final int ARGUMENT_VALUE = 10;

    /**
     * Represents Positive-Infinite within the AsbruDatabaseTree objects.
     */
    public static final int POSITIVE_INFINITE = 148;

    /**
     * Represents Negative-Infinite within the AsbruDatabaseTree objects.
     */
    public static final int NEGATIVE_INFINITE = 120;
    /**
     * Represents To-Be-Defined within the AsbruDatabaseTree objects.
     */
    public static final int TO_BE_DEFINED = 213;

    /**
     * Represents Until-Condition within the AsbruDatabaseTree objects.
     */
    public static final int UNTIL_CONDITION = 220;

    //if then else
    /**
     * Represents Then-Branch within the AsbruDatabaseTree objects.
     */
    public static final int THEN_BRANCH = 201;
    /**
     * Represents Then within the AsbruDatabaseTree objects.
     */
    public static final int THEN = 200;
    /**
     * Represents Else-Branch within the AsbruDatabaseTree objects.
     */
    public static final int ELSE_BRANCH = 64;

    //context stuff
    /**
     * Represents Context-Combination within the AsbruDatabaseTree objects.
     */
    public static final int CONTEXT_COMBINATION = 33;
    /**
     * Every type code in this interface must be unique, because getZeusType results are compared
     * against these values to tell element kinds apart.
     */
    public static final int CONTEXT_NOT = 35;

    //valid time stuff
    public static final int VALID_TIME_DEF = 225;
    /**
     * Each of these codes must differ from every other code in the interface, including codes in
     * other groups that have similar names.
     */
    public static final int MAXIMAL_INCREASE = 112;
    public static final int MAXIMAL_DECREASE = 111;
    /**
     * The name keeps the "MINIMUM" prefix, but the value differs from MINIMUM (115) and
     * MINIMUM_VALUE (117); each denotes a separate element kind.
     */
    public static final int MINIMUM_OF_VALID_POINTS = 116;
    /**
     * Values only need to be distinct integers. Their order carries no meaning that any shown code
     * relies on.
     */
    public static final int WINDOW_LENGTH = 237;

    //set-context stuff
    public static final int SET_CONTEXT = 174;

    //function-definition
    public static final int VALUE_RANGE = 228;
    /**
     * A new constant must take a value not used anywhere else in this interface, or two element
     * kinds would become indistinguishable.
     */
    public static final int INITIAL_VALUE = 84;

    //condition combination types
    public static final int LEFT_HAND_SIDE = 99;
    /**
     * Pairs with LEFT_HAND_SIDE (99). The two must stay different so that a comparison can tell
     * which side a node belongs to.
     */
    public static final int RIGHT_HAND_SIDE = 167;

    //numeric comparison elements
    public static final int LEFT_HAND_PARAMETER = 98;
    /**
     * Pairs with LEFT_HAND_PARAMETER (98) and must remain distinct from it, and from the *_SIDE
     * codes as well.
     */
    public static final int RIGHT_HAND_PARAMETER = 166;

    //parameter groups
    public static final int PARAMETER_GROUP = 135;

    //state-specific monitoring labels
    public static final int NUMERATOR = 123;
    /**
     * Pairs with NUMERATOR (123). Their values are unrelated numbers, so no arithmetic between
     * codes is valid.
     */
    public static final int DENOMINATOR = 53;
    /**
     * A separate code from CARDINALITY and the other condition codes, even though the meaning is
     * close.
     */
    public static final int COUNT_CONSTRAINT = 37;

    //operators
    public static final int IS_KNOWN_VARIABLE = 91;
    /**
     * Known and unknown variants of each operator carry separate codes. Swapping two values would
     * invert the test that a code selects.
     */
    public static final int IS_UNKNOWN_VARIABLE = 94;
    public static final int IS_KNOWN_PARAMETER = 90;
    /**
     * The parameter variant is distinct from the variable variant (IS_UNKNOWN_VARIABLE, 94).
     */
    public static final int IS_UNKNOWN_PARAMETER = 93;
    /**
     * IS_MANUAL (92) and IS_AUTOMATIC (89) are separate codes. Neither is derived from the other.
     */
    public static final int IS_MANUAL = 92;
    public static final int IS_AUTOMATIC = 89;
    /**
     * A listing under this heading does not change the code's role; only the numeric value is
     * compared.
     */
    public static final int BASED_ON_ENTRY = 14;

    //modal windows
    public static final int ON_SUSPEND = 128;
    /**
     * Distinct from TIME_ANNOTATION_REF (204), TIME_ANNOTATION_ASSIGNMENT (203) and
     * CYCLICAL_TIME_ANNOTATION (42).
     */
    public static final int TIME_ANNOTATION = 202;
    public static final int USER_PERFORMED = 224;
    /**
     * Pairs with ON_SUSPEND (128) and must not reuse that value.
     */
    public static final int ON_ABORT = 127;
    public static final int FINISHING_SHIFT = 72;
    /**
     * Pairs with FINISHING_SHIFT (72).
     */
    public static final int STARTING_SHIFT = 189;
    public static final int INVOKING_PLAN = 88;
    /**
     * Distinct from the singular condition codes such as SIMPLE_CONDITION (178).
     */
    public static final int CONDITIONS = 26;
    public static final int CROSS_OVER_TIME = 38;

    //unit entry labels
    public static final int SOURCE = 183;
    /**
     * Every value in this group is unique across the whole interface, not just within the group.
     */
    public static final int EPSILON = 70;
    public static final int END_POINT_DEF = 66;
    /**
     * Only the numeric value identifies the element kind; the group comment carries no semantic
     * weight.
     */
    public static final int STEP_WIDTH = 194;
    public static final int OFFSET = 126;

    //episode definition labels
    public static final int START_DEF = 187;
    /**
     * Pairs with START_DEF (187). Keep the two values distinct.
     */
    public static final int END_DEF = 65;

    /**
     * Bound codes (108, 221) and limit codes (109, 222) are four separate kinds. Do not merge a
     * bound with its limit.
     */
    public static final int LOWER_BOUND = 108;
    public static final int UPPER_BOUND = 221;
    /**
     * Distinct from LIMIT (101), LIMIT_DEF (102) and LIMITS (104).
     */
    public static final int LOWER_LIMIT = 109;
    public static final int UPPER_LIMIT = 222;

    //timewindow definition labels
    public static final int TIME_WINDOW_SIZE = 211;

    /**
     * REFER_TO (156) and REFERS_TO (159) differ by one letter but are separate codes; use the one
     * that matches the element being typed.
     */
    public static final int REFER_TO = 156;
    /**
     * Distinct from DURATION (61) and TYPICAL_DURATION (216).
     */
    public static final int DURATION_DEF = 62;

    //timewindow analysis type labels
    public static final int HARD_BOUNDS = 78;
    /**
     * Pairs with HARD_BOUNDS (78).
     */
    public static final int SOFT_BOUNDS = 182;
    public static final int MAXIMUM_VALUE = 114;
    /**
     * Distinct from MINIMUM (115) and MINIMUM_OF_VALID_POINTS (116).
     */
    public static final int MINIMUM_VALUE = 117;

    /**
     * Separate from REFER_TO (156); see the note there.
     */
    public static final int REFERS_TO = 159;
    public static final int MAXIMAL_DATA_DELAY = 110;
    /**
     * Distinct from FREQUENCY (75).
     */
    public static final int SAMPLING_FREQUENCY = 168;

    /**
     * Distinct from the cyclical time-point codes (45, 46).
     */
    public static final int TIME_POINT = 206;

    public static final int TIMES_COMPLETED = 212;
    /**
     * Distinct from TRUST_PERIOD (215).
     */
    public static final int RETROSPECTIVE_TRUST_PERIOD = 161;

    //further element types
    public static final int COMPARISON_DEF = 23;
    /**
     * DEFAULTS (50) and DEFAULT (49) are separate codes, one for the plural element and one for
     * the singular.
     */
    public static final int DEFAULTS = 50;
    /**
     * DELAY (51) and DELAY_DEF (52) are separate, and both differ from RETRY_DELAY (162).
     */
    public static final int DELAY = 51;
    public static final int DELAY_DEF = 52;
    /**
     * Distinct from DURATION_DEF (62).
     */
    public static final int DURATION = 61;
    public static final int LIMIT_DEF = 102;
    public static final int LIMITS = 104;
    /**
     * Distinct from PARAMETER_DEF (134) and PARAMETER_PROPOSITION (136).
     */
    public static final int PARAMETER_REF = 137;
    /**
     * Distinct from PLAN_STATE_TRANSITION (146).
     */
    public static final int PLAN_STATE_CONSTRAINT = 145;
    public static final int RAW_DATA_DEF = 154;
    public static final int SLOPE_DEF = 181;
    public static final int STANDARD_ERROR_DEF = 186;
    /**
     * Distinct from PLAN_POINTER (143).
     */
    public static final int STATIC_PLAN_POINTER = 193;
    /**
     * A new code added after this one must also avoid every value listed above.
     */
    public static final int TIME_OUT = 205;
    public static final int TYPICAL_DURATION = 216;
    /**
     * VALUE_DEFS (226) differs from VALUE_DESCRIPTION (227) and VALUE_RANGE (228).
     */
    public static final int VALUE_DEFS = 226;
}
