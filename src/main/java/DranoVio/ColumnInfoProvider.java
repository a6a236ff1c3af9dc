/*
 * Resolves a column reference to a built column by its position in a fixed list. The name,
 * document name and caption come from a parallel list, and the types come from parallel arrays.
 */
package DranoVio;

/**
 * Resolves column types from a fixed list of columns.
 *
 */
class ColumnInfoProvider extends ResolverBase
{
	private ColumnList<DatabaseObject> columns;
	private ColumnList<DatabaseObject> otherColumns;
	private ColumnType[] types;
	private ColumnType[] altTypes;
	
	public ColumnInfoProvider(ColumnList<DatabaseObject> columns, ColumnList<DatabaseObject> otherColumns, ColumnType[] altColumnTypes,
			ColumnType[] columnTypes)
	{
		this.columns = columns;
		this.otherColumns = otherColumns;
		this.types = columnTypes;
		this.altTypes = altColumnTypes;
	}

	@Override
	public ColumnType resolve(TableSource table, DatabaseObject reference) throws Exception 
	{
		// The lists and arrays are parallel: the index found in columns selects the type, the
		// alternate type and the other column. A reference that is not in the list gives null.
		int index = columns.indexOf(reference);
		if (index > -1)
		{
			ColumnType type = types[index];
			ColumnType altType;
			// With no alternate types array, the main type fills both roles.
			if (altTypes == null)
				altType = type;
			else altType = altTypes[index];

			DatabaseObject otherCol = otherColumns.get(index);
			String nameInDoc = otherCol.getDocName();
			// The document name and the caption fall back to the type's values when the other
			// column has none.
			if (nameInDoc == null)
				nameInDoc = type.getDocName();
			String caption = otherCol.getCaption();
			if (caption == null)
				caption = type.getCaption();

			return ColumnBuilder.create(index, otherCol.getName(), null, nameInDoc, caption, altType);
		}
		else
			return null;
	}
}
