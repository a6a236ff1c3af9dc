/*
 * Driver that reports sync mode in its connection info and an empty schema name, and offers a
 * fixed list of six SQL types. Before it creates a table from generated DDL, it checks whether the
 * table already has columns and creates it only when it has none.
 */
package DranoVio;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

public class SyncCouchbaseDriver extends DriverBase
{
	public SyncCouchbaseDriver(ExcelConnection props)
	{
		super(props);
	}

	@Override
	public String getDriverName()
	{
		return "SyncCouchbase";
	}
	
	/**
	 * Returns true if url corresponds to that of a sync couchbase driver.
	 */
	public static boolean isSyncCouchbaseUrl(String url)
	{
		// An empty URL never matches.
		if (StringUtil.isEmpty(url))
			return false;
		
		// A URL matches when it contains either marker text.
		return (
			StringUtil.containsString(url, "SyncCouchbase", true)
			|| StringUtil.containsString(url, 
				"cdata.jdbc.couchbasesync.CouchbaseSyncDriver", true));
	}
		
	@Override
	public ConnectionInfo getConnectionInfo()
	{
		ConnectionInfo ci = super.getConnectionInfo();
		// Starts from the base connection info and changes only the sync mode flag.
		ci.syncMode = true;
		return ci;
	}
	
	@Override
	public String getEmptySchema(boolean check) throws Exception
	{
		return "";	
	}    
    
    @Override
    protected Vector buildTypeList() throws SQLException
	{
  	  	TypeDescriptor td;
  	  	// Each entry below fills the same descriptor fields. VARCHAR uses Integer.MAX_VALUE as its
  	  	// precision and takes its length through the {0} placeholder of its create format.
  	  	Vector tds = new Vector();
		
		// VARCHAR
		td = new TypeDescriptor();
		td.typeName = "VARCHAR";
		td.dataType = Types.VARCHAR;
		td.precision = Integer.MAX_VALUE;
		td.createFormat = "VARCHAR({0})";
		td.createParams = "length";
		td.localTypeName = "VARCHAR";
		td.fixedLength = false;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);

		// BIT
    	td = new TypeDescriptor();
		td.typeName = "BIT";
		td.dataType = Types.BOOLEAN;
		td.precision = 1;
		td.createFormat = "BIT";
		td.createParams = null;
		td.localTypeName = "BIT";
		td.fixedLength = true;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);
	
		// INTEGER
    	td = new TypeDescriptor();
		td.typeName = "INTEGER";
		td.dataType = Types.INTEGER;
		td.precision = 10;
		td.createFormat = "INTEGER";
		td.createParams = null;
		td.localTypeName = "INTEGER";
		td.fixedLength = true;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);

		// DATE
    	td = new TypeDescriptor();
		td.typeName = "DATE";
		td.dataType = Types.DATE;
		td.precision = 3;
		td.createFormat = "DATE";
		td.createParams = null;
		td.localTypeName = "DATE";
		td.fixedLength = true;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);

		// TIME
		td = new TypeDescriptor();
		td.typeName = "TIME";
		td.dataType = Types.TIME;
		td.precision = 5;
		td.createFormat = "TIME";
		td.createParams = null;
		td.localTypeName = "TIME";
		td.fixedLength = true;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);

		// TIMESTAMP
		td = new TypeDescriptor();
		td.typeName = "TIMESTAMP";
		// TIMESTAMP is the only entry that sets jdbcType, so its reported JDBC type is separate
		// from its data type code, and its local name is TIMESTAMP_TZ.
		td.dataType = 132184;
		td.jdbcType = Types.TIMESTAMP;
		td.precision = 8;
		td.createFormat = "TIMESTAMP";
		td.createParams = null;
		td.localTypeName = "TIMESTAMP_TZ";
		td.fixedLength = true;
		td.searchable = true;
		td.literalPrefix = null;
		td.literalSuffix = null;
		tds.add(td);

		return tds;
  	}
  	
	@Override
	public void runDdl(TableSource table, boolean preserveFileCols)
		throws Exception
	{
		boolean hasColumns = false;
		// Any lookup failure counts as having no columns, and then the DDL runs.
		try
		{
			// A null or empty result, just like an exception, leaves hasColumns false.
			ColumnType[] types = getColumns(table.getCatalog(), table.getSchema(), table.getName(), null);
			if (types != null && types.length > 0)
				hasColumns = true;
		}
		catch(Exception e)
		{
		}
				
		// DDL runs only when the cache database has no columns for the table yet.
		if (!hasColumns)
		{
			// The DDL text comes from formatting a builder set to this table, and that text is
			// then parsed and executed as a query.
			DdlBuilder ddlBuilder = new DdlBuilder(null);
			ddlBuilder.setTable(table);
			ColumnFormatter colFormatter = ColumnFormatter.getInstance();

			colFormatter.format(ddlBuilder);
			String createTable = colFormatter.getText();
			execute(new QueryCommand(SelectQuery.parse(createTable), 1), null, 0);
		}
	}
}
