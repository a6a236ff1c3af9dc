/*
 * Rewrites a select whose list contains items that need no table. Those items are evaluated in an
 * outer select over a nested copy of the original query, and the other items stay in the nested
 * list. When no item is left for the nested list, it is filled with every column of the first
 * plain table in FROM, and the outer list is rebuilt from the no-table items alone. A null result
 * means the query is left unchanged.
 */
package DranoVio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectListRewriter extends AbstractQueryRewriter {
    public SelectListRewriter(RewriteContext query) {
        super(query);
    }

    @Override
    protected RewriteResult rewriteQuery(RewriteContext context, ExecutionContext executionContext) throws Exception {
        // No rewrite happens when there are no no-table items or when the select is a SelectHint.
        List list = context.getClause(ClauseKind.NoTableSelectListItem);
        if ((list == null) || (list.isEmpty())) {
            return null;
        } else if (context.getSelect() instanceof SelectHint) {
            return null;
        }

        ColumnList selectList = context.getSelect().getSelectList();
        ColumnList nestedSelectList = new ColumnList();

        SelectStatement nestedSel = new QueryWrapper((SelectStatement) context.getSelect().clone(), true,
                QueryWrapper.ScopeMode.Full);
        nestedSel.setSelectList(nestedSelectList);


        // The outer select reads from the nested copy under a fixed alias.
        SelectStatement mainSel = createOuterSelect(nestedSel, createAlias("NESTED_QUERY_mq1234567890"), null);

        ColumnList mainSelectList = mainSel.getSelectList();

        Iterator iter = selectList.iterator();
        while (iter.hasNext()) {
            Reference col = (Reference) iter.next();
            // Membership uses the Reference's equals, so matching items move to the outer list as
            // they are, and the rest are cloned into the nested list.
            if (list.contains(col))
                mainSelectList.add(col);
            else
                nestedSelectList.add((Reference) col.clone());
        }
        // All items were no-table ones, so the nested query would select nothing; its list is
        // filled from the table's columns instead.
        if (nestedSelectList.isEmpty()) {
            Logger logger = LogFactory.getLogger(executionContext);
            logger.log("Mocking with nested query having an empty SELECT list.", LogLevel.WARNING);
            mainSelectList.clear();
            TableSource ts = findSingleTable(nestedSel.getFromItems());
            if (ts != null) {
                ColumnList columns =
                        ColumnResolver.resolveColumns(context.getConnection(), ts);

                nestedSelectList.addAll(columns);

                if (!(logger instanceof SilentLogger) && (columns != null)
                        && (!columns.isEmpty())) {
                    ColumnFormatter formatter = ColumnFormatter.getInstance();
                    StringBuilder b = new StringBuilder(
                            "Empty SELECT list is expanded implicitly with:\"\n");
                    for (Iterator i = columns.iterator(); i.hasNext();) {
                        b.append("\t\tSqlColumn: ").append(
                                formatter.format((Reference) i.next())).append("\n");
                    }

                    logger.log(b.toString(), LogLevel.WARNING);
                }
            }
            // The outer list is rebuilt in list order with repeats dropped, keeping only Reference
            // entries; if no single table was found, the nested list stays empty.
            Set set = new HashSet();

            Iterator iter1 = list.iterator();
            while (iter1.hasNext()) {
                Object obj = iter1.next();
                if ((obj instanceof Reference) && (!set.contains(obj))) {
                    mainSelectList.add((Reference) obj);
                    set.add(obj);
                }
            }

        }
        return new QueryWrapper(mainSel, false, QueryWrapper.ScopeMode.None);
    }

    /**
     * Depth-first search for one plain table. Subqueries and table functions give null, and a
     * simple table or a group without a nested join is returned. Otherwise the nested-join tables
     * are searched, then the joined tables, and the first hit wins.
     */
    private static TableSource findSingleTable(TableSource table) {
        if ((table == null) || (table.isSubquery()))
            return null;

        if (table.isTableFunction()) {
            return null;
        }

        if (table.isSimpleTable()) {
            return table;
        }

        if (table.isGroup()) {
            if (!table.hasNestedJoin()) {
                return table;
            }

            TableSource left = findSingleTable(table.getNestedJoin()
                    .getTables());

            if (left != null) {
                return left;
            }
        }

        if (table.hasJoins()) {
            TableSource right = findSingleTable(table.getJoinedTables());

            if (right != null) {
                return right;
            }
        }

        return null;
    }

    /**
     * Returns the first non-null result over the list, or null for a null or fruitless list.
     */
    private static TableSource findSingleTable(ColumnList<TableSource> columnList) {
        if (columnList == null) {
            return null;
        }

        for (Iterator i = columnList.iterator(); i.hasNext();) {
            TableSource ts = findSingleTable((TableSource) i.next());

            if (ts != null) {
                return ts;
            }
        }

        return null;
    }
}
