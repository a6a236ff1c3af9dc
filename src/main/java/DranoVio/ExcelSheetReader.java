/*
 * Reads one sheet of an Excel table and streams its rows into the request's connection properties
 * as vectors. execute gathers options from the connection properties and request context, swaps a
 * custom name for its sheet name when enabled, and opens a cursor. It then skips rows before the
 * dimension's start row, the header row and a count of leading rows. Each kept row is converted
 * cell by cell under the null and empty value modes and flushed at once. For aggregated files the
 * last row index goes back into the context.
 */
package DranoVio;

import java.util.HashMap;
import java.util.Vector;

public class ExcelSheetReader extends BaseProcedure implements Procedure
{
	@Override
	public String getName ()
	{
		return "";
	}

	@Override
	public void execute (RequestContext ctx) 
		throws ExcelException
	{
		ExcelConnection connectionProperties = (ExcelConnection) ctx.getObject ("connection");
		
		ExcelFileManager fileManager = (ExcelFileManager) ctx.getObject ("ExcelFileManager");
		ExcelFile excelFile = (ExcelFile) ctx.getObject ("ExcelFile");
		
		if (fileManager == null || excelFile == null)
		{
			throw ExcelMessages.error ("The necessary object {0} is missing", new Object[] {"ExcelFileManager" + " or " + "ExcelFile"});
		}	
		
		ExcelTable table = null;

		try
		{
			table = fileManager.getTable (excelFile);
		}
		catch (Exception ex)
		{
			throw ExceptionFactory.wrap (ex);
		}

		ParamChecker.requireParameter ("sheet", ctx);

		String sheet = ctx.getString ("sheet");
		
		// Cells whose text equals any of these comma-separated entries are treated as null below.
		String[] nullValues = StringUtil.split (ctx.getString ("nullvalues"), ",");
		boolean header = StringUtil.toBoolean (connectionProperties.getProperty ("Header"), true);
		boolean readAsNull = StringUtil.equalsIgnoreCase (connectionProperties.getProperty ("emptyvaluemode"), "readasnull");
		
		// Any nullvaluemode other than ReadAsEmpty or ReadAsEmptyOrNull, including none, keeps
		// ReadAsNull.
		NullValueMode mode = NullValueMode.ReadAsNull;
		String nullValueMode = connectionProperties.getProperty ("nullvaluemode");

		if (StringUtil.equalsIgnoreCase (nullValueMode, "ReadAsEmpty"))
			mode = NullValueMode.ReadAsEmpty;
		else if (StringUtil.equalsIgnoreCase (nullValueMode, "ReadAsEmptyOrNull"))
			mode = NullValueMode.ReadAsEmptyOrNull;

		boolean showEmptyRows = StringUtil.toBoolean (connectionProperties.getProperty ("ShowEmptyRows"), false);
		boolean ignoreCalcError = StringUtil.toBoolean (connectionProperties.getProperty ("ignorecalcerror"), false);
		boolean includeCustomNames = StringUtil.toBoolean (ctx.getString ("includecustomnames"), true);		

		String dimension = StringUtil.ifEmpty (
				connectionProperties.getProperty ("Dimension"), 
				table.getDimension (sheet));

		boolean ignoreDimension = StringUtil.toBoolean (connectionProperties.getProperty ("IgnoreDimension"), false);

		boolean includeResourceColumns = StringUtil.toBoolean (connectionProperties.getProperty ("IncludeResourceColumns"), false);

		boolean stringDecode = StringUtil.toBoolean (connectionProperties.getProperty ("StringDecode"), false);
		boolean oleDbCompat = StringUtil.toBoolean (connectionProperties.getProperty ("EnableOleDbCompatibility"), false);

		int skipRows = StringUtil.toInt (connectionProperties.getProperty ("skipTop"), 0);

		int limit = -1;
		SelectQuery query = (SelectQuery) ctx.getObject ("query");

		// A row limit applies only without a WHERE clause; -1 means unlimited.
		if (query.getStatement ().getWhere () == null)
		{
			limit = query.getStatement ().getLimit ();
		}	

		// The statement offset adds to skipTop, so skipTop 2 with offset 3 skips five counted rows
		// after the header.
		if (query.getStatement ().getOffset () != -1)
		{
			skipRows += query.getStatement ().getOffset ();
		}

		SheetCursor rows = null;

		String queryId = (String) ctx.getObject ("queryid");
		
		try
		{
			ReadOptions itemReadOptions = new ReadOptions ();
			itemReadOptions.useCache = true;

			itemReadOptions.ignoreCalcError = ignoreCalcError;
			itemReadOptions.dimension = dimension;
			itemReadOptions.ignoreDimension = ignoreDimension;
			itemReadOptions.decodeStrings = stringDecode;
			itemReadOptions.oleDbCompatible = oleDbCompat;			

			// check if sheet is actually a custom name
			//
			if (includeCustomNames)
			{
				String actualSheetName = table.resolveSheetName (sheet, itemReadOptions);

				if (actualSheetName != null)
				{
					sheet = actualSheetName;
				}
			}

			rows = table.openSheet (queryId, sheet, itemReadOptions);
		}
		catch (Exception ex)
		{
			throw ExceptionFactory.wrap (ex);
		}

		try
		{
			rows.open ();
		}
		catch (Exception ex)
		{
			throw ExceptionFactory.wrap (ex);
		}

		// XL agg
		int xlAggregate = 0;

		// In aggregate mode the token from the previous file is added to every row index so
		// numbering continues across files.
		if (fileManager.isAggregate ())
		{
			xlAggregate  = StringUtil.toInt (ctx.getString ("AggregateFilesToken"), 0);
		}

		int maxrow = 0;

		SheetDimension sd = rows.getDimension ();

		if (sd != null)
		{
			maxrow = sd.startRow;
		}

		String[] internalColumnNames = StringUtil.split (ctx.getString ("internalcolumns"), ";");
		int[] colIndexes = new int [internalColumnNames.length];

		for (int i = 0; i < colIndexes.length; i ++)
		{
			colIndexes [i] = ColumnIndexes.toIndex (internalColumnNames [i]);
		}

		String[] colTypes = StringUtil.split (ctx.getString ("columntypes"), ";");

		ConnectionProperties2 props = ctx.getProperties ();
		props.setStreaming (true);

		HashMap map = new HashMap ();
		int shiftIndex = 1;

		// Configured column i goes to output slot i + 1 because slot 0 holds the row index;
		// columns A;C map to 1 and 2, with rowid at 0.
		for (int i = 0; i < internalColumnNames.length; i ++)
		{
			map.put (internalColumnNames [i], (i + shiftIndex));			
		}

		int keyIndex = 0;
		map.put ("rowid", keyIndex);		
		props.setColumnMap (map);

		Object item;
		int readRowCount = 0;
		int lastInsertRow;
		int excelRowIndex = xlAggregate;

		boolean canContinue = true;

		try
		{
			while (canContinue && rows.hasNext ())
			{
				Object[] row1 = rows.next ();

				excelRowIndex = (Integer) row1 [0] + xlAggregate;

				// Rows before the dimension's start row are dropped.
				if (maxrow > excelRowIndex)
				{
					continue;
				}

				if (header)
				{
					header = false;

					// Lowering xlAggregate shifts every later row index of this file down by one.
					if (xlAggregate > 0)
					{
						xlAggregate --;
					}
				}
				else if (skipRows > 0)
				{
					// A row counts against skipRows only if it would have been output, so empty
					// rows use up the skip count only when ShowEmptyRows is set.
					if (showEmptyRows || !rows.isEmptyRow ())
					{
						skipRows --;
					}
				}
				else if (showEmptyRows || !rows.isEmptyRow ())
				{
					if (canContinue)
					{
						Vector datarow = new Vector (map.size ());
						datarow.setSize (map.size ());

						datarow.set (keyIndex, StringUtil.boxInt (excelRowIndex));
						int i = 0;

						// Stops at the end of the configured columns or at the first one past the
						// cursor row, whose slot 0 is the row index.
						for (; (i < internalColumnNames.length) && (colIndexes [i] < row1.length); i ++)
						{
							item = row1 [colIndexes [i]];

							if (item == null || StringUtil.containsValue (nullValues, item + ""))
							{
								// A null or null-listed cell stays null under ReadAsNull. Under
								// ReadAsEmptyOrNull it stays null unless the column type is
								// string. Otherwise it becomes an empty string.
								if (mode == NullValueMode.ReadAsEmpty ||
									(mode == NullValueMode.ReadAsEmptyOrNull && StringUtil.equalsIgnoreCase (colTypes [i], "string")))
								{
									datarow.set ((i + shiftIndex), "");
								}
							}
							else
							{
								if ("".equals (item))
								{
									// A truly empty cell becomes an empty string unless
									// emptyvaluemode is readasnull, which leaves its slot null.
									if (!readAsNull)
									{
										datarow.set ((i + shiftIndex), "");
									}
								}
								else
								{
									datarow.set ((i + shiftIndex), item + "");
								}
							}
						}

						if (includeResourceColumns)
						{
							// The file name overwrites the slot of the last configured column.
							datarow.set ((internalColumnNames.length - 1 + shiftIndex), excelFile.getName ());
						}

						props.addRow (datarow);

						ctx.flush ();

						readRowCount ++;
						// With limit 10 the loop stops right after the tenth added row.
						canContinue = limit == -1 || (readRowCount < limit);
					}
				}
			}

			if (fileManager.isAggregate ())
			{
				// Saving the last row index lets the next aggregated file continue numbering from
				// it.
				lastInsertRow = excelRowIndex;
				ctx.setObject ("AggregateFilesToken", StringUtil.boxInt (lastInsertRow));
				ctx.flush ();
			}

			rows.close ();
		}
		catch (Exception ex)
		{
			throw ExceptionFactory.wrap (ex);
		}
	} 
}
