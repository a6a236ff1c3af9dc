/*
 * Interprets an XML-like script as a tree of nodes, walking it for one request method and
 * gathering rows and column types into one output. parse builds the tree with two regular
 * expressions, execute dispatches on each node's name, and callOp runs a registered op while the
 * context's properties are swapped for a fresh result. The items table is shared state: _input and
 * global seed it, set and call add named rows, and lookup and substitute read from it to fill
 * [ref] placeholders.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a built-in script (see ExcelSchemaRegistry) for one request method. It knows the elements
 * the scripts use: info (input, output, attr), set, check, call, push and script method=, and
 * replaces [_input.x], [_connection.x] and [item.x] in values. Scripts are read with a tolerant tag
 * scanner, since some are not well-formed XML. Ops are looked up by name in a registry that other
 * parts add to.
 */
public class ScriptRunner {
  /**
   * Keyed by lowercase op name; each supplier gives a new procedure for every call, so no
   * procedure instance is reused between calls.
   */
  private static final Hashtable<String, Supplier<Procedure>> OPS = new Hashtable<String, Supplier<Procedure>>();
  /**
   * Group 1 is the slash of a closing tag, 2 the tag name, 3 the attribute text, 4 the slash of a
   * self-closing tag; text between tags is never matched.
   */
  private static final Pattern TAG = Pattern.compile(
      "<(/?)([\\w:.-]+)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|[^\\s/>]+))*)\\s*(/?)>");
  private static final Pattern ATTR = Pattern.compile("([^\\s=/>]+)\\s*=\\s*(?:\"([^\"]*)\"|([^\\s/>]+))");
  /**
   * A bracketed reference without nested brackets; group 1 is the text inside, such as
   * _input.table in [_input.table].
   */
  private static final Pattern REF = Pattern.compile("\\[([^\\[\\]]+)\\]");

  static {
    register("exceladoListTables", TableLister::new);
    register("exceladoListColumns", () -> new SheetOperation(false));
    register("exceladoSelect", () -> new SheetOperation(true));
    register("exceladoCreate", ExcelCreateCommand::new);
    register("utiladoCloudOAuth", OAuthConnector::new);
    for (String op : new String[] { "exceladoExecuteOperation", "exceladoDrop", "exceladoFreeze", "exceladoRenameColumn" }) {
      // Each loop pass has its own op variable, so every supplier builds a command for its own
      // name.
      register(op, () -> new SheetWriteCommand(op));
    }
    for (String op : new String[] { "exceladoTestConnection", "exceladoCloseConnection", "exceladoListSchemas",
        "coreListIndexes", "coreClearMetadataCache", "coreCreateSchema", "utiladoFileBasedOperationCaller",
        "coreInstallLicense" }) {
      register(op, () -> new CatalogCommand(op));
    }
  }

  private final RequestContext context;
  private final String method;
  /**
   * Rows a script can name: _input is the request input, global an empty scratch row, and set or
   * call add more under new names.
   */
  private final Hashtable<String, ConnectionProperties2> items = new Hashtable<String, ConnectionProperties2>();
  private final ConnectionProperties2 output = new ConnectionProperties2();
  /**
   * Column names from info's attr elements, used only when no op declared columns.
   */
  private final ArrayList<String> attrs = new ArrayList<String>();

  public ScriptRunner(RequestContext context, String method) {
    this.context = context;
    this.method = method;
    items.put("_input", context.getInput());
    items.put("global", new ConnectionProperties2());
  }

  public static void register(String op, Supplier<Procedure> procedure) {
    // Lowercased so callOp finds an op whatever case the script writes it in.
    OPS.put(op.toLowerCase(), procedure);
  }

  /**
   * Runs the script; the result's rows are the pushed rows, its own values the column types: those
   * an op declared, else the script's attr columns.
   */
  public ConnectionProperties2 run(String script) throws ExcelException {
    execute(parse(script), items.get("_input"));
    if (output.getNames().length == 0) {
      // For example an attr named id# gives an output column id of type string.
      attrs.forEach(name -> output.set(name, "string"));
    }
    return output;
  }

  static final class Node {
    final String name;
    final LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
    final List<Node> children = new ArrayList<Node>();

    Node(String name) {
      // Drops any prefix up to the first colon and lowercases, so x:Set becomes set; a name
      // without a colon is kept whole.
      this.name = name.substring(name.indexOf(':') + 1).toLowerCase();
    }
  }

  static Node parse(String script) {
    Node root = new Node("script");
    ArrayList<Node> open = new ArrayList<Node>();
    open.add(root);
    Matcher m = TAG.matcher(script);
    while (m.find()) {
      // A closing tag pops the innermost open element without comparing names; with only the root
      // open it is ignored, so the root is never popped.
      if (!m.group(1).isEmpty()) {
        if (open.size() > 1) {
          open.remove(open.size() - 1);
        }
        continue;
      }
      Node node = new Node(m.group(2));
      Matcher a = ATTR.matcher(m.group(3));
      while (a.find()) {
        // Names are lowercased and values kept as written, quoted or bare; a repeated name keeps
        // its last value.
        node.attrs.put(a.group(1).toLowerCase(), a.group(2) != null ? a.group(2) : a.group(3));
      }
      open.get(open.size() - 1).children.add(node);
      // A tag not ending in /> stays open, so later tags nest in it until some closing tag pops
      // it.
      if (m.group(4).isEmpty()) {
        open.add(node);
      }
    }
    return root;
  }

  private void execute(Node node, ConnectionProperties2 item) throws ExcelException {
    for (Node child : node.children) {
      switch (child.name) {
        case "info":
          info(child);
          break;
        case "script":
          // A script without method always runs; one with method runs only when it equals the
          // request method, ignoring case.
          if (child.attrs.get("method") == null || child.attrs.get("method").equalsIgnoreCase(method)) {
            execute(child, item);
          }
          break;
        case "set":
          // For example attr global.x with value [_input.table] stores the input's table value as
          // x on the global row; an attr without a dot writes to the current item.
          target(child.attrs.get("attr"), item).set(field(child.attrs.get("attr")), substitute(child.attrs.get("value"), item));
          break;
        case "check":
          if (!StringUtil.isEmpty(lookup(child.attrs.get("attr"), item))) {
            execute(child, item);
          }
          break;
        case "call":
          String out = StringUtil.ifEmpty(child.attrs.get("out"), child.attrs.get("output"));
          // Children run once per result row with that row as the current item, so an op returning
          // no rows skips them; a named out is rebound to each row in turn.
          for (ConnectionProperties2 row : callOp(child).getRows()) {
            if (out != null) {
              items.put(out, row);
            }
            execute(child, row);
          }
          break;
        case "push":
          if (child.attrs.get("op") != null) {
            ConnectionProperties2 result = callOp(child);
            // The op's own values, the column types it declared, go into the output before its
            // rows are appended.
            for (String column : result.getNames()) {
              output.set(column, result.get(column));
            }
            result.getRows().forEach(output::addRow);
          } else {
            output.addRow(child.attrs.get("item") != null ? items.get(child.attrs.get("item")) : item);
          }
          break;
        default:
          // Any other element is a plain container whose children run with the same current item.
          execute(child, item);
      }
    }
  }

  /** Applies input defaults, checks required inputs and declares the attr columns. */
  private void info(Node info) throws ExcelException {
    ConnectionProperties2 input = items.get("_input");
    for (Node child : info.children) {
      String name = child.attrs.get("name");
      if (child.name.equals("input") && !"*".equals(name)) {
        // The default applies only when the input has no value, and the required check follows it,
        // so a default satisfies required.
        if (input.get(name) == null && child.attrs.get("default") != null) {
          input.set(name, child.attrs.get("default"));
        }
        if (StringUtil.toBoolean(child.attrs.get("required"), false) && StringUtil.isEmpty(input.get(name))) {
          throw ExcelMessages.error("The parameter {0} is required.", name);
        }
      } else if (child.name.equals("attr")) {
        // Hash signs are removed: id# becomes id.
        attrs.add(name.replace("#", ""));
      }
    }
  }

  private ConnectionProperties2 callOp(Node node) throws ExcelException {
    String op = node.attrs.get("op");
    Supplier<Procedure> procedure = OPS.get(op.toLowerCase());
    if (procedure == null) {
      throw ExcelMessages.error("The operation [{0}] is not supported.", op);
    }
    // The op writes into an empty result set on the context; finally restores the saved properties
    // even when the op throws, so a call nested inside another leaves the outer result in place.
    ConnectionProperties2 saved = context.getProperties();
    ConnectionProperties2 result = new ConnectionProperties2();
    context.setProperties(result);
    try {
      // The op reads the item named by input, _input when none is given, or an empty row when no
      // item has that name.
      context.invoke(procedure.get(), items.getOrDefault(StringUtil.ifEmpty(node.attrs.get("input"), "_input"),
          new ConnectionProperties2()));
    } finally {
      context.setProperties(saved);
    }
    return result;
  }

  private ConnectionProperties2 target(String attr, ConnectionProperties2 item) {
    int dot = attr.indexOf('.');
    if (dot > 0) {
      // The prefix before the first dot names the item, created empty when absent; no dot, or a
      // dot at position 0, means the current item.
      items.putIfAbsent(attr.substring(0, dot), new ConnectionProperties2());
      return items.get(attr.substring(0, dot));
    }
    return item;
  }

  private static String field(String attr) {
    return attr.substring(attr.indexOf('.') + 1);
  }

  /** The value of item.field, of _connection.property, or of a field of the current item. */
  private String lookup(String ref, ConnectionProperties2 item) {
    if (ref.startsWith("_connection.")) {
      return ((ExcelConnection) context.getObject("connection")).getProperty(field(ref));
    }
    int dot = ref.indexOf('.');
    // Only a prefix naming a known item is split off; otherwise the whole ref is read as a field
    // of the current item.
    if (dot > 0 && items.containsKey(ref.substring(0, dot))) {
      return items.get(ref.substring(0, dot)).get(field(ref));
    }
    String value = item.get(ref);
    // When the full name has no value and contains a colon, the part after the first colon is
    // tried: x:table falls back to table.
    return value != null || ref.indexOf(':') < 0 ? value : item.get(ref.substring(ref.indexOf(':') + 1));
  }

  private String substitute(String value, ConnectionProperties2 item) {
    if (value == null) {
      return null;
    }
    Matcher m = REF.matcher(value);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      // Missing values become empty text and quoteReplacement keeps $ and backslashes literal:
      // with table=Sheet1, FROM [_input.table] becomes FROM Sheet1.
      m.appendReplacement(sb, Matcher.quoteReplacement(StringUtil.ifEmpty(lookup(m.group(1), item), "")));
    }
    return m.appendTail(sb).toString();
  }
}
