/*
 * Resolves cursor references in comparisons between two columns of a query. copyCursor uses the
 * table's own select, or builds a select of one default column over the parent table. runVisitor
 * then makes two passes over that select: the first collects cursors and the second resolves
 * references against them. The visitor acts only on comparison clauses; its other visit methods do
 * nothing.
 */
package DranoVio;

final class CursorReferenceVisitor implements NodeVisitor
{
	private final ColumnList<TableSource> cursors;
	private final ColumnList<TableSource> cursorsOther;

	public CursorReferenceVisitor(
		ColumnList<TableSource> cursors, 
		ColumnList<TableSource> cursorsOther)
	{
		this.cursors = cursors;
		this.cursorsOther = cursorsOther;
	}

	@Override
	public void visitTable(TableSource t) throws ExcelException
	{
	}

	@Override
	public void visitFrom(FromSource from) throws ExcelException
	{
	}

	@Override
	public void visitColumn(DatabaseObject col) throws ExcelException
	{
	}

	@Override
	public void visitClause(Clause expr) throws ExcelException
	{
		if (expr instanceof ComparisonExpression)
		{
			ComparisonExpression comparisonExpr = (ComparisonExpression)expr;

			// Only comparisons with a column on both sides are resolved; any other operand ends
			// the visit of this clause.
			if (!(comparisonExpr.getLeft() instanceof DatabaseObject))
			{
				return;
			}

			if (!(comparisonExpr.getRight() instanceof DatabaseObject))
			{
				return;
			}

			DatabaseObject col1 = (DatabaseObject)comparisonExpr.getLeft();
			DatabaseObject col2 = (DatabaseObject)comparisonExpr.getRight();

			// Both columns are resolved against the same two cursor lists.
			ReferenceResolver.resolve(col1, this.cursors, this.cursorsOther);
			ReferenceResolver.resolve(col2, this.cursors, this.cursorsOther);
		}
	}

	@Override
	public void visitSort(Ordering column) throws ExcelException
	{
	}

	/**
	 * Resolves cursor references in the query of the table or, for a table
	 * with a parent, in a select over the parent table.
	 */
	public static void copyCursor(TableSource table) throws ExcelException
	{
		// A table with neither a select nor a parent is left unchanged.
		if (table.hasSelect())
		{
			SelectStatement select = table.getSelect();

			try
			{
				runVisitor(select);
			}
			catch (Exception e)
			{
				// Any failure is rethrown wrapped as an SQL category error that carries the
				// original message.
				throw ExceptionFactory.wrap(e, 
					new ErrorInfo(ErrorCategory.SQL, StringUtil.errorMessage(e)));
			}
		}
		else if (table.hasParent())
		{
			TableSource parentTable = table.getParent();

			try
			{
				ColumnList columns = new ColumnList();

				columns.add(new CursorDefault());

				// The select has only the default cursor column, with the parent table as its
				// source; its other clauses are empty lists, null or false.
				SelectStatement cursorSelect = new SelectStatement(
					columns,
					null,
					null,
					new ColumnList<Ordering>(),
					new ColumnList<Expression>(),
					false, 
					parentTable, 
					new ColumnList<ValueExpression>(),
					false,
					null,
					null, 
					false,
					null);

				runVisitor(cursorSelect);
			}
			catch (Exception e)
			{
				throw ExceptionFactory.wrap(e, 
					new ErrorInfo(ErrorCategory.SQL, StringUtil.errorMessage(e)));
			}
		}
	}

	private static void runVisitor(
		SelectStatement preCriteria) throws Exception
	{
		ColumnList<TableSource> cursors;
		cursors = new ColumnList<TableSource>();

		// Collection must run first, because the resolver below is built over the cursor list this
		// pass fills.
		CursorCollector collect = new CursorCollector(cursors, new CursorHolder());
		preCriteria.accept(collect);

		ReferenceResolver cursorResolver = new ReferenceResolver(cursors);
		preCriteria.accept(cursorResolver);
	}	
}
