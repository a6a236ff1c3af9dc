/*
 * SelectStatement copy that carries scope data: an outer-scope flag, a ScopeMode, a list of column
 * references and a case-insensitive set of table names. Every constructor copies the wrapped
 * statement through copyFrom, which clones the column list and name set when the source is itself
 * a QueryWrapper and otherwise starts an empty list.
 */
package DranoVio;

import java.util.HashSet;
import java.util.Iterator;

class QueryWrapper extends SelectStatement {
    enum ScopeMode {None, Full, Immediate}

    private ColumnList<DatabaseObject> columnRefs = new ColumnList<DatabaseObject>();
    private boolean outerScope;
    private ScopeMode mode = ScopeMode.None;
    private HashSet<String> namesSeen;

    public QueryWrapper(SelectStatement statement) {
        // A plain SelectStatement starts as outer scope with mode None; a wrapper passes on its
        // own flags.
        this(statement, statement instanceof QueryWrapper ? ((QueryWrapper) statement).outerScope : true, statement instanceof QueryWrapper ? ((QueryWrapper) statement).mode : ScopeMode.None);
    }

    public QueryWrapper(SelectStatement statement, boolean outerScope, ScopeMode mode) {
        super(statement.getParentContext());

        this.outerScope = outerScope;
        this.mode = mode;

        copyFrom(statement);
    }

    public ColumnList<DatabaseObject> getColumnRefs() {
        return columnRefs;
    }

    @Override
    public Object clone() {
        // The clone keeps the flags and gets its own copy of the name set, so names added later
        // stay separate.
        return new QueryWrapper(this);
    }

    @Override
    protected void copyFrom(QueryNode l) {
        super.copyFrom(l);

        if (l instanceof QueryWrapper) {
            this.columnRefs = (ColumnList<DatabaseObject>) ((QueryWrapper) l).columnRefs.clone();
            if (((QueryWrapper) l).namesSeen != null) {
                namesSeen = new HashSet<String>();
                for (Iterator<String> it = ((QueryWrapper) l).namesSeen.iterator(); it.hasNext(); )
                    namesSeen.add(it.next());
            }
        } else {
            this.columnRefs = new ColumnList<DatabaseObject>();
        }
    }

    public boolean isOuterScope() {
        return outerScope;
    }

    public boolean isNone() {
        return mode == ScopeMode.None;
    }

    public boolean isFull() {
        return mode == ScopeMode.Full;
    }

    public void addName(TableSource t) {
        if (namesSeen == null)
            namesSeen = new HashSet<String>();

        String name = t.getName();

        // Null names are skipped; others are stored lower-cased, so "Orders" later matches
        // "ORDERS" in containsName.
        if (name != null)
            namesSeen.add(name.toLowerCase());
    }

    public boolean containsName(TableSource t) {
        return namesSeen != null && t.getName() != null && namesSeen.contains(t.getName().toLowerCase());
    }
}
